/*
 * Holds a single shared string constant, computed once when the class loads.
 */
package app.analytics;

public class Strings {


	public static final String text = ads.text.XorCipher.xorToString(new byte[]{}, "");

}
