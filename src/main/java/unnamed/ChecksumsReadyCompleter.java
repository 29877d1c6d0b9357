/*
 * Adapts the platform checksum callback to a CallbackToFutureAdapter completer. When checksums
 * arrive, the completer and the result list are handed together to ze.a.
 */
package unnamed;

import android.content.pm.PackageManager;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.List;

public final class ChecksumsReadyCompleter implements PackageManager.OnChecksumsReadyListener {

    public final CallbackToFutureAdapter.Completer completer;

    public ChecksumsReadyCompleter(CallbackToFutureAdapter.Completer completer) {
        this.completer = completer;
    }

    @Override
    public final void onChecksumsReady(List result) {
        ads_mobile_sdk.ze.a(completer, result);
    }
}
