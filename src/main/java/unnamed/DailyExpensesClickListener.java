/*
 * Click listener for one activity screen: each instance is bound to a single button by its
 * selector and passes the activity and clicked view to the matching static handler.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.activities.ActivityDailyExpenses4;

// Click listener whose selector picks which activity handler runs.
public final class DailyExpensesClickListener implements View.OnClickListener {
    public final int selector;
    public final ActivityDailyExpenses4 target;

    public DailyExpensesClickListener(ActivityDailyExpenses4 expenses, int selector) {
        this.selector = selector;
        target = expenses;
    }

    @Override
    public final void onClick(View view) {
        // Selectors 0 to 3 are explicit; 4 and every other value fall through to the privacy
        // handler, so a mistyped selector opens that handler instead of doing nothing.
        switch (selector) {
            case 0:
                ActivityDailyExpenses4.onBackClick(target, view);
                return;
            case 1:
                ActivityDailyExpenses4.onEmailClick(target, view);
                return;
            case 2:
                ActivityDailyExpenses4.onGoogleClick(target, view);
                return;
            case 3:
                ActivityDailyExpenses4.onInfoClick(target, view);
                return;
        }
        ActivityDailyExpenses4.onPrivacyClick(target, view);
    }
}
