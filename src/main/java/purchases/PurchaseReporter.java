/*
 * Sends purchase reports to AdjustTracker.trackMappedEvent while TrackerConfig has event tokens.
 * Otherwise it queues them in a static list shared by every instance. flush drains that list and
 * resends each entry through reportPurchase. Entries that still find no tokens are queued again
 * rather than lost.
 */
package purchases;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ads.text.XorCipher;
import analytics.AdjustTracker;
import analytics.TrackerConfig;

/**
 * Reports a purchase through the Adjust tracker's mapped event. Until the event-token map has come,
 * the report is kept and flush() sends it.
 */
public class PurchaseReporter {
    private static final String TAG = XorCipher.xorToString(new byte[]{}, "");
    private static final List<Object[]> pending = new ArrayList<>();

    public void reportPurchase(String type, double usd, String orderId) {
        synchronized (pending) {
            if (TrackerConfig.getEventTokens().isEmpty()) {
                Log.v(TAG, XorCipher.xorToString(new byte[]{}, "") + type);
                pending.add(new Object[]{type, usd, orderId});
                return;
            }
        }
        AdjustTracker.trackMappedEvent(type, usd, XorCipher.xorToString(new byte[]{}, ""), orderId);
    }

    public void flush() {
        List<Object[]> kept;
        synchronized (pending) {
            // Copies and clears under the lock, then resends without it. A report queued again
            // during the loop waits for the next flush.
            kept = new ArrayList<>(pending);
            pending.clear();
        }
        for (Object[] report : kept) {
            reportPurchase((String) report[0], (Double) report[1], (String) report[2]);
        }
    }
}
