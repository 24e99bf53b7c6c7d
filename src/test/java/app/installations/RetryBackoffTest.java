/*
 * Drives RetryBackoff with a clock the test controls through the m_2 it is given: amf returns the
 * now field, so adding to now moves time in milliseconds, and amg returns 0. The codes 503 and 429
 * open short, growing waits, 400 opens one of 24 hours, and 200 or 404 end any wait.
 */
package app.installations;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.installations.m_2;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class RetryBackoffTest {

    private long now = 1_000_000L;

    private final RetryBackoff backoff = new RetryBackoff(new m_2() {
        @Override
        public long amf() {
            return now;
        }

        @Override
        public long amg() {
            return 0;
        }
    });

    @Test
    public void serverErrorsBackOffExponentiallyAndSuccessResets() {
        assertTrue(backoff.isRequestAllowed());

        backoff.recordResponse(503);
        assertFalse(backoff.isRequestAllowed());
        now += 3;
        // Three milliseconds after the first 503 the wait is over.
        assertTrue(backoff.isRequestAllowed());

        backoff.recordResponse(429);
        now += 4;
        // A second error in a row waits longer: blocked 4 ms later, allowed at 5 ms.
        assertFalse(backoff.isRequestAllowed());
        now += 1;
        assertTrue(backoff.isRequestAllowed());

        backoff.recordResponse(200);
        assertTrue(backoff.isRequestAllowed());
    }

    @Test
    public void otherFailuresWaitADayAndNotFoundResets() {
        backoff.recordResponse(400);
        now += TimeUnit.HOURS.toMillis(24);
        // The wait lasts exactly 24 hours: blocked at that mark, allowed one millisecond after it.
        assertFalse(backoff.isRequestAllowed());
        now += 1;
        assertTrue(backoff.isRequestAllowed());

        backoff.recordResponse(500);
        backoff.recordResponse(404);
        // The 404 clears the wait opened by the 500 just before it.
        assertTrue(backoff.isRequestAllowed());
    }
}
