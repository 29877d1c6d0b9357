/*
 * Stand-in for Play services' app set ID (play-services-appset: it reaches Play services, and the
 * manifest entry it needs breaks the app's other services under Robolectric). The ID is app-scoped:
 * made once and kept in the app's own preferences, as the library does without Play services.
 */
package com.google.android.gms.appset;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class AppSet {

    private AppSet() {
    }

    public static AppSetIdClient getClient(Context context) {
        return () -> {
            SharedPreferences prefs = context.getSharedPreferences("appset", Context.MODE_PRIVATE);
            String id = prefs.getString("app_set_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("app_set_id", id).apply();
            }
            return Tasks.forResult(new AppSetIdInfo(id));
        };
    }
}
