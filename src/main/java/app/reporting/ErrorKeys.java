package app.reporting;

import ads.text.XorCipher;

public class ErrorKeys {
    public static final String errorKey = XorCipher.xorToString(new byte[]{}, "");
}
