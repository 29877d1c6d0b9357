/*
 * A zero-argument function that calls one of two static Worker methods on the stored worker,
 * chosen by kind.
 */
package unnamed;

import androidx.work.Worker;

import kotlin.jvm.functions.Function0;

public final class WorkerSupplier implements Function0 {
    public final int kind;
    public final Worker worker;

    public WorkerSupplier(Worker worker, int kind) {
        this.kind = kind;
        this.worker = worker;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Worker worker = this.worker;
        // Kind 0 calls Worker.c; every other value calls Worker.b.
        switch (kind) {
            case 0:
                return Worker.c(worker);
            default:
                return Worker.b(worker);
        }
    }
}
