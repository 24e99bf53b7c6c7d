package adreward;

import static ads.text.XorCipher.xor;

public class AdKeys {
    public static final String CLICK = xor(new byte[]{}, "");
    public static final String IMPRESSION = xor(new byte[]{}, "");
    public static final String REWARDED = xor(new byte[]{}, "");
    public static final String EMPTY_TAG = xor(new byte[]{}, "");
    public static final String REWARDED_CLICK_KEY = xor(new byte[]{}, "");
    public static final String STORE_KEY = xor(new byte[]{}, "");
    public static final String URL = xor(new byte[]{}, "");
    public static final String APPLUCK_KEY = xor(new byte[]{}, "");
    public static final String BOX_KEY = xor(new byte[]{}, "");
}
