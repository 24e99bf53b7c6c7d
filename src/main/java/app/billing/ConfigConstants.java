/*
 * Holds one channel string, built once at class load by XorCipher.xorToString.
 */
package app.billing;

import ads.text.XorCipher;

public class ConfigConstants {
    static {
        byte[] CHANNEL_byteArr = new byte[]{};
        CHANNEL = XorCipher.xorToString(CHANNEL_byteArr, "");
    }

    public static final String CHANNEL;


}
