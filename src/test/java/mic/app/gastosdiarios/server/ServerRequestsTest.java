/*
 * Robolectric tests for the exchange-rate, location and licence requests, and for the login error
 * handler, run against HTTPS handlers kept for the whole class. Each callback stores its arguments
 * in an AtomicReference as an Object[], and await polls the main looper until that array is set.
 * Because the rule is a @ClassRule, server state is shared by all four tests.
 */
package mic.app.gastosdiarios.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import com.android.volley.NoConnectionError;

import org.json.JSONObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import mic.app.gastosdiarios.utils.PurchaseManager;

import standin.StandInHttpsServer;

@RunWith(RobolectricTestRunner.class)
public class ServerRequestsTest {

    @ClassRule public static final StandInHttpsServer SERVERS = new StandInHttpsServer();

    /**
     * Returns the callback's arguments in the order the test stored them. Fails after 20 seconds
     * if the callback never ran.
     */
    private static Object[] await(AtomicReference<Object[]> result) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (result.get() == null) {
            if (System.currentTimeMillis() > deadline) fail("no answer from the stand-in");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    @Test
    public void exchangeRateIsComputedFromTheBaseCurrencyAndUnknownCodesFail() throws Exception {
        AtomicReference<Object[]> rate = new AtomicReference<>();
        // The constructor alone sends the request; no separate send call follows.
        new RequestExchangeRate("eur", "gbp", (ok, error, value) -> rate.set(new Object[]{ok, error, value}));
        Object[] answer = await(rate);
        assertEquals(true, answer[0]);
        // The quotient is worked out in the test and compared within 1e-9 to allow for
        // floating-point rounding.
        assertEquals(0.79 / 0.92, (double) answer[2], 1e-9);

        AtomicReference<Object[]> unknown = new AtomicReference<>();
        new RequestExchangeRate("xyz", "usd", (ok, error, value) -> unknown.set(new Object[]{ok, error, value}));
        answer = await(unknown);
        assertEquals(false, answer[0]);
        assertEquals("unsupported-code", answer[1]);
        // Even on failure the callback passes 1.0 as the value, not zero.
        assertEquals(1.0, (double) answer[2], 0);
    }

    @Test
    public void locationGivesCityAndCountryInCapitals() throws Exception {
        AtomicReference<Object[]> place = new AtomicReference<>();
        new RequestLocationV2((ok, city, code) -> place.set(new Object[]{ok, city, code}));
        Object[] answer = await(place);
        assertTrue((boolean) answer[0]);
        // City and country code arrive in capitals, which ServerBackupsTest relies on at its
        // assertion of the user's place.
        assertEquals("MADRID", answer[1]);
        assertEquals("ESP", answer[2]);
    }

    @Test
    public void licenceServerRefusalRevokesAStoredLicence() throws Exception {
        PurchaseManager purchases = new PurchaseManager(RuntimeEnvironment.getApplication());
        // Seeds a licence and order id so the refusal below has something to revoke.
        purchases.setLicense(true);
        purchases.setOrderId("GPA.1");
        RequestLicense request = new RequestLicense(RuntimeEnvironment.getApplication());
        AtomicReference<Object[]> validated = new AtomicReference<>();
        request.validate("ana@example.com", (found, message) -> validated.set(new Object[]{found, message}));
        assertEquals(false, await(validated)[0]);
        // The refusal clears both the licence flag and the order id.
        assertEquals(false, purchases.isLicensed());
        assertEquals("", purchases.getOrderId());

        AtomicReference<Object[]> inserted = new AtomicReference<>();
        request.insert("ana@example.com", "GPA.2", "token", (ok, message) -> inserted.set(new Object[]{ok, message}));
        Object[] answer = await(inserted);
        assertEquals(false, answer[0]);
        // A refused insert still reports a non-empty message.
        assertTrue(((String) answer[1]).length() > 0);
    }

    @Test
    public void failedLoginKeepsThePasswordOutOfTheLog() throws Exception {
        JSONObject params = new JSONObject().put("event", "user-login")
                .put("data", new JSONObject().put("email", "ana@example.com").put("password", "secret"));
        AtomicReference<Object[]> answer = new AtomicReference<>();
        // Calls the static error handler directly with a NoConnectionError, so no network is used
        // and the callback runs before it returns.
        ServerDailyExpenses4.onSearchUserError(params, (ok, found, message, pkUser, pkSubscription)
                -> answer.set(new Object[]{ok, message}), new NoConnectionError());
        assertEquals(false, answer.get()[0]);
        // The handler leaves the caller's params unchanged.
        assertEquals("secret", params.getJSONObject("data").getString("password"));
        // Scans every captured log line for the password text.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse(item.msg, item.msg.contains("secret"));
    }
}
