package mic.app.gastosdiarios.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Functions {

    /** The one preferences file of the app; the intro pages write it too. */
    public static final String PREFERENCES = "store_values";

    private final Context context;

    public Functions(Context context) {
        this.context = context;
    }

    public SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
