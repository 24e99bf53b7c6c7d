/*
 * Process-wide static state that BillingFacade fills and BillingManager reads for callbacks.
 */
package app.billing;

import android.app.Activity;

public class BillingContext {
    public static Activity activity;
    public static BillingCallback listener;
    public static String accountId = "";
}
