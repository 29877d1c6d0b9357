/*
 * Binds an id string and a WorkSpecDao_Impl to one of seven static WorkSpecDao_Impl methods,
 * giving a Kotlin Function1 that needs only the SQLiteConnection to run. invoke casts its input to
 * SQLiteConnection before the switch, so any other input throws before a method is chosen.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.model.WorkSpecDao_Impl;

import kotlin.jvm.functions.Function1;

public final class WorkSpecQueryFunction implements Function1 {
    // Selects which query runs.
    public final int type;
    /**
     * Passed as the first argument to every method, ahead of the dao and the connection.
     */
    public final String id;
    public final WorkSpecDao_Impl dao;

    public WorkSpecQueryFunction(String str, WorkSpecDao_Impl workSpecDao_Impl, int i) {
        this.type = i;
        this.id = str;
        this.dao = workSpecDao_Impl;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection sQLiteConnection = (SQLiteConnection) obj;
        // Codes 0 to 5 select specific methods; every other value, including negative ones,
        // reaches the default.
        switch (this.type) {
            case 0:
                return WorkSpecDao_Impl.N(this.id, this.dao, sQLiteConnection);
            case 1:
                return WorkSpecDao_Impl.G(this.id, this.dao, sQLiteConnection);
            case 2:
                return WorkSpecDao_Impl.Q(this.id, this.dao, sQLiteConnection);
            case 3:
                return WorkSpecDao_Impl.P(this.id, this.dao, sQLiteConnection);
            case 4:
                return WorkSpecDao_Impl.J(this.id, this.dao, sQLiteConnection);
            case 5:
                return WorkSpecDao_Impl.m(this.id, this.dao, sQLiteConnection);
            default:
                return WorkSpecDao_Impl.S(this.id, this.dao, sQLiteConnection);
        }
    }
}
