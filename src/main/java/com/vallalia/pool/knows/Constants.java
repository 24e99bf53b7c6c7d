/*
 * Holds app-wide static values: one final string and several public mutable strings, each built by
 * XorCipher.xorToString when the class loads, plus a web view flag and two key fields.
 */
package com.vallalia.pool.knows;

import ads.text.XorCipher;

public class Constants {

	public static final String CONSTANT_VALUE = XorCipher.xorToString(new byte[]{}, "");

    public static String paramOne = XorCipher.xorToString(new byte[]{}, "");
    public static String paramTwo = XorCipher.xorToString(new byte[]{}, "");
    public static String paramThree = XorCipher.xorToString(new byte[]{}, "");
    public static String paramFour = XorCipher.xorToString(new byte[]{}, "");
    public static String feedbackEmail = XorCipher.xorToString(new byte[]{}, "");

    /**
     * Public and non-final, so any code can switch it at runtime.
     */
    public static boolean webViewEnabled = true;

    public static String tapjoyKey = "";
    public static String ironSourceKey = "";

}
