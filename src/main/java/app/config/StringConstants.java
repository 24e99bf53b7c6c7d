/*
 * Holds string constants, each built once when the class initializes by passing a byte array and a
 * key string to XorCipher.xorToString.
 */
package app.config;

import ads.text.XorCipher;

public class StringConstants {
    /**
     * Static initializers run in declaration order, so each field below is computed once, top to
     * bottom.
     */
    public static final String textOne = XorCipher.xorToString(new byte[]{}, "");
    public static final String textTwo = XorCipher.xorToString(new byte[]{}, "");
    public static final String textThree = XorCipher.xorToString(new byte[]{}, "");
    public static final String textFour = XorCipher.xorToString(new byte[0], "");
    public static final String textFive = XorCipher.xorToString(new byte[]{}, "");
    public static final String textSix = XorCipher.xorToString(new byte[]{}, "");

    /**
     * Three more values are built the same way and kept at indexes 0 to 2.
     */
    public static final String[] textList = {
            XorCipher.xorToString(new byte[]{}, ""),
            XorCipher.xorToString(new byte[]{}, ""),
            XorCipher.xorToString(new byte[]{}, "")
    };
}
