/*
 * Stand-in for the Lingver library (com.yariksoffice:lingver), which no registry here serves.
 * It applies the chosen locale for real: the JVM default, the application's resources and
 * every activity created afterwards.
 */
package com.yariksoffice.lingver;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.Locale;

/**
 * One static instance applies its locale to the application and to each activity just before it is
 * created. Unlike the library, nothing is saved: a locale chosen with setLocale is lost when the
 * process restarts, whereas the library's preference store restores it on init.
 */
public class Lingver {

    private static Lingver instance;
    private final Application application;
    private Locale locale;

    private Lingver(Application application, Locale locale) {
        this.application = application;
        this.locale = locale;
    }

    public static Lingver init(Application application) {
        return init(application, Locale.getDefault().getLanguage());
    }

    public static Lingver init(Application application, String language) {
        instance = new Lingver(application, new Locale(language));
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityPreCreated(Activity activity, Bundle state) {
                instance.apply(activity);
            }
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        instance.apply(application);
        return instance;
    }

    public static Lingver getInstance() {
        if (instance == null) throw new IllegalStateException("Lingver should be initialized first");
        return instance;
    }

    public void setLocale(Context context, String language) {
        locale = new Locale(language);
        apply(application);
        apply(context);
    }

    @SuppressWarnings("deprecation")
    private void apply(Context context) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
