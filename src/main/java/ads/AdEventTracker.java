/*
 * Reports AppLovin MAX ad events and revenue to Adjust, the app's analytics facade, the crash
 * reporter and the mediation listener. trackAdEvent is the main path. It maps the ad's network
 * name through normalizeNetworkName and logs the event to AnalyticsFacade. It then sends a
 * combined event name to Adjust and CrashReporter through sendAdEvent, and for one event type also
 * hands a JSON summary to MediationBootstrap. trackAdRevenue runs separately and sends paid
 * revenue to Adjust only while MediationBootstrap reports the current setup as default. All
 * members are static, and the class keeps no state beyond its log tag.
 */
package ads;

import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;

import org.json.JSONObject;

import ads.text.XorCipher;
import analytics.AdjustTracker;
import app.analytics.AnalyticsFacade;
import com.britelix.core.rendering.AppContextProvider;
import app.mediation.MediationBootstrap;
import app.reporting.CrashReporter;

/**
 * Ad event tracking for AppLovin MAX ads.
 * Reports to Adjust and the app's analytics services.
 */
public class AdEventTracker {

    /**
     * Log tag used when normalizeNetworkName meets a label it cannot map.
     */
    private static String TAG = XorCipher.xorToString(new byte[]{}, "");

    /**
     * Maps a mediation network name to its reporting name.
     * Unknown names are logged and returned unchanged.
     */
    public static String normalizeNetworkName(String mediationLabel) {
        // Lowercasing first makes matching case-insensitive, so a label that differs only in
        // letter case maps the same way; a null label throws NullPointerException here.
        String value = mediationLabel.toLowerCase();
        // Switches on the string's hash to jump to one candidate, then each case checks equals
        // because distinct strings can share a hash; a hash match with unequal text breaks out and
        // falls through to the unknown-name path below.
        switch (value.hashCode()) {
            case -2103662841:
                if (value.equals(XorCipher.xorToString(new byte[]{}, ""))) {
                    return XorCipher.xorToString(new byte[]{}, "");
                }
                break;
            case -1989488427:
                if (value.equals(XorCipher.xorToString(new byte[]{}, ""))) {
                    return XorCipher.xorToString(new byte[]{}, "");
                }
                break;
            case -1659232909:
                if (value.equals(XorCipher.xorToString(new byte[]{}, ""))) {
                    return XorCipher.xorToString(new byte[]{}, "");
                }
                break;
            case -1548324836:
                if (value.equals(XorCipher.xorToString(new byte[]{}, ""))) {
                    return XorCipher.xorToString(new byte[]{}, "");
                }
                break;
            case -1249910051:
                if (value.equals(XorCipher.xorToString(new byte[]{}, ""))) {
                    return XorCipher.xorToString(new byte[]{}, "");
                }
                break;
            case -1202339906:
                if (value.equals(XorCipher.xorToString(new byte[]{}, ""))) {
                    return XorCipher.xorToString(new byte[]{}, "");
                }
                break;
            case -1183962098:
                if (value.equals(XorCipher.xorToString(new byte[]{}, ""))) {
                    return XorCipher.xorToString(new byte[]{}, "");
                }
                break;
            case -995541405:
                if (value.equals(XorCipher.xorToString(new byte[]{}, ""))) {
                    return XorCipher.xorToString(new byte[]{}, "");
                }
                break;
            case -927389981:
                if (value.equals(XorCipher.xorToString(new byte[]{}, ""))) {
                    return XorCipher.xorToString(new byte[]{}, "");
                }
                break;
            case -925140789:
                if (value.equals(XorCipher.xorToString(new byte[]{}, ""))) {
                    return XorCipher.xorToString(new byte[]{}, "");
                }
                break;
            case -898964491:
                if (value.equals(XorCipher.xorToString(new byte[]{}, ""))) {
                    return XorCipher.xorToString(new byte[]{}, "");
                }
                break;
            case -880962223:
                if (value.equals(XorCipher.xorToString(new byte[]{}, ""))) {
                    return XorCipher.xorToString(new byte[]{}, "");
                }
                break;
            case -851629775:
                if (value.equals(XorCipher.xorToString(new byte[]{}, ""))) {
                    return XorCipher.xorToString(new byte[]{}, "");
                }
                break;
            case -805296079:
                if (value.equals(XorCipher.xorToString(new byte[]{}, ""))) {
                    return XorCipher.xorToString(new byte[]{}, "");
                }
                break;
            case -737882127:
                if (value.equals(XorCipher.xorToString(new byte[]{}, ""))) {
                    return XorCipher.xorToString(new byte[]{}, "");
                }
                break;
            case -641432653:
                if (value.equals(XorCipher.xorToString(new byte[]{}, ""))) {
                    return XorCipher.xorToString(new byte[]{}, "");
                }
                break;
            case -450782843:
                if (value.equals(XorCipher.xorToString(new byte[]{}, ""))) {
                    return XorCipher.xorToString(new byte[]{}, "");
                }
                break;
            case -114365727:
                if (value.equals(XorCipher.xorToString(new byte[]{}, ""))) {
                    return XorCipher.xorToString(new byte[]{}, "");
                }
                break;
            case 3321844:
                if (value.equals(XorCipher.xorToString(new byte[]{}, ""))) {
                    return XorCipher.xorToString(new byte[]{}, "");
                }
                break;
            case 3343802:
                if (value.equals(XorCipher.xorToString(new byte[]{}, ""))) {
                    return XorCipher.xorToString(new byte[]{}, "");
                }
                break;
            case 3377581:
                if (value.equals(XorCipher.xorToString(new byte[]{}, ""))) {
                    return XorCipher.xorToString(new byte[]{}, "");
                }
                break;
            case 3534794:
                if (value.equals(XorCipher.xorToString(new byte[]{}, ""))) {
                    return XorCipher.xorToString(new byte[]{}, "");
                }
                break;
            case 92662128:
                if (value.equals(XorCipher.xorToString(new byte[]{}, ""))) {
                    return XorCipher.xorToString(new byte[]{}, "");
                }
                break;
            case 107475191:
                if (value.equals(XorCipher.xorToString(new byte[]{}, ""))) {
                    return XorCipher.xorToString(new byte[]{}, "");
                }
                break;
            case 112097682:
                if (value.equals(XorCipher.xorToString(new byte[]{}, ""))) {
                    return XorCipher.xorToString(new byte[]{}, "");
                }
                break;
            case 120622653:
                if (value.equals(XorCipher.xorToString(new byte[]{}, ""))) {
                    return XorCipher.xorToString(new byte[]{}, "");
                }
                break;
            case 351326451:
                if (value.equals(XorCipher.xorToString(new byte[]{}, ""))) {
                    return XorCipher.xorToString(new byte[]{}, "");
                }
                break;
            case 497130182:
                if (value.equals(XorCipher.xorToString(new byte[]{}, ""))) {
                    return XorCipher.xorToString(new byte[]{}, "");
                }
                break;
            case 687417174:
                if (value.equals(XorCipher.xorToString(new byte[]{}, ""))) {
                    return XorCipher.xorToString(new byte[]{}, "");
                }
                break;
            case 858351559:
                if (value.equals(XorCipher.xorToString(new byte[]{}, ""))) {
                    return XorCipher.xorToString(new byte[]{}, "");
                }
                break;
            case 868451726:
                if (value.equals(XorCipher.xorToString(new byte[]{}, ""))) {
                    return XorCipher.xorToString(new byte[]{}, "");
                }
                break;
            case 1126045977:
                if (value.equals(XorCipher.xorToString(new byte[]{}, ""))) {
                    return XorCipher.xorToString(new byte[]{}, "");
                }
                break;
            case 1179703863:
                if (value.equals(XorCipher.xorToString(new byte[]{}, ""))) {
                    return XorCipher.xorToString(new byte[]{}, "");
                }
                break;
            case 1439331115:
                if (value.equals(XorCipher.xorToString(new byte[]{}, ""))) {
                    return XorCipher.xorToString(new byte[]{}, "");
                }
                break;
            case 1788315269:
                if (value.equals(XorCipher.xorToString(new byte[]{}, ""))) {
                    return XorCipher.xorToString(new byte[]{}, "");
                }
                break;
        }
        // Reached for any label without a mapping: it is logged as an error with the original, not
        // lowercased, label appended, and that original text is returned so callers still get a
        // usable name.
        Log.e(TAG, XorCipher.xorToString(new byte[]{}, "") + mediationLabel);
        return mediationLabel;
    }

    /**
     * Entry point for callers holding the ad as Object; a non-MaxAd argument throws
     * ClassCastException, and null passes the cast but fails in trackAdEvent when its network name
     * is read.
     */
    public static void trackAdEventFromObject(String eventType, String adType, Object adObj) {
        trackAdEvent(eventType, adType, (MaxAd) adObj);
    }

    public static void trackAdEvent(String eventType, String adType, MaxAd maxAd) {
        // The normalized name feeds both the analytics log and sendAdEvent, while the JSON payload
        // below keeps the raw network name from the ad.
        String networkName = normalizeNetworkName(maxAd.getNetworkName());
        // Not wrapped in a try, so an exception from AnalyticsFacade.logAd stops the method before
        // sendAdEvent and the payload step run; the ad unit ID is passed in two argument
        // positions.
        AnalyticsFacade.logAd(
                XorCipher.xorToString(new byte[]{}, ""),
                adType,
                maxAd.getAdUnitId(),
                XorCipher.xorToString(new byte[]{}, ""),
                eventType,
                maxAd.getRevenue(),
                XorCipher.xorToString(new byte[]{}, ""),
                maxAd.getAdUnitId(),
                networkName,
                maxAd.getNetworkPlacement()
        );
        sendAdEvent(adType, eventType, networkName);
        try {
            // Only one event type builds the payload; every other type ends after sendAdEvent.
            if (TextUtils.equals(eventType, XorCipher.xorToString(new byte[]{}, ""))) {
                JSONObject payload = new JSONObject();
                payload.put(XorCipher.xorToString(new byte[]{}, ""), adType);
                // Revenue is written under two keys, here and again further down, so the same
                // value appears twice in the payload.
                payload.put(XorCipher.xorToString(new byte[]{}, ""), maxAd.getRevenue());
                payload.put(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));
                payload.put(XorCipher.xorToString(new byte[]{}, ""), maxAd.getNetworkName());
                // A null getFormat() result would throw here; the catch below absorbs that along
                // with any JSONException, so the listener is then not notified.
                payload.put(XorCipher.xorToString(new byte[]{}, ""), maxAd.getFormat().getDisplayName());
                payload.put(XorCipher.xorToString(new byte[]{}, ""), maxAd.getAdUnitId());
                payload.put(XorCipher.xorToString(new byte[]{}, ""), maxAd.getRevenue());
                payload.put(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{}, ""));

                String eventData = payload.toString();
                // The listener receives the payload as a JSON string, not as the JSONObject.
                MediationBootstrap.notifyListener(eventData);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Combines the ad type and event type into one name and reports it to two sinks; each sink has
     * its own try, so a failure in Adjust tracking still lets the crash reporter log run, and
     * neither failure reaches trackAdEvent.
     */
    private static void sendAdEvent(String adType, String eventType, String adNetwork) {
        noOp(eventType, adType);
        // The name is adType, then a fixed separator, then eventType, in that order; swapping the
        // two arguments yields a different event name.
        String eventName = adType + XorCipher.xorToString(new byte[]{}, "") + eventType;
        try {
            AdjustTracker.trackMappedEventSimple(eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Logs the combined event name as the key with the normalized network name as its
            // value, using the app context from AppContextProvider.
            CrashReporter.logValue(AppContextProvider.getContext(), eventName, adNetwork);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackAdRevenue(MaxAd maxAd) {
        // When isCurrentDefault() is false the method returns without sending anything or logging.
        if (MediationBootstrap.isCurrentDefault()) {
            // Any exception while building or sending the revenue object is printed and absorbed,
            // so the caller's revenue callback continues.
            try {
                AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue(XorCipher.xorToString(new byte[]{}, ""));
                // The revenue amount is passed with a fixed currency code string and is used as
                // MAX reports it, with no conversion.
                adjustAdRevenue.setRevenue(maxAd.getRevenue(), XorCipher.xorToString(new byte[]{}, ""));
                adjustAdRevenue.setAdRevenueNetwork(maxAd.getNetworkName());
                adjustAdRevenue.setAdRevenueUnit(maxAd.getAdUnitId());
                // Uses getPlacement here, unlike trackAdEvent, which passes getNetworkPlacement to
                // analytics.
                adjustAdRevenue.setAdRevenuePlacement(maxAd.getPlacement());
                Adjust.trackAdRevenue(adjustAdRevenue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void noOp(String eventType, String adType) {
    }
}
