/*
 * Exposes one constant string, computed once through XorCipher when the class loads.
 */
package app.reporting;

import ads.text.XorCipher;

public class ConfigKeys {
    public static final String configKey = XorCipher.xorToString(new byte[]{}, "");
}
