/*
 * Wraps a ComputableLiveData as a Runnable: run passes the stored instance to one of two static
 * ComputableLiveData methods, code 0 choosing the first and every other code the second.
 */
package unnamed;

import androidx.lifecycle.ComputableLiveData;

public final class ComputableLiveDataRunnable implements Runnable {
    public final int type;
    public final ComputableLiveData liveData;

    public ComputableLiveDataRunnable(ComputableLiveData computableLiveData, int i) {
        this.type = i;
        this.liveData = computableLiveData;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ComputableLiveData.a(this.liveData);
                return;
            default:
                ComputableLiveData.b(this.liveData);
                return;
        }
    }
}
