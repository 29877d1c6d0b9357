/*
 * Gathers app-wide helpers around one Context: the preferences file, installed package versions,
 * screen class, number rounding and date conversion. Every version lookup goes through
 * getVersionName, which turns a missing package into null, so the licence checks read an absent
 * licence app as false. Stored dates and times are parsed in the fixed DATE_FORMAT and TIME_FORMAT
 * with US digits. convert then rewrites them into a display form, and falls back to the raw text
 * when parsing fails.
 */
package mic.app.gastosdiarios.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Functions {

    /** The one preferences file of the app; the intro pages write it too. */
    public static final String PREFERENCES = "store_values";
    /** How dates and times are stored in the tables. */
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String TIME_FORMAT = "HH:mm:ss";
    /** The licence sold as a separate app before the in-app purchase. */
    public static final String LICENSE_PACKAGE = "mic.app.gastosdiarios.license";
    /**
     * isValidLicense accepts only an exact match of the licence app's versionName against these
     * strings.
     */
    private static final List<String> VALID_LICENSE_VERSIONS =
            Arrays.asList("1.6.20", "1.6.21", "1.6.22", "1.6.23", "1.6.24", "1.6.25");

    private final Context context;

    public Functions(Context context) {
        this.context = context;
    }

    public SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public String getAppVersion() {
        return getVersionName(context.getPackageName());
    }

    public boolean existPackageLicence() {
        return getVersionName(LICENSE_PACKAGE) != null;
    }

    /**
     * This is also false when the licence app is not installed, because the given version is then
     * compared with null.
     */
    public boolean licenseVersion(String version) {
        return version.equals(getVersionName(LICENSE_PACKAGE));
    }

    public boolean isValidLicense() {
        return VALID_LICENSE_VERSIONS.contains(getVersionName(LICENSE_PACKAGE));
    }

    private String getVersionName(String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The check counts by the smallest width, so a 600dp device is a tablet in either orientation,
     * while a 411dp phone is not.
     */
    public boolean isTablet() {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public boolean isTabletLandscape() {
        return isTablet() && context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The result has at most two decimals and no trailing zeros: 7.0 gives "7" and 2.5 gives
     * "2.5". The separator follows the default locale.
     */
    public String roundDouble(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    public List<String> getListFromResource(int arrayRes) {
        // The list is fixed-size, so add or remove on it throws.
        return Arrays.asList(context.getResources().getStringArray(arrayRes));
    }

    /** Sortable index of a stored date and time: yyyyMMddHHmmss. */
    public String getDateIdx(String date, String time) {
        return convert(date + " " + time, DATE_FORMAT + " " + TIME_FORMAT,
                new SimpleDateFormat("yyyyMMddHHmmss", Locale.US));
    }

    /** In the pattern chosen in the settings ("date_format"), else the locale's medium date. */
    public String getDateToDisplay(String date) {
        // A saved pattern that SimpleDateFormat rejects throws IllegalArgumentException here,
        // outside convert's catch.
        String pattern = getSharedPreferences().getString("date_format", "");
        return convert(date, DATE_FORMAT, pattern.isEmpty() ? DateFormat.getDateInstance(DateFormat.MEDIUM)
                : new SimpleDateFormat(pattern, Locale.getDefault()));
    }

    public String getCompleteDate(String date) {
        return convert(date, DATE_FORMAT, DateFormat.getDateInstance(DateFormat.FULL));
    }

    public String getTimeToDisplay(String time) {
        // The time follows the device's 12- or 24-hour setting.
        return convert(time, TIME_FORMAT, android.text.format.DateFormat.getTimeFormat(context));
    }

    /** Rewrites a stored value in another format; a value that does not parse is kept. */
    private String convert(String value, String storedFormat, DateFormat target) {
        try {
            // Parsing uses Locale.US so the stored digits read the same whatever the device
            // language.
            Date parsed = new SimpleDateFormat(storedFormat, Locale.US).parse(value);
            return target.format(parsed);
        } catch (ParseException e) {
            return value;
        }
    }
}
