/*
 * Holds one ad-related record and turns it into a JSONObject for reporting. Three constructors
 * fill more and more fields, and any field a constructor doesn't take stays null. The two longer
 * constructors also read the VPN state through AppHelper.hasVpnInterface, but only when
 * ReportFlags.reportEnabled is true at construction. toJson writes every field under a key
 * produced by XorCipher.xorToString. It adds the VPN flag only if the same flag is true when
 * toJson runs.
 */
package io;

import ads.text.XorCipher;
import app.billing.AppHelper;
import app.analytics.ReportFlags;
import org.json.JSONObject;

public class AdEvent extends JsonSerializable {
    String adId;
    String type;
    String id;
    String name;
    String category;
    double score;
    String providerName;
    String providerKey;
    String network;
    String region;
    boolean vpnActive;
    String extra;
    String extraValue;

    /**
     * Leaves the provider, network, region and extra fields null and vpnActive false, even while
     * reporting is enabled.
     */
    public AdEvent(String adId, String type, String id, String name, String category, double score) {
        this.adId = adId;
        this.type = type;
        this.id = id;
        this.name = name;
        this.category = category;
        this.score = score;
    }

    public AdEvent(String adId, String type, String id, String name, String category, double score,
                   String providerName, String providerKey, String network, String region) {
        this.adId = adId;
        this.type = type;
        this.id = id;
        this.name = name;
        this.category = category;
        this.score = score;
        this.providerName = providerName;
        this.providerKey = providerKey;
        this.network = network;
        this.region = region;

        // The VPN state is sampled once, here, so a later change of network interfaces is not seen
        // by toJson.
        if (ReportFlags.reportEnabled) {
            vpnActive = AppHelper.hasVpnInterface();
        }
    }

    public AdEvent(String adId, String type, String id, String name, String category, double score,
                   String providerName, String providerKey, String network, String region,
                   String extra, String extraValue) {
        this.adId = adId;
        this.type = type;
        this.id = id;
        this.name = name;
        this.category = category;
        this.score = score;
        this.providerName = providerName;
        this.providerKey = providerKey;
        this.network = network;
        this.region = region;

        this.extra = extra;
        this.extraValue = extraValue;

        if (ReportFlags.reportEnabled) {
            vpnActive = AppHelper.hasVpnInterface();
        }
    }

    /**
     * All puts share one try, so an exception at any key skips the remaining puts, and the partly
     * filled object is still returned instead of null.
     */
    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(XorCipher.xorToString(new byte[]{}, ""), adId);
            jsonObject.put(XorCipher.xorToString(new byte[]{}, ""), type);
            jsonObject.put(XorCipher.xorToString(new byte[]{}, ""), id);
            jsonObject.put(XorCipher.xorToString(new byte[]{}, ""), name);
            jsonObject.put(XorCipher.xorToString(new byte[]{}, ""), category);
            jsonObject.put(XorCipher.xorToString(new byte[]{}, ""), score);
            jsonObject.put(XorCipher.xorToString(new byte[]{}, ""), providerName);
            jsonObject.put(XorCipher.xorToString(new byte[]{}, ""), providerKey);
            jsonObject.put(XorCipher.xorToString(new byte[]{}, ""), network);
            jsonObject.put(XorCipher.xorToString(new byte[]{}, ""), region);
            jsonObject.put(XorCipher.xorToString(new byte[]{}, ""), extra);
            jsonObject.put(XorCipher.xorToString(new byte[]{}, ""), extraValue);

            // The flag is checked again here, so an event built with the six-argument constructor
            // reports false while reporting is on, because that constructor never sets vpnActive.
            if (ReportFlags.reportEnabled) {
                jsonObject.put(XorCipher.xorToString(new byte[]{}, ""), vpnActive);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
