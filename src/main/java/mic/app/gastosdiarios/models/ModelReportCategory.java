/*
 * An immutable line of a category report. It holds the title, category, sign and account, the
 * line's amount beside the report total, and whether it comes from a transfer.
 */
package mic.app.gastosdiarios.models;

public class ModelReportCategory {
    private final String title;
    private final String category;
    private final String sign;
    private final String account;
    /**
     * amount and total are stored as given. Nothing here relates them, so amount may be negative
     * or larger than total.
     */
    private final double amount;
    private final double total;
    private final boolean transfer;

    public ModelReportCategory(String title, String category, String sign, String account,
                               double amount, double total, boolean transfer) {
        this.title = title;
        this.category = category;
        this.sign = sign;
        this.account = account;
        this.amount = amount;
        this.total = total;
        this.transfer = transfer;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getSign() {
        return sign;
    }

    public String getAccount() {
        return account;
    }

    public double getAmount() {
        return amount;
    }

    public double getTotal() {
        return total;
    }

    public boolean isTransfer() {
        return transfer;
    }
}
