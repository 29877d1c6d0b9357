package mic.app.gastosdiarios.utils;

import android.content.Context;

import java.text.NumberFormat;
import java.util.Locale;

/** Formats amounts in the currency of an ISO 4217 code. */
public class Currency {

    private final String defaultCode;
    private String isoCode;

    public Currency(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        String code;
        try {
            code = java.util.Currency.getInstance(locale).getCurrencyCode();
        } catch (IllegalArgumentException e) {
            code = "USD";
        }
        defaultCode = code;
        isoCode = code;
    }

    /** A null code means the default one. */
    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode == null ? defaultCode : isoCode;
    }

    public String format(double amount) {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        try {
            format.setCurrency(java.util.Currency.getInstance(isoCode));
        } catch (IllegalArgumentException e) {
            format = NumberFormat.getNumberInstance();
            format.setMinimumFractionDigits(2);
            return isoCode + " " + format.format(amount);
        }
        return format.format(amount);
    }
}
