/*
 * A click listener for the category editing screen that forwards each click, with its activity and
 * text view, to one of two static handlers on ActivityEditCategories.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import mic.app.gastosdiarios.activities.ActivityEditCategories;

public final class CategoryClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityEditCategories activity;
    public final TextView view;


    public CategoryClickListener(ActivityEditCategories activity, TextView view, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // Kind 0 goes to the select handler, and every other value, not only 1, goes to the edit
        // handler. The clicked view v is passed along beside the stored TextView.
        switch (kind) {
            case 0:
                ActivityEditCategories.onTextSelectClick(activity, view, v);
                return;
            default:
                ActivityEditCategories.onTextEditClick(activity, view, v);
        }
    }
}
