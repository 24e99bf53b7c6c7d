/*
 * Declares one public string constant, computed at class load by XorCipher.xorToString.
 */
package analytics;

import ads.text.XorCipher;

public class Placeholders {

    public static final String EMPTY_VALUE = XorCipher.xorToString(new byte[]{}, "");
}
