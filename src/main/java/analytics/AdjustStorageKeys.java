/*
 * Declares six public string constants whose names suggest attribution storage keys. Each value is
 * computed once, when the class loads, by XorCipher.xorToString from a byte array and a second
 * string.
 */
package analytics;

import ads.text.XorCipher;

public class AdjustStorageKeys {
    public static final String ADJUST_NETWORK_KEY = XorCipher.xorToString(new byte[]{}, "");

    public static final String ADJUST_RD_TYPE_KEY = XorCipher.xorToString(new byte[]{}, "");

    public static final String ADJUST_NO_ORGANIC_NETWORK_KEY = XorCipher.xorToString(new byte[]{}, "");

    public static final String ADJUST_OAID_KEY = XorCipher.xorToString(new byte[]{}, "");

    public static final String ADJUST_ATTRIBUTION_TIME_KEY = XorCipher.xorToString(new byte[]{}, "");

    public static final String ADJUST_EVENT_TOKEN_FILE_KEY = XorCipher.xorToString(new byte[]{}, "");
}
