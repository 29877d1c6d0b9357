/*
 * Finds views of one layout by id and gives them the light or dark colours chosen in the settings.
 * The choice is read once in the constructor, so a Theme made before the setting changes keeps the
 * old colours. Most setters go through background or text, which look up the view, apply a
 * resource or colour and return the view for the caller to keep. The getters expose the same
 * colour choices for views drawn elsewhere, such as card views.
 */
package mic.app.gastosdiarios.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import mic.app.gastosdiarios.R;

/** Colours and backgrounds of the theme chosen in the settings (light or dark), applied to the views of one layout. */
public class Theme {

    private final Context context;
    private final View view;
    private final boolean dark;

    public Theme(Context context, View view) {
        this.context = context;
        this.view = view;
        // Any value other than "dark", including a missing key, gives the light colours.
        dark = "dark".equals(new Functions(context).getSharedPreferences().getString("theme", "light"));
    }

    /**
     * The caller's expected type decides T, so an id whose view is of another class fails with
     * ClassCastException at the call site. An id missing from the layout fails with
     * NullPointerException.
     */
    private <T extends View> T background(int id, int resource) {
        T found = view.findViewById(id);
        found.setBackgroundResource(resource);
        return found;
    }

    private TextView text(int id, int color) {
        TextView textView = view.findViewById(id);
        textView.setTextColor(color);
        return textView;
    }

    public void setLayoutMain(int id) {
        background(id, getBackgroundResource());
    }

    public void setConstraintLayoutMain(int id) {
        background(id, getBackgroundResource());
    }

    public RecyclerView setRecyclerView(int id) {
        return background(id, getBackgroundResource());
    }

    public Toolbar setToolbar(int id) {
        // The toolbar keeps the primary colour and a light title in both themes.
        Toolbar toolbar = background(id, R.color.colorPrimary);
        toolbar.setTitleTextColor(getColor(R.color.theme_light));
        return toolbar;
    }

    public Drawable getNavigationDrawable() {
        return ContextCompat.getDrawable(context, R.drawable.theme_navigation_back);
    }

    public ProgressBar setProgressDrawable(int id, int drawable) {
        ProgressBar progressBar = view.findViewById(id);
        progressBar.setProgressDrawable(ContextCompat.getDrawable(context, drawable));
        return progressBar;
    }

    public TextView setTextView(int id) {
        return text(id, getRowTextColor());
    }

    public TextView setTitleDialog(int id) {
        return text(id, getTitleTextColor());
    }

    public Button setButton(int id) {
        // Buttons also look the same in both themes: the filled drawable with light text.
        Button button = background(id, getButtonFilledResource());
        button.setTextColor(getColor(R.color.theme_light));
        return button;
    }

    public void setRowLayout(int id) {
        background(id, getRowBackgroundResource());
    }

    public void setRowRelativeLayout(int id) {
        background(id, getRowBackgroundResource());
    }

    public ViewGroup setRowFrameLayout(int id) {
        return background(id, getRowBackgroundResource());
    }

    public TextView setRowText(int id) {
        return text(id, getRowTextColor());
    }

    public TextView setRowTextDiscrete(int id) {
        return text(id, getRowTextDiscreteColor());
    }

    /**
     * This only finds the image and applies no colour.
     */
    public ImageView setRowImage(int id) {
        return view.findViewById(id);
    }

    public void changeDrawableColor(ImageView imageView, int color) {
        imageView.setColorFilter(color);
    }

    public int getColor(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Rounds dp times screen density to whole pixels: 16 at density 2.0 gives 32, and 10 at 1.5
     * gives 15.
     */
    public int getDP(int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public int getRowTextColor() {
        return getColor(dark ? R.color.theme_dark_text : R.color.theme_text);
    }

    public int getRowTextDiscreteColor() {
        return getColor(dark ? R.color.theme_dark_text_discrete : R.color.theme_text_discrete);
    }

    public int getTitleTextColor() {
        return getColor(R.color.colorPrimary);
    }

    public int getCardviewTitleColor() {
        return getColor(R.color.colorPrimary);
    }

    public int getCardviewTextColor() {
        return getRowTextColor();
    }

    public int getCardviewBackgroundColor() {
        // getRowBackgroundResource returns colour resources, so it can be resolved to a colour int
        // here.
        return getColor(getRowBackgroundResource());
    }

    public int getBackgroundResource() {
        return dark ? R.color.theme_dark_background : R.color.theme_background;
    }

    public int getRowBackgroundResource() {
        return dark ? R.color.theme_dark : R.color.theme_light;
    }

    public int getButtonFilledResource() {
        return R.drawable.theme_button_filled;
    }
}
