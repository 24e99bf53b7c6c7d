/*
 * Wraps the Adjust SDK for one app: init stores the Application in TrackerConfig, configures
 * Adjust with a token and an attribution listener, then logs the stored or current attribution
 * network, the advertising id and the SDK version through AnalyticsFacade. The attribution
 * listener and resolveNetwork save network values in Prefs, and the getters read them back. Event
 * tracking turns a caller key into an Adjust event token using the map in TrackerConfig. Call init
 * first, because nearly every other method reads TrackerConfig.getApplication(). The static
 * listener and the two lazily filled exclusion sets are shared by all callers.
 */
package analytics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.oaid.AdjustOaid;
import com.huawei.hms.ads.identifier.AdvertisingIdClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import app.analytics.AnalyticsFacade;
import ads.text.XorCipher;

public class AdjustTracker {
    /**
     * Filled on the first isExcluded call that reaches the region check, and only while the set is
     * still empty.
     */
    private static final Set<String> blockedRegions = new HashSet<>();
    /**
     * Filled on the first isExcluded call that gets past the empty-network check. Afterwards it is
     * only read.
     */
    private static final Set<String> blockedNetworks = new HashSet<>();

    /**
     * Optional caller-supplied listener that the SDK listener built in init calls after its own
     * bookkeeping. It stays null until setOnAttributionChangedListener is called.
     */
    private static OnAttributionChangedListener onAttributionChangedListener = null;

    /**
     * Builds and sends one Adjust event. Revenue is attached only when revenue is zero or more and
     * a currency is given, so passing -1.0 or a null currency sends a plain event. It returns true
     * for every event handed to Adjust, whatever the SDK later does with it.
     */
    private static boolean trackEvent(String key, String id, double revenue, String currency, String transactionId) {
        final AdjustEvent event = new AdjustEvent(id);
        if (revenue >= 0.0 && !TextUtils.isEmpty(currency)) {
            event.setRevenue(revenue, currency);
        }
        if (!TextUtils.isEmpty(transactionId)) {
            event.setOrderId(transactionId);
        }

        Adjust.trackEvent(event);

        // The detail line is written only when Prefs reports debug mode for the stored
        // Application.
        if (Prefs.isDebug(TrackerConfig.getApplication())) {
            Log.v(TAG, XorCipher.xorToString(new byte[] {}, "") + key + XorCipher.xorToString(new byte[] {}, "") +
                    id + XorCipher.xorToString(new byte[] {}, "") +
                    revenue + XorCipher.xorToString(new byte[] {}, "") +
                    currency + XorCipher.xorToString(new byte[] {}, "") +
                    transactionId);
        }

        return true;
    }

    /**
     * Reads the current configuration locale's toString() and rewrites one substring. String.split
     * treats its argument as a regular expression. When the split yields three or more parts, only
     * the first two are kept, joined again, so for example a three-part value is cut to two parts.
     * A null or empty locale string is returned unchanged.
     */
    public static String getLocale(final Context context) {
        String locale = context.getResources().getConfiguration().locale.toString();
        if (!TextUtils.isEmpty(locale)) {
            locale = locale.replace(XorCipher.xorToString(new byte[] {}, ""), XorCipher.xorToString(new byte[] {}, ""));
            final String[] split = locale.split(XorCipher.xorToString(new byte[] {}, ""));
            if (split.length > 2) {
                locale = split[0] + XorCipher.xorToString(new byte[] {}, "") + split[1];
            }
        }
        return locale;
    }

    // True when the network is empty, in the excluded list, or the device locale is excluded.
    private static boolean isExcluded(String network) {
        // A null or empty network counts as excluded, so callers never log a missing network.
        if (TextUtils.isEmpty(network)) {
            return true;
        }
        // The lowercased name must equal a set entry exactly; this is not a substring test.
        network = network.toLowerCase();
        // The set is built once, on the first call, and is then reused by later calls.
        if (blockedNetworks.isEmpty()) {
            blockedNetworks.add(XorCipher.xorToString(new byte[] {}, ""));
            blockedNetworks.add(XorCipher.xorToString(new byte[] {}, ""));
            blockedNetworks.add(XorCipher.xorToString(new byte[] {}, ""));
            blockedNetworks.add(XorCipher.xorToString(new byte[] {}, ""));
            blockedNetworks.add(XorCipher.xorToString(new byte[] {}, ""));
            blockedNetworks.add(XorCipher.xorToString(new byte[] {}, ""));
            blockedNetworks.add(XorCipher.xorToString(new byte[] {}, ""));
            blockedNetworks.add(XorCipher.xorToString(new byte[] {}, ""));
            blockedNetworks.add(XorCipher.xorToString(new byte[] {}, ""));
            blockedNetworks.add(XorCipher.xorToString(new byte[] {}, ""));
        }
        if (blockedNetworks.contains(network)) {
            return true;
        }
        // The region check runs for any network not excluded by name. A matching device locale
        // excludes every network, whatever its name.
        if (blockedRegions.isEmpty()) {
            blockedRegions.add(XorCipher.xorToString(new byte[] {}, ""));
            blockedRegions.add(XorCipher.xorToString(new byte[] {}, ""));
            blockedRegions.add(XorCipher.xorToString(new byte[] {}, ""));
            blockedRegions.add(XorCipher.xorToString(new byte[] {}, ""));
            blockedRegions.add(XorCipher.xorToString(new byte[] {}, ""));
        }
        // getLocale's two-part result is lowercased before the lookup, so a set entry matches only
        // if it is written in lowercase.
        final String locale = getLocale(TrackerConfig.getApplication());
        if (!TextUtils.isEmpty(locale)) {
            final String lowerLocale = locale.toLowerCase();
            if (blockedRegions.contains(lowerLocale)) {
                return true;
            }
        }
        return false;
    }

    /**
     * lstart marks the start of init. The attribution callback measures the delay against it, for
     * example init at 1000 ms and a callback at 4500 ms give 3500.
     */
    public static void init(Application application, String token) {
        final long lstart = System.currentTimeMillis();
        // This must come first, because isExcluded, getStoredNetwork and the Prefs calls below all
        // read the Application from TrackerConfig.
        TrackerConfig.setApplication(application);
        AnalyticsFacade.initDefault(application);

        // With a null token Adjust is never configured or started. The stored-network, attribution
        // and id logging below still run.
        if (token != null) {
            // OAID reading is enabled before Adjust.onCreate, so the SDK can use it from its first
            // session.
            AdjustOaid.readOaid(application);

            // The debug flag chooses both the environment string passed to AdjustConfig and
            // verbose SDK logging.
            final boolean debug = Prefs.isDebug(application);
            final String environment = debug ? XorCipher.xorToString(new byte[] {}, "") :
                    XorCipher.xorToString(new byte[] {}, "");


            final AdjustConfig config = new AdjustConfig(application, token, environment);
            if (debug) {
                config.setLogLevel(LogLevel.VERBOSE);
            }
            // On each attribution change, a non-empty network is saved under one Prefs key. A
            // network that is not excluded is also copied to a second key and logged, but only
            // while that second key is still empty, so that event fires at most once until the key
            // is cleared.
            config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
                @Override
                public void onAttributionChanged(AdjustAttribution attribution) {
                    Log.v(XorCipher.xorToString(new byte[] {}, ""), XorCipher.xorToString(new byte[] {}, "") + attribution.network);
                    try {
                        if (!TextUtils.isEmpty(attribution.network)) {
                            Log.v(XorCipher.xorToString(new byte[] {}, ""), XorCipher.xorToString(new byte[] {}, "") + attribution.network);
                            Prefs.putString(TrackerConfig.getApplication(), XorCipher.xorToString(new byte[] {}, ""), attribution.network);
                            final String lowerNetwork = attribution.network.toLowerCase();
                            if (!TextUtils.isEmpty(lowerNetwork) && !isExcluded(lowerNetwork)) {
                                if (TextUtils.isEmpty(Prefs.getString(TrackerConfig.getApplication(), XorCipher.xorToString(new byte[] {}, ""), ""))) {
                                    Prefs.putString(TrackerConfig.getApplication(), XorCipher.xorToString(new byte[] {}, ""), attribution.network);
                                    AnalyticsFacade.logStringEventInternal(
                                            XorCipher.xorToString(new byte[] {}, ""),
                                            attribution.network,
                                            true
                                    );
                                }
                            }
                        }

                        // The caller's listener is called inside the same try block, so an
                        // exception earlier in this block skips it.
                        if (onAttributionChangedListener != null) {
                            onAttributionChangedListener.onAttributionChanged(attribution);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // This separate try block makes the attribution report run even if the network
                    // handling above threw.
                    try {
                        final JSONObject json = new JSONObject();
                        Prefs.putJsonString(json, XorCipher.xorToString(new byte[] {}, ""), attribution.trackerName);
                        Prefs.putJsonString(json, XorCipher.xorToString(new byte[] {}, ""), attribution.trackerToken);
                        Prefs.putJsonString(json, XorCipher.xorToString(new byte[] {}, ""), attribution.adgroup);
                        Prefs.putJsonString(json, XorCipher.xorToString(new byte[] {}, ""), attribution.network);
                        Prefs.putJsonString(json, XorCipher.xorToString(new byte[] {}, ""), attribution.campaign);
                        Prefs.putJsonString(json, XorCipher.xorToString(new byte[] {}, ""), attribution.clickLabel);
                        Prefs.putJsonString(json, XorCipher.xorToString(new byte[] {}, ""), attribution.creative);
                        Prefs.putJsonString(json, XorCipher.xorToString(new byte[] {}, ""), attribution.costType);
                        Prefs.putJsonString(json, XorCipher.xorToString(new byte[] {}, ""), attribution.adid);
                        Prefs.putJsonString(json, XorCipher.xorToString(new byte[] {}, ""), attribution.costCurrency);
                        Prefs.putJsonString(json, XorCipher.xorToString(new byte[] {}, ""), attribution.fbInstallReferrer);
                        Prefs.putJsonObject(json, XorCipher.xorToString(new byte[] {}, ""), attribution.costAmount);

                        // The delay counts from the start of init, not from Adjust.onCreate. It is
                        // stored only when positive, but it is logged in every case.
                        final long lend = System.currentTimeMillis();
                        final long ldelta = lend - lstart;
                        if (ldelta > 0) {
                            Prefs.putLong(TrackerConfig.getApplication(), XorCipher.xorToString(new byte[] {}, ""), ldelta);
                        }
                        final JSONObject json2 = new JSONObject();
                        Prefs.putJsonLong(json2, XorCipher.xorToString(new byte[] {}, ""), ldelta);
                        Prefs.putJsonObject(json2, XorCipher.xorToString(new byte[] {}, ""), json);
                        AnalyticsFacade.logNormal(
                                XorCipher.xorToString(new byte[] {}, ""),
                                json2,
                                true
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Adjust is started only after its listener is attached, so the first attribution
            // result reaches the callback.
            Adjust.onCreate(config);
        }

        Log.v(TAG, XorCipher.xorToString(new byte[] {}, ""));

        // A network already saved by an earlier run is logged at once. Otherwise the SDK's current
        // attribution is checked, which can be null this early.
        final String network = getStoredNetwork();
        if (!TextUtils.isEmpty(network)) {
            AnalyticsFacade.logStringEventInternal(
                    XorCipher.xorToString(new byte[] {}, ""),
                    network,
                    true
            );
        } else {
            try {
                final AdjustAttribution attribution = Adjust.getAttribution();
                String attributionNetwork = "";
                if (attribution != null) {
                    attributionNetwork = attribution.network;
                }
                Log.v(TAG, XorCipher.xorToString(new byte[] {}, "") + attributionNetwork);
                // Only a non-empty, non-excluded network is logged, matching the rule in the
                // callback.
                if (!TextUtils.isEmpty(attributionNetwork) && !isExcluded(attributionNetwork)) {
                    AnalyticsFacade.logStringEventInternal(
                            XorCipher.xorToString(new byte[] {}, ""),
                            attributionNetwork,
                            true
                    );
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            final AdjustAttribution attribution = Adjust.getAttribution();
            // The report runs only when a positive delay is stored in Prefs and the current
            // attribution has a network. With a zero default on a fresh install, it is skipped
            // until such a value exists.
            final long attributionDelay = Prefs.getLong(TrackerConfig.getApplication(), XorCipher.xorToString(new byte[] {}, ""), 0);
            if (attribution != null && !TextUtils.isEmpty(attribution.network) && attributionDelay > 0) {
                final JSONObject json = new JSONObject();
                Prefs.putJsonString(json, XorCipher.xorToString(new byte[] {}, ""), attribution.network);
                Prefs.putJsonString(json, XorCipher.xorToString(new byte[] {}, ""), attribution.trackerToken);
                Prefs.putJsonString(json, XorCipher.xorToString(new byte[] {}, ""), attribution.trackerName);
                Prefs.putJsonString(json, XorCipher.xorToString(new byte[] {}, ""), attribution.adgroup);
                Prefs.putJsonString(json, XorCipher.xorToString(new byte[] {}, ""), attribution.clickLabel);
                Prefs.putJsonString(json, XorCipher.xorToString(new byte[] {}, ""), attribution.campaign);
                Prefs.putJsonString(json, XorCipher.xorToString(new byte[] {}, ""), attribution.creative);
                Prefs.putJsonString(json, XorCipher.xorToString(new byte[] {}, ""), attribution.costType);
                Prefs.putJsonString(json, XorCipher.xorToString(new byte[] {}, ""), attribution.adid);
                Prefs.putJsonObject(json, XorCipher.xorToString(new byte[] {}, ""), attribution.costAmount);
                Prefs.putJsonString(json, XorCipher.xorToString(new byte[] {}, ""), attribution.fbInstallReferrer);
                Prefs.putJsonString(json, XorCipher.xorToString(new byte[] {}, ""), attribution.costCurrency);

                final JSONObject json2 = new JSONObject();
                Prefs.putJsonObject(json2, XorCipher.xorToString(new byte[] {}, ""), json);
                Prefs.putJsonLong(json2, XorCipher.xorToString(new byte[] {}, ""), attributionDelay);
                AnalyticsFacade.logNormal(
                        XorCipher.xorToString(new byte[] {}, ""),
                        json2,
                        true
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The return value is ignored. The call only makes sure the advertising id gets cached for
        // getStoredId.
        fetchAdvertisingId();

        // The double-brace initializer builds an anonymous HashMap subclass whose instance block
        // adds the two entries.
        final HashMap<String, Object> idParams = new HashMap<String, Object>() {{
            put(XorCipher.xorToString(new byte[] {}, ""), XorCipher.xorToString(new byte[] {}, ""));
            put(XorCipher.xorToString(new byte[] {}, ""), XorCipher.xorToString(new byte[] {}, ""));
        }};

        AnalyticsFacade.logMapEvent(
                XorCipher.xorToString(new byte[] {}, ""),
                idParams
        );

        final HashMap<String, Object> versionParams = new HashMap<String, Object>() {{
            put(XorCipher.xorToString(new byte[] {}, ""), XorCipher.xorToString(new byte[] {}, ""));
            // The SDK version comes from Adjust at run time.
            put(XorCipher.xorToString(new byte[] {}, ""), Adjust.getSdkVersion());
        }};

        AnalyticsFacade.logMapEvent(
                XorCipher.xorToString(new byte[] {}, ""),
                versionParams
        );
    }

    /**
     * Returns the stored network string, or an empty string if none was saved.
     */
    public static String getStoredNetwork() {
        return Prefs.getString(TrackerConfig.getApplication(), XorCipher.xorToString(new byte[] {}, ""), "");
    }

    /**
     * Assigned by the static block below when the class is initialized, before any static method
     * runs.
     */
    private static String TAG = "";

    static {
        TAG = XorCipher.xorToString(new byte[] {}, "");
    }

    /**
     * Returns the cached advertising id if one is saved. Otherwise it starts a background thread
     * to fetch and store it and returns an empty string at once. The first call on a fresh install
     * therefore returns an empty string, and a later call returns the cached id once the thread
     * has finished. Each call made while nothing is cached starts a new thread.
     */
    private static String fetchAdvertisingId() {
        try {
            final String aid = Prefs.getString(
                    TrackerConfig.getApplication(),
                    XorCipher.xorToString(new byte[] {}, ""),
                    ""
            );
            if (!TextUtils.isEmpty(aid)) {
                Log.v(TAG, new StringBuilder()
                        .append(XorCipher.xorToString(new byte[] {}, ""))
                        .append(aid)
                        .toString());
                return aid;
            }
            // Fetch the advertising id in the background and store it
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The lookup runs on the new thread, so it does not block the caller,
                        // including init.
                        final AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(TrackerConfig.getApplication());
                        // Check if adInfo is null
                        if (adInfo != null) {
                            // The id is stored exactly as returned. If it is null or empty, the
                            // cache stays empty for later checks.
                            final String aid = adInfo.getId();
                            Log.v(XorCipher.xorToString(new byte[] {}, ""), new StringBuilder()
                                    .append(XorCipher.xorToString(new byte[] {}, ""))
                                    .append(aid)
                                    .toString());

                            Prefs.putString(TrackerConfig.getApplication(), XorCipher.xorToString(new byte[] {}, ""), aid);
                        }
                    } catch (Exception ex) {
                        // A failed fetch is only logged, so the next call tries again.
                        Log.i(
                                XorCipher.xorToString(new byte[] {}, ""),
                                XorCipher.xorToString(new byte[] {}, "") + ex.toString()
                        );
                    }
                }
            }).start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * Reads the advertising id cached by fetchAdvertisingId's background thread, or an empty
     * string before it has been stored.
     */
    public static String getStoredId() {
        return Prefs.getString(TrackerConfig.getApplication(), XorCipher.xorToString(new byte[] {}, ""), "");
    }

    /**
     * Forwards to Adjust.onResume. It is meant to be called when an activity resumes, paired with
     * onPause.
     */
    public static void onResume() {
        Adjust.onResume();
    }

    public static void onPause() {
        Adjust.onPause();
    }

    /**
     * Only one caller listener is kept. A new call replaces the old one, and null turns forwarding
     * off.
     */
    public static void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        AdjustTracker.onAttributionChangedListener = listener;
    }

    /**
     * Looks up the caller's key in TrackerConfig's event-token map. If the key is missing, nothing
     * is sent, the key is logged at debug level and false is returned.
     */
    public static boolean trackMappedEvent(String key, double revenue, String currency, String transactionId) {
        if (TrackerConfig.getEventTokens().containsKey(key)) {
            return trackEvent(key, TrackerConfig.getEventTokens().get(key), revenue, currency, transactionId);
        }
        Log.d(TAG, XorCipher.xorToString(new byte[] {}, "") + key);
        return false;
    }

    public static boolean trackMappedRevenue(String key, double revenue, String currency) {
        // A null transaction id means no order id is set on the event.
        return trackMappedEvent(key, revenue, currency, null);
    }

    public static boolean trackMappedEventSimple(String key) {
        // -1.0 fails the revenue-at-least-zero test in trackEvent, so no revenue is attached.
        return trackMappedEvent(key, -1.0, null, null);
    }

    public static void setEventTokenMap(final Map<String, String> dataMap) {
        // A null map is replaced with an empty one, so later containsKey lookups have a map to
        // query.
        TrackerConfig.setEventTokens(dataMap == null ? new HashMap<String, String>() : dataMap);
    }

    /**
     * Behaves the same as trackMappedEvent, except that a missing key is logged at info level
     * instead of debug.
     */
    public static boolean trackMappedEventLogged(String key, double revenue, String currency, String transactionId) {
        if (TrackerConfig.getEventTokens().containsKey(key)) {
            return trackEvent(key, TrackerConfig.getEventTokens().get(key), revenue, currency, transactionId);
        }
        Log.i(TAG, XorCipher.xorToString(new byte[] {}, "") + key);
        return false;
    }

    public static boolean trackMappedRevenueLogged(String key, double revenue, String currency) {
        return trackMappedEventLogged(key, revenue, currency, null);
    }

    public static boolean trackMappedEventSimpleLogged(String key) {
        return trackMappedEventLogged(key, -1.0, null, null);
    }

    /**
     * Returns a cached value if there is one. Otherwise it first looks for the earliest nets entry
     * contained in the lowercased creative and caches that entry, so when entries at positions 3
     * and 7 both match, the one at 3 wins. Failing that, a network containing any of three
     * substrings maps to one result and any other network to a second; either result is cached.
     */
    public static String resolveNetwork() {
        String ret = Prefs.getString(TrackerConfig.getApplication(), XorCipher.xorToString(new byte[] {}, ""), "");
        if (!TextUtils.isEmpty(ret)) {
            return ret;
        }
        // Order matters: earlier entries are tested first. An entry matches only if it is
        // lowercase, because the creative is lowercased before the test.
        final String[] nets = new String[] {
                XorCipher.xorToString(new byte[] {}, ""), XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""), XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""), XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""), XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""), XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""), XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""), XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""), XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""), XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""), XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""), XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""), XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""), XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""), XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""), XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""), XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""), XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""), XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""), XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""), XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""), XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""), XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""), XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""),
                XorCipher.xorToString(new byte[] {}, ""),
        };

        try {
            final AdjustAttribution attribution = Adjust.getAttribution();

            if (attribution != null) {
                final String creative = attribution.creative;
                if (!TextUtils.isEmpty(creative)) {
                    final String ncreative = creative.toLowerCase();
                    for (int i = 0; i < nets.length; i++) {
                        if (ncreative.contains(nets[i])) {
                            ret = nets[i];
                            Prefs.putString(TrackerConfig.getApplication(), XorCipher.xorToString(new byte[] {}, ""), ret);
                            return ret;
                        }
                    }
                }

                final String attrinet = attribution.network;
                if (!TextUtils.isEmpty(attrinet)) {
                    final String attrinetl = attrinet.toLowerCase();
                    if (attrinetl.contains(XorCipher.xorToString(new byte[] {}, "")) ||
                            attrinetl.contains(XorCipher.xorToString(new byte[] {}, "")) ||
                            attrinetl.contains(XorCipher.xorToString(new byte[] {}, ""))) {
                        ret = XorCipher.xorToString(new byte[] {}, "");
                    } else {
                        ret = XorCipher.xorToString(new byte[] {}, "");
                    }
                    Prefs.putString(TrackerConfig.getApplication(), XorCipher.xorToString(new byte[] {}, ""), ret);
                } else {
                    // attribution but network not yet set
                    ret = XorCipher.xorToString(new byte[] {}, "");
                }
            } else {
                // no attribution yet
                ret = XorCipher.xorToString(new byte[] {}, "");
            }
        } catch (Exception ignored) {
        }

        return ret;
    }

    /**
     * Serializes the current Adjust attribution fields into a JSON string through Prefs' helpers.
     * It returns an empty string when there is no attribution yet or building the JSON throws.
     */
    public static String getAttributionJson() {
        try {
            final AdjustAttribution attribution = Adjust.getAttribution();

            if (attribution != null) {
                JSONObject json = new JSONObject();
                Prefs.putJsonString(json, XorCipher.xorToString(new byte[] {}, ""), attribution.trackerToken);
                Prefs.putJsonString(json, XorCipher.xorToString(new byte[] {}, ""), attribution.trackerName);
                Prefs.putJsonString(json, XorCipher.xorToString(new byte[] {}, ""), attribution.network);
                Prefs.putJsonString(json, XorCipher.xorToString(new byte[] {}, ""), attribution.campaign);
                Prefs.putJsonString(json, XorCipher.xorToString(new byte[] {}, ""), attribution.adgroup);
                Prefs.putJsonString(json, XorCipher.xorToString(new byte[] {}, ""), attribution.creative);
                Prefs.putJsonString(json, XorCipher.xorToString(new byte[] {}, ""), attribution.clickLabel);
                Prefs.putJsonString(json, XorCipher.xorToString(new byte[] {}, ""), attribution.adid);
                Prefs.putJsonString(json, XorCipher.xorToString(new byte[] {}, ""), attribution.costType);
                Prefs.putJsonObject(json, XorCipher.xorToString(new byte[] {}, ""), attribution.costAmount);
                Prefs.putJsonString(json, XorCipher.xorToString(new byte[] {}, ""), attribution.costCurrency);
                Prefs.putJsonString(json, XorCipher.xorToString(new byte[] {}, ""), attribution.fbInstallReferrer);
                return json.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
