/*
 * A Runnable that, when run, passes a cursor and an index to the showProgress method of either the
 * table update activity or the week update activity, chosen by kind.
 */
package unnamed;

import android.database.Cursor;

import androidx.appcompat.app.AppCompatActivity;

import mic.app.gastosdiarios.activities.ActivityUpdateTables;
import mic.app.gastosdiarios.activities.ActivityUpdateWeeks;

public final class RunnableDispatch implements Runnable {
    
    public final Object data;
    public final int index;
    public final int kind;
    public final Object target;

    /**
     * The activity is stored as an AppCompatActivity but must be an ActivityUpdateTables for kind
     * 0 or an ActivityUpdateWeeks for kind 1, or run throws ClassCastException.
     */
    public RunnableDispatch(AppCompatActivity activity, Cursor data, int index, int kind) {
        this.kind = kind;
        this.target = activity;
        this.data = data;
        this.index = index;
    }

    @Override
    public final void run() {
        // Any other kind makes run do nothing.
        switch (kind) {
            case 0:
                ActivityUpdateTables.showProgress((ActivityUpdateTables) target, (Cursor) data, index);
                return;
            case 1:
                ActivityUpdateWeeks.showProgress((ActivityUpdateWeeks) target, (Cursor) data, index);
                return;
        }
    }
}
