/*
 * Holds three public ad type constants, each built once at class load by XorCipher.xorToString
 * from a byte array and a key.
 */
package ads.core;

import ads.text.XorCipher;

/** Ad type constants. */
public class AdTypes {
    public static final String TYPE_MEDIATION = XorCipher.xorToString(new byte[] {},"");
    public static final String TYPE_MISC = XorCipher.xorToString(new byte[] {},"");
    public static final String TYPE_INTERACTIVE_VIDEO = XorCipher.xorToString(new byte[] {},"");
}
