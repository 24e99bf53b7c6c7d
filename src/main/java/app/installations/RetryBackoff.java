/*
 * Decides when another request may be sent after failed responses; all state is guarded by the
 * instance lock. recordResponse clears the failure count on 2xx, 401 or 404. On any other code it
 * counts the failure and sets nextAttemptTime to clock.amf() plus a computed delay.
 * isRequestAllowed is true when there are no failures, or once clock.amf() passes that time.
 */
package app.installations;

import androidx.annotation.GuardedBy;

import com.google.firebase.installations.m_2;

import java.util.concurrent.TimeUnit;

class RetryBackoff {

    @GuardedBy("this")
    private int failureCount;

    @GuardedBy("this")
    private long nextAttemptTime;

    /**
     * Fixed delay for codes that are neither retryable nor reset codes, for example 400 or 403:
     * 86,400,000 ms.
     */
    private static final long DEFAULT_BACKOFF_MILLIS = TimeUnit.HOURS.toMillis(24);

    /**
     * Cap on the retryable delay: 1,800,000 ms.
     */
    private static final long MAX_BACKOFF_MILLIS = TimeUnit.MINUTES.toMillis(30);

    private final m_2 clock;

    RetryBackoff(m_2 clock) {
        this.clock = clock;
    }

    RetryBackoff() {
        // Uses the clock returned by m_2.amd().
        this(m_2.amd());
    }

    public synchronized void recordResponse(int responseCode) {
        if (isNonRetryableStatus(responseCode)) {
            // nextAttemptTime is left as it was, but it is ignored while failureCount is zero.
            resetFailures();
            return;
        }
        // Incremented before the delay is computed, so the first failure already uses an exponent
        // of 1.
        failureCount++;
        long backoffMillis = computeBackoff(responseCode);
        nextAttemptTime = clock.amf() + backoffMillis;
    }

    private synchronized void resetFailures() {
        failureCount = 0;
    }

    // Retryable errors back off exponentially up to a cap; any other failure waits a full day.
    private synchronized long computeBackoff(int responseCode) {
        if (!isRetryableStatus(responseCode)) {

            return DEFAULT_BACKOFF_MILLIS;
        }
        // Worked case: a 503 on the third failure in a row gives min(2^3 + clock.amg(),
        // 1,800,000), that is 8 plus amg() when below the cap.
        return (long)
                Math.min(Math.pow(2, failureCount) + clock.amg(), MAX_BACKOFF_MILLIS);
    }

    public synchronized boolean isRequestAllowed() {
        // Strictly greater, so a request at exactly nextAttemptTime is still refused.
        return failureCount == 0 || clock.amf() > nextAttemptTime;
    }
    private static boolean isRetryableStatus(int responseCode) {
        return responseCode == 429
                || (responseCode >= 500 && responseCode < 600);
    }
    private static boolean isNonRetryableStatus(int responseCode) {
        return (responseCode >= 200 && responseCode < 300)
                || responseCode == 401
                || responseCode == 404;
    }
}
