/*
 * Reports whether the active network claims internet access, read from ConnectivityManager's
 * capabilities.
 */
package mic.app.gastosdiarios.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

public class NetworkState {

    private final ConnectivityManager manager;

    public NetworkState(Context context) {
        manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isOnline() {
        // With no active network the capabilities are null and the answer is false. INTERNET only
        // means the network claims access, not that access was validated.
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
