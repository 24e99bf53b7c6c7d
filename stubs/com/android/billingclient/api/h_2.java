// Stand-in for Google Play Billing's result of a call (BillingResult, here under its scrambled name h_2):
// a response code (0 OK, 1 cancelled by the user, 8 item not owned, -1 not connected) and a message.
package com.android.billingclient.api;

public class h_2 {
    private final int responseCode;
    private final String debugMessage;

    h_2(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    // The debug message (getDebugMessage).
    public String gY() {
        return debugMessage;
    }

    // newBuilder
    public static a_2 gX() {
        return new a_2();
    }

    public static class a_2 {
        private int responseCode;

        // setResponseCode
        public a_2 aj(int responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        // build
        public h_2 gZ() {
            // Always builds an empty debug message, since this builder has no setter for one; Play
            // Billing's builder can also set it.
            return new h_2(responseCode, "");
        }
    }

    @Override
    public String toString() {
        return "BillingResult " + responseCode + " " + debugMessage;
    }
}
