/*
 * Reads and writes licence and purchase values under fixed keys of the preferences file from
 * Functions. Unset flags read as false and unset strings as empty.
 */
package mic.app.gastosdiarios.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The licence state, kept in the app's preferences. */
public class PurchaseManager {

    private final SharedPreferences preferences;

    public PurchaseManager(Context context) {
        preferences = new Functions(context).getSharedPreferences();
    }

    public boolean isLicensed() {
        return preferences.getBoolean("license", false);
    }

    /**
     * Returns the same value as isLicensed, under a getter name.
     */
    public boolean getLicense() {
        return isLicensed();
    }

    public void setLicense(boolean license) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // read right after sees the new value.
        preferences.edit().putBoolean("license", license).apply();
    }

    public boolean getApkLicense() {
        return preferences.getBoolean("apk_license", false);
    }

    public void setApkLicense(boolean apkLicense) {
        preferences.edit().putBoolean("apk_license", apkLicense).apply();
    }

    public void setBuyLicenseOnce(boolean bought) {
        preferences.edit().putBoolean("buy_license_once", bought).apply();
    }

    public String getUserEmail() {
        return preferences.getString("user_email", "");
    }

    public void setUserEmail(String email) {
        preferences.edit().putString("user_email", email).apply();
    }

    public String getOrderId() {
        return preferences.getString("order_id", "");
    }

    public void setOrderId(String orderId) {
        preferences.edit().putString("order_id", orderId).apply();
    }

    public void setStore(String store) {
        preferences.edit().putString("store", store).apply();
    }
}
