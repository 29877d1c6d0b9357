/*
 * An immutable entry of a currency list: its ISO code, symbol and display name, and whether it is
 * the selected one.
 */
package mic.app.gastosdiarios.models;

public class ModelCurrency {
    private final String isoCode;
    private final String symbol;
    private final String name;
    /**
     * Fixed at construction with no setter, so changing the selection needs new instances.
     */
    private final boolean selected;

    public ModelCurrency(String isoCode, String symbol, String name, boolean selected) {
        this.isoCode = isoCode;
        this.symbol = symbol;
        this.name = name;
        this.selected = selected;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }
}
