/*
 * Holds nine string constants shared by the ad package, each computed once, when the class is
 * initialized, by passing a byte array and a string to xorToString.
 */
package adreward;

import static ads.text.XorCipher.xorToString;

public class AdKeys {
    public static final String CLICK = xorToString(new byte[]{}, "");
    public static final String IMPRESSION = xorToString(new byte[]{}, "");
    public static final String REWARDED = xorToString(new byte[]{}, "");
    public static final String EMPTY_TAG = xorToString(new byte[]{}, "");
    public static final String REWARDED_CLICK_KEY = xorToString(new byte[]{}, "");
    public static final String STORE_KEY = xorToString(new byte[]{}, "");
    public static final String URL = xorToString(new byte[]{}, "");
    public static final String APPLUCK_KEY = xorToString(new byte[]{}, "");
    public static final String BOX_KEY = xorToString(new byte[]{}, "");
}
