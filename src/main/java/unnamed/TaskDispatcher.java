package unnamed;

import ads_mobile_sdk.cf3;
import ads_mobile_sdk.pq0;
import ads_mobile_sdk.sx1;
import ads_mobile_sdk.xq1;

import android.widget.EditText;

import androidx.core.view.ViewKt;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.room.RoomTrackingLiveData;
import androidx.room.RoomTrackingLiveData$observer$1;
import androidx.webkit.WebViewCompat;
import androidx.work.ListenableFutureKt;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.google.android.material.search.SearchBar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.common.collect.Streams;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;

import java.net.HttpURLConnection;
import java.util.stream.DoubleStream;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.Job;

import mic.app.gastosdiarios.ads_next_gen.RewardedManager;
import mic.app.gastosdiarios.dialogs.datetime.time.RadialPickerLayout;
import mic.app.gastosdiarios.utils.MenuRecords;

import org.chromium.net.impl.JavaUploadDataSinkBase;

/**
 * One Runnable type covers many unrelated tasks; the type code decides both the task and the cast
 * of target, so a mismatched pair fails with ClassCastException only when run.
 */
public final class TaskDispatcher implements Runnable {
    // Selects which task runs.
    public final int type;
    public final Object target;

    public TaskDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        // Codes 0 to 28 select named tasks; any other value runs the last task, so an unknown code
        // never throws from the switch itself.
        switch (this.type) {
            case 0:
                JavaUploadDataSinkBase.g((JavaUploadDataSinkBase) this.target);
                return;
            case 1:
                ListenableFutureKt.e((Job) this.target);
                return;
            case 2:
                MaterialButton.b((MaterialButton) this.target);
                return;
            case 3:
                MaterialTimePicker.H((MaterialTimePicker) this.target);
                return;
            case 4:
                MenuRecords.runTask((MenuRecords) this.target);
                return;
            case 5:
                ((MaterialBackOrchestrator) this.target).startListeningForBackCallbacksWithPriorityOverlay();
                return;
            case 6:
                ProcessLifecycleOwner.a((ProcessLifecycleOwner) this.target);
                return;
            case 7:
                RadialPickerLayout.runTask((RadialPickerLayout) this.target);
                return;
            case 8:
                RewardedManager.runTask((RewardedManager) this.target);
                return;
            case 9:
                RoomTrackingLiveData$observer$1.a((RoomTrackingLiveData) this.target);
                // Cases 13 to 15 and 18 close a single stream, while 12, 16, 17 and 19 take arrays
                // of streams.
                return;
            case 10:
                SearchBar.g((SearchBar) this.target);
                return;
            case 11:
                ((EditText) this.target).requestFocus();
                return;
            case 12:
                // Target must be an IntStream array here, not a single IntStream as in case 13.
                Streams.e((IntStream[]) this.target);
                return;
            case 13:
                ((IntStream) this.target).close();
                return;
            case 14:
                ((DoubleStream) this.target).close();
                return;
            case 15:
                ((LongStream) this.target).close();
                return;
            case 16:
                Streams.d((DoubleStream[]) this.target);
                return;
            case 17:
                Streams.f((LongStream[]) this.target);
                return;
            case 18:
                ((Stream) this.target).close();
                return;
            case 19:
                Streams.a((Stream[]) this.target);
                return;
            case 20:
                TextInputLayout.a((TextInputLayout) this.target);
                return;
            case 21:
                UserMetadata.a((UserMetadata) this.target);
                return;
            case 22:
                ViewKt.a((Function0) this.target);
                return;
            case 23:
                WebViewCompat.a((WebViewCompat.WebViewStartUpCallback) this.target);
                return;
            case 24:
                WorkInitializer.b((WorkInitializer) this.target);
                return;
            case 25:
                ((cf3) this.target).d();
                return;
            case 26:
                ((pq0) this.target).b();
                return;
            case 27:
                ((sx1) this.target).c();
                return;
            case 28:
                ((HttpURLConnection) this.target).disconnect();
                return;
            default:
                xq1.a((xq1) this.target);
                return;
        }
    }
}
