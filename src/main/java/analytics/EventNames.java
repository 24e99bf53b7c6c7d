/*
 * Declares one public string constant, computed at class load by XorCipher.xorToString.
 */
package analytics;

import ads.text.XorCipher;

public class EventNames {
    public static final String APP_LAUNCH_EVENT = XorCipher.xorToString(new byte[]{}, "");
}
