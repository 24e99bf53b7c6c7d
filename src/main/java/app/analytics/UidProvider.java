package app.analytics;

import com.britelix.core.rendering.AppContextProvider;

import ads.text.XorCipher;
import app.billing.AppHelper;

/**
 * Reads back the login that {@link AnalyticsFacade#startSession} stores: the uid, as text and as a number, and its token.
 */
public class UidProvider {

    public static String getUid() {
        return AppHelper.getString(AppContextProvider.getContext(), XorCipher.xorToString(new byte[]{}, ""), "");
    }

    public static long getUidLong() {
        return AppHelper.getLong(AppContextProvider.getContext(), XorCipher.xorToString(new byte[]{}, ""), 0L);
    }

    public static String getUidToken() {
        return AppHelper.getString(AppContextProvider.getContext(), XorCipher.xorToString(new byte[]{}, ""), "");
    }
}
