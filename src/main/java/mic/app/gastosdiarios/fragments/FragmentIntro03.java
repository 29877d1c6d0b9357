/*
 * Runs the last intro screen, where an animated start button finishes onboarding. One tap swaps in
 * a rotating wait image, writes the first-open flags to "store_values", sets an alarm through
 * AlarmNotification and, one second later, opens ActivityMain and finishes the host. The button's
 * frame animation runs between onResume and onPause.
 */
package mic.app.gastosdiarios.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityMain;
import mic.app.gastosdiarios.utils.AlarmNotification;

@SuppressWarnings("all")
public class FragmentIntro03 extends Fragment {

    private static final String TAG = "FRAGMENT_INTRO";

    private Activity activity;
    private Context context;
    /**
     * The frame animation used as the start button's image; it is loaded in onCreateView, and
     * onResume and onPause start and stop it.
     */
    private AnimationDrawable animationPush;
    /**
     * The rotate animation applied to the button after the tap to show that loading is in
     * progress.
     */
    private Animation animationWait;

    public FragmentIntro03() {
        // Required empty public constructor
    }

    private void saveAlarm() {
        // The alarm is built with false and set with 20 and 30; no other alarm setup happens on
        // this screen.
        AlarmNotification alarm = new AlarmNotification(context, false);
        alarm.set(20, 30);
    }

    // ---------------------------------------------------------------------------------------------|
    //  OPEN
    // ---------------------------------------------------------------------------------------------|

    private void savePreferences() {
        // guardar en las preferencias q no es la primer apertura
        SharedPreferences sharedpreferences = context.getSharedPreferences(
                "store_values", Context.MODE_PRIVATE);
        sharedpreferences.edit().putBoolean("first_open", false).apply();
        // Unlike FragmentIntro01, which stores false, this path leaves tour_add_expense true.
        sharedpreferences.edit().putBoolean("tour_add_expense", true).apply();
    }

    // ---------------------------------------------------------------------------------------------|
    //  START ACTIVITY MAIN
    // ---------------------------------------------------------------------------------------------|

    private void startActivityMain() {
        Handler handler = new Handler(Looper.getMainLooper());
        // The 1000 ms delay on the main looper leaves the wait animation visible before the main
        // screen opens.
        handler.postDelayed(() -> {
            // open activity main
            openMainActivity();
        }, 1000);
    }

    // Opens the main screen
    public static void openMainActivity(FragmentIntro03 target) {
        // Static entry point that forwards to the instance method.
        target.openMainActivity();
    }

    private void openMainActivity() {
        try {
            Intent intent = new Intent(activity, ActivityMain.class);
            // Clearing the top and finishing the host removes the intro from the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            activity.finish();
        } catch (IllegalStateException e) {
            // IllegalStateException from startActivity on a detached fragment, which the delayed
            // post can meet, is only logged.
            Log.i(TAG, "error: " + e.getMessage());
        }
    }

    // ---------------------------------------------------------------------------------------------|
    //  ON CLICK LISTENER
    // ---------------------------------------------------------------------------------------------|

    private void handleStartButtonClick(ImageView button, View v) {
        button.setOnClickListener(null);
        // cambiar la imagen
        button.setImageResource(R.drawable.wait_button);
        // setear animacion de carga
        button.startAnimation(animationWait);
        // guardar datos
        savePreferences();
        // setear alarma
        saveAlarm();
        // abrir ventana principal
        startActivityMain();
    }

    // ---------------------------------------------------------------------------------------------|
    //  LIFECYCLE
    // ---------------------------------------------------------------------------------------------|

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity.
        this.activity = (Activity) context;
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_intro_03, container, false);
        // animacion del boton
        animationPush = (AnimationDrawable) ContextCompat.getDrawable(context, R.drawable.animation_start_button);
        // animacion de carga
        animationWait = AnimationUtils.loadAnimation(context, R.anim.rotate);
        // boton central inicia la a ventana principal
        final ImageView startButtonCircle = rootView.findViewById(R.id.imageButton);
        startButtonCircle.setImageDrawable(animationPush);
        // The first tap removes this listener, so the data are saved and the navigation posted once.
        startButtonCircle.setOnClickListener(view -> {
            handleStartButtonClick(startButtonCircle, view);
        });
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the frame animation while the screen is not visible; onResume restarts it.
        animationPush.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        animationPush.start();
    }
}
