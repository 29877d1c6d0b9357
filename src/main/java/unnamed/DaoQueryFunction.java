/*
 * Wraps one database query as a Kotlin Function1 whose input arrives only at invoke time. The
 * argument and number are fixed at construction, and invoke passes them, together with the object
 * it receives, to a static method chosen by type. Codes 0 to 3 cast the argument to String and the
 * input to SQLiteConnection; any other code casts the argument to ArrayList and the input to List.
 */
package unnamed;

import androidx.room.AmbiguousColumnResolver;
import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.model.SystemIdInfoDao_Impl;
import androidx.work.impl.model.WorkSpecDao_Impl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class DaoQueryFunction implements Function1 {
    // Selects which query runs.
    public final int type;
    public final int number;
    public final Serializable argument;

    /**
     * Shortcut that always selects code 2, the WorkSpecDao_Impl branch that takes a String
     * argument.
     */
    public DaoQueryFunction(int number, String argument) {
        this.type = 2;
        this.number = number;
        this.argument = argument;
    }

    /**
     * The type must be chosen so that argument and the later invoke input have the classes its
     * branch casts to; a mismatch only throws ClassCastException when invoke runs.
     */
    public DaoQueryFunction(Serializable serializable, int i, int i2) {
        this.type = i2;
        this.argument = serializable;
        this.number = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                return SystemIdInfoDao_Impl.a((String) this.argument, this.number, (SQLiteConnection) obj);
            case 1:
                return SystemIdInfoDao_Impl.d((String) this.argument, this.number, (SQLiteConnection) obj);
            case 2:
                return WorkSpecDao_Impl.f((String) this.argument, this.number, (SQLiteConnection) obj);
            case 3:
                return WorkSpecDao_Impl.A((String) this.argument, this.number, (SQLiteConnection) obj);
            default:
                return AmbiguousColumnResolver.a((ArrayList) this.argument, this.number, (List) obj);
        }
    }
}
