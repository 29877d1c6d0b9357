/*
 * Static factories that return a new, unconfigured builder on each call for Android ad-selection
 * requests and frequency-cap filters, leaving callers to set fields and build.
 */
package unnamed;

import android.adservices.adselection.GetAdSelectionDataRequest;
import android.adservices.adselection.PersistAdSelectionResultRequest;
import android.adservices.common.FrequencyCapFilters;
import android.adservices.common.KeyedFrequencyCap;

import java.time.Duration;

public abstract class AdSelectionBuilders {
    public static GetAdSelectionDataRequest.Builder newGetAdSelectionDataRequestBuilder() {
        return new GetAdSelectionDataRequest.Builder();
    }

    public static PersistAdSelectionResultRequest.Builder newPersistAdSelectionResultRequestBuilder() {
        return new PersistAdSelectionResultRequest.Builder();
    }

    public static FrequencyCapFilters.Builder newFrequencyCapFiltersBuilder() {
        return new FrequencyCapFilters.Builder();
    }

    /**
     * The three arguments go straight to the KeyedFrequencyCap.Builder constructor in the order
     * counter key, highest count and time window. Callers must keep that order, since the two ints
     * are easy to swap.
     */
    public static KeyedFrequencyCap.Builder newKeyedFrequencyCapBuilder(int adCounterKey, int maxCount, Duration interval) {
        return new KeyedFrequencyCap.Builder(adCounterKey, maxCount, interval);
    }

    public static void doNothing() {
    }
}
