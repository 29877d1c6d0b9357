package mic.app.gastosdiarios.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/** Formats amounts in the currency of an ISO 4217 code. */
public class Currency {

    private final String defaultCode;
    private final SharedPreferences preferences;
    private String isoCode;

    public Currency(Context context) {
        preferences = new Functions(context).getSharedPreferences();
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        String code;
        // A locale whose country has no ISO 4217 currency, or has no country at all, makes
        // getInstance throw, so the app falls back to USD.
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
        // An unknown code falls back to a plain number with the code in front and at least two
        // decimals, so "ABC" and 12.5 give "ABC 12.50" in an English locale.
        NumberFormat format = NumberFormat.getCurrencyInstance();
        try {
            format.setCurrency(java.util.Currency.getInstance(isoCode));
        } catch (IllegalArgumentException e) {
            format = NumberFormat.getNumberInstance();
            format.setMinimumFractionDigits(2);
            return isoCode + " " + format.format(amount);
        }
        return setFormat((DecimalFormat) format).format(amount);
    }

    /** The choices of FragmentCurrencyFormat: symbol (0 symbol, 1 ISO code, 2 none), decimals, separators. */
    private DecimalFormat setFormat(DecimalFormat currencyFormat) {
        DecimalFormatSymbols symbols = currencyFormat.getDecimalFormatSymbols();
        int choice = preferences.getInt("currency_symbol", 0);
        String symbol = choice == 0 ? symbols.getCurrencySymbol() : choice == 1 ? isoCode + " " : "";
        // The symbol replaces the currency sign quoted, so its letters are literal in the pattern.
        // With choice 2 the sign is dropped and no quotes are added.
        DecimalFormat format = new DecimalFormat(currencyFormat.toPattern().replace("\u00A4",
                symbol.isEmpty() ? "" : "'" + symbol + "'"), symbols);
        String decimal = preferences.getString("decimal_separator", "");
        // An empty stored separator keeps the locale's decimal separator.
        if (!decimal.isEmpty()) symbols.setDecimalSeparator(decimal.charAt(0));
        String grouping = preferences.getString("grouping_separator", null);
        // A missing grouping value keeps the locale's separator with grouping on. An empty value
        // turns grouping off. Otherwise its first character is used.
        if (grouping != null && !grouping.isEmpty()) symbols.setGroupingSeparator(grouping.charAt(0));
        // The format was built before the separators changed, so the edited symbols are set on it
        // again.
        format.setDecimalFormatSymbols(symbols);
        format.setGroupingUsed(grouping == null || !grouping.isEmpty());
        int decimals = getDecimals();
        // Minimum and maximum are equal, so every amount shows exactly that many decimals: with 0,
        // 12.6 shows as 13.
        format.setMinimumFractionDigits(decimals);
        format.setMaximumFractionDigits(decimals);
        return format;
    }

    /** The decimals of the amounts: the stored choice, else the currency's own. */
    public int getDecimals() {
        // isoCode must be a code java.util.Currency knows. The default argument is evaluated even
        // when a stored choice exists, so an unknown code throws IllegalArgumentException here.
        return preferences.getInt("currency_decimals", java.util.Currency.getInstance(isoCode).getDefaultFractionDigits());
    }
}
