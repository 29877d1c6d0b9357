/*
 * Holds one row of a report that shows an income and an expense per entry, or a banner ad placed
 * among those rows. isAd is fixed by the constructor used, and setIndex picks which text field
 * getIndex returns as the row's section key.
 */
package mic.app.gastosdiarios.models;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

public class ModelReportDouble {

    private final boolean isAd;
    private AdView adView;
    private String title;
    private String label;
    private String date;
    private String index;
    private double income;
    private double expense;

    /**
     * Ad row: the index type is kept in date, and index is set to empty. Because of that, getIndex
     * matches no key and falls back to title, which this constructor leaves null.
     */
    public ModelReportDouble(AdView adView, String indexType) {
        isAd = true;
        this.adView = adView;
        date = indexType;
        index = "";
    }

    public ModelReportDouble(final String title, final String label, final String date,
                             final double income, final double expense) {
        this.title = title;
        this.label = label;
        this.date = date;
        this.income = income;
        this.expense = expense;
        // Data rows are grouped by title until setIndex chooses another field.
        index = "title";
        isAd = false;
        adView = null;
    }

    public AdView getAdView() {
        return adView;
    }

    public String getDate() {
        return date;
    }

    public double getExpense() {
        return expense;
    }

    public double getIncome() {
        return income;
    }

    /**
     * "label" returns label, "date" returns date, and "title" or any other value returns title.
     * For example, after setIndex("date") the row's date is its section. index must not be null,
     * because equals is called on it.
     */
    public String getIndex() {
        String section = title;
        if (index.equals("label")) {
            section = label;
        }
        if (index.equals("date")) {
            section = date;
        }
        if (index.equals("title")) {
            section = title;
        }

        return section;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAd() {
        return isAd;
    }

    public void setDate(final String date) {
        this.date = date;
    }

    public void setExpense(final double expense) {
        this.expense = expense;
    }

    public void setIncome(final double income) {
        this.income = income;
    }

    public void setIndex(final String indexOrder) {
        this.index = indexOrder;
    }
}
