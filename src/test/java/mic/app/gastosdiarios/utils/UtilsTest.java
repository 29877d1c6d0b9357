/*
 * Robolectric tests check currency formatting under the en-US locale, including the fallback for a
 * null code, and check that date indexes compare in time order as plain strings.
 */
package mic.app.gastosdiarios.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class UtilsTest {

    @Test
    public void currencyFormatsInTheRowCodeAndFallsBackOnNull() {
        Currency currency = new Currency(RuntimeEnvironment.getApplication());
        currency.setIsoCode("EUR");
        assertEquals("€1,234.50", currency.format(1234.5));
        // With a null code, formatting falls back to the dollar form instead of failing.
        currency.setIsoCode(null);
        assertEquals("$1,234.50", currency.format(1234.5));
    }

    @Test
    public void dateIdxSortsChronologically() {
        Functions functions = new Functions(RuntimeEnvironment.getApplication());
        String[] ordered = {
                functions.getDateIdx("2024-12-31", "23:59:59"),
                functions.getDateIdx("2025-01-01", "00:00:00"),
                functions.getDateIdx("2025-01-01", "09:05:00"),
                functions.getDateIdx("2025-01-01", "10:00:00"),
                functions.getDateIdx("2025-02-01", "08:00:00")};
        // The dashes and colons are dropped, giving 14 digits: the date followed by the time.
        assertEquals("20241231235959", ordered[0]);
        for (int i = 1; i < ordered.length; i++) {
            // Plain string comparison works because each part is zero-padded to a fixed width, so
            // each adjacent pair is checked in time order.
            assertTrue(ordered[i - 1] + " < " + ordered[i], ordered[i - 1].compareTo(ordered[i]) < 0);
        }
    }
}
