/*
 * Defers one of two calls on a cv2 loader until call() runs, passing the context, string, view and
 * activity captured at construction. The int picks the call: 0 selects e, and every other value,
 * negatives included, selects f.
 */
package unnamed;

import ads_mobile_sdk.cv2;
import ads_mobile_sdk.pd1;
import ads_mobile_sdk.ye3;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.concurrent.Callable;

public final class AdLoadCallable implements Callable {
    public final int mode;
    public final cv2 loader;
    public final Context context;
    public final String text;
    public final View view;
    public final Activity activity;

    public AdLoadCallable(cv2 loader, Context context, String text, View view, Activity activity, int i) {
        this.mode = i;
        this.loader = loader;
        this.context = context;
        this.text = text;
        this.view = view;
        this.activity = activity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws pd1, ye3 {
        int mode = this.mode;
        Activity activity = this.activity;
        View view = this.view;
        String str = this.text;
        Context context = this.context;
        cv2 loader = this.loader;
        // The fields are final, so every call of call() uses the same arguments; the declared pd1
        // and ye3 from the loader are not caught here and reach the caller of call().
        switch (mode) {
            case 0:
                return loader.e(context, str, view, activity);
            default:
                return loader.f(context, str, view, activity);
        }
    }
}
