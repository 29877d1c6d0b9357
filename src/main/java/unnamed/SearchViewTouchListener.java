/*
 * Stateless touch listener that hands each view and motion event to SearchView's static j method
 * and returns its result as the consumed flag that Android expects from onTouch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return SearchView.j(view, motionEvent);
    }
}
