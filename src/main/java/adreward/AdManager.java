/*
 * Keeps one shared registry of ad slots keyed by slot id and of reward containers keyed by ad id,
 * and routes ad events to analytics and to an SdkEventListener. parseConfig creates or updates
 * slots from a JSON configuration and gives each one an AdInfo and an AdLimiter. showOverlay then
 * places a slot's overlay view if its limiter allows it and, for one ad type, registers a
 * container that AdSlot picks up on click. hideAd, showAd and releaseAd act on a slot found by id.
 * AdSlot calls the report and notify methods when an ad is shown, clicked, closed or rewarded.
 */
package adreward;

import static ads.text.XorCipher.xorToString;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.sdk.SdkEventListener;
import app.analytics.AnalyticsFacade;
import sdk.facade.AppContext;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private Map<String, AdSlot> adSlots = new HashMap<>();
    private Map<String, AdContainer> adContainers = new HashMap<>();
    private SdkEventListener listener;

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the live map, not a copy; AdSlot reads its container from it on the first click.
     */
    public Map<String, AdContainer> getAdContainers() {
        return adContainers;
    }

    /**
     * Returns null for an id never seen by parseConfig, and each public method that takes a slot
     * id checks for that and then does nothing.
     */
    private AdSlot findSlot(String slotId) {
        if (adSlots.containsKey(slotId)) {
            return adSlots.get(slotId);
        }
        return null;
    }

    public void parseConfig(String json) {
        // The raw configuration is logged only when AppContext.isDebug reports a debug build.
        if (AppContext.isDebug(AppContext.getApplication())) {
            Log.v(xorToString(new byte[]{}, ""), json);
        }
        try {
            JSONObject adObject = new JSONObject(json);
            // 解析广告配置
            JSONObject rewardAd = adObject.optJSONObject(xorToString(new byte[]{}, ""));
            // A missing section or a missing placement array returns early and leaves all existing
            // slots as they were.
            if (rewardAd == null) {
                return;
            }

            // 解析广告位置
            JSONArray placements = rewardAd.optJSONArray(xorToString(new byte[]{}, ""));
            if (placements == null) {
                return;
            }
            for (int i = 0; i < placements.length(); i++) {
                // Entries that are not objects, or that have an empty slot id, are skipped, and
                // the later entries still load.
                JSONObject placement = placements.optJSONObject(i);
                if (placement != null) {
                    String slotId = placement.optString(xorToString(new byte[]{}, ""));
                    if (TextUtils.isEmpty(slotId)) {
                        continue;
                    }

                    // 获取广告位
                    AdSlot slot = findSlot(slotId);
                    // An existing slot is reused, so its views, container and limiter survive a
                    // reload and only its AdInfo fields are overwritten. A duplicate id later in
                    // the array overwrites the earlier entry.
                    if (slot == null) {
                        slot = new AdSlot();
                        adSlots.put(slotId, slot);
                    }

                    String title = placement.optString(xorToString(new byte[]{}, ""),
                                                       "");
                    String imageUrl = placement.optString(xorToString(new byte[]{}, ""),
                                                          "");
                    String type = placement.optString(xorToString(new byte[]{}, ""));
                    // Unlike the other text fields, urlRule falls back to a fixed key instead of
                    // an empty string.
                    String urlRule = placement.optString(xorToString(new byte[]{}, ""),
                                                         xorToString(new byte[]{}, ""));
                    String url = placement.optString(xorToString(new byte[]{}, ""),
                                                     "");

                    // When the rule equals one particular key, a marker inside a non-empty url is
                    // replaced with the id returned by AnalyticsFacade.getSavedId.
                    if (TextUtils.equals(urlRule, xorToString(new byte[]{}, ""))) {
                        if (!TextUtils.isEmpty(url)) {
                            url = url.replace(xorToString(new byte[]{}, ""),
                                              AnalyticsFacade.getSavedId());
                        }
                    }
                    String packageName = placement.optString(xorToString(new byte[]{}, ""),
                                                             "");
                    // The numeric fields default to -1, which AdLimiter treats as no limit.
                    long displayDuration = placement.optLong(xorToString(new byte[]{}, ""),
                                                             -1L);
                    long cooldownSeconds = placement.optLong(xorToString(new byte[]{}, ""),
                                                            -1L);
                    int maxCount = placement.optInt(xorToString(new byte[]{}, ""),
                                                    -1);

                    // 更新/创建广告位信息
                    if (slot.info == null) {
                        slot.info = new AdInfo();
                    }
                    slot.info.id = slotId;
                    slot.info.title = title;
                    slot.info.imageUrl = imageUrl;
                    slot.info.type = type;
                    slot.info.urlRule = urlRule;
                    slot.info.url = url;
                    slot.info.packageName = packageName;
                    slot.info.displayDuration = displayDuration;
                    slot.info.cooldownSeconds = cooldownSeconds;
                    slot.info.maxCount = maxCount;
                    if (slot.limiter == null) {
                        // The limiter is created once per slot, so its constructor reads the
                        // stored show count only the first time.
                        slot.limiter = new AdLimiter(AppContext.getApplication(), slotId);
                    }
                    // When AppContext.isReady, every parse sets the stored count back to 0;
                    // otherwise the count carried over from storage keeps counting toward the cap.
                    if (AppContext.isReady()) {
                        slot.limiter.resetCount();
                    }
                    slot.limiter.setLimitCount(slot.info.maxCount);
                    // The cooldown is cast to int and then widened back to a long inside
                    // AdLimiter, so a configured 30 becomes a 30-second cooldown, compared as
                    // 30000 ms.
                    slot.limiter.setLimitSeconds((int) slot.info.cooldownSeconds);
                }
            }

        } catch (JSONException e) {
            // A parse error stops the loop, and placements handled before it keep their updates.
            e.printStackTrace();
        }
    }

    /**
     * 创建广告容器
     */
    private void createContainer(Activity activity, String slotId) {
        AdSlot slot = findSlot(slotId);
        // Only slots of one specific type get a container, and at most one per ad id. A second
        // call finds the existing entry and keeps that container along with the activity it was
        // built with.
        if (slot != null && TextUtils.equals(slot.info.type, xorToString(new byte[]{}, ""))) {
            if (!adContainers.containsKey(slot.info.id)) {
                AdContainer container = new AdContainer(activity, slot.info);
                adContainers.put(slot.info.id, container);
            }
        }
    }

    /**
     * 显示悬浮广告
     */
    public void showOverlay(Activity activity, String slotId, int width, int height, int x, int y) {
        AdSlot slot = findSlot(slotId);
        // The slot must have been configured and its limiter must allow the show. placeAd runs
        // before the container is registered, and placeAd records the show only when its view is
        // newly attached.
        if (slot != null && slot.limiter != null && slot.limiter.canShow()) {
            slot.placeAd(activity, width, height, x, y);
            createContainer(activity, slotId);
        }
    }

    /**
     * 释放广告资源
     */
    public void releaseAd(String slotId) {
        AdSlot slot = findSlot(slotId);
        if (slot != null) {
            // dispose recycles the container the slot picked up on click, if there is one, before
            // the map entry is dropped. A container that was never clicked is only removed from
            // the map, not recycled.
            slot.dispose();
            removeContainer(slotId);
        }
    }

    /**
     * 移除广告容器
     */
    private void removeContainer(String slotId) {
        AdSlot slot = findSlot(slotId);
        if (slot != null && TextUtils.equals(slot.info.type, xorToString(new byte[]{}, ""))) {
            if (adContainers.containsKey(slot.info.id)) {
                adContainers.remove(slot.info.id);
            }
        }
    }

    /**
     * 隐藏广告
     */
    public void hideAd(String slotId) {
        AdSlot slot = findSlot(slotId);
        if (slot != null) {
            // Does nothing until the slot has picked up a container on its first click; showAd
            // behaves the same way.
            slot.hideContainer();
        }
    }

    /**
     * 显示广告
     */
    public void showAd(String slotId) {
        AdSlot slot = findSlot(slotId);
        if (slot != null) {
            slot.showContainer();
        }
    }

    public void setListener(SdkEventListener listener) {
        this.listener = listener;
    }

    /**
     * 上报广告展示
     */
    public void reportImpression(AdSlot slot) {
        if (slot != null && slot.info != null) {
            // Analytics is logged even when no listener is set, with the slot id as both label and
            // transaction id, a value of 0, and an empty currency and provider.
            logAd(xorToString(new byte[]{}, ""),
                                                     xorToString(new byte[]{}, ""),
                                                     slot.info.id,
                                                     xorToString(new byte[]{}, ""),
                                                     xorToString(new byte[]{}, ""),
                                                     0d,
                                                     "",
                                                     "",
                                                     xorToString(new byte[]{},
                                                         ""),
                                                     slot.info.id);
            if (listener != null) {
                // The JSON report is built and passed on only when a listener is set.
                String report = buildReportJson(slot.info,
                                                xorToString(new byte[]{}, ""));
                listener.onImpression(report);
            }
        }
    }

    /**
     * 上报广告点击
     */
    public void reportClick(AdSlot slot) {
        if (slot != null && slot.info != null) {
            logAd(xorToString(new byte[]{}, ""),
                                                     xorToString(new byte[]{}, ""),
                                                     slot.info.id,
                                                     xorToString(new byte[]{}, ""),
                                                     xorToString(new byte[]{}, ""),
                                                     0d,
                                                     "",
                                                     "",
                                                     xorToString(new byte[]{},
                                                         ""),
                                                     slot.info.id);
            if (listener != null) {
                String report = buildReportJson(slot.info,
                                                xorToString(new byte[]{}, ""));
                listener.onClick(report);
            }
        }
    }

    public void notifyClosed(AdSlot slot) {
        // Close and reward events go only to the listener and are not logged to analytics.
        if (listener != null && slot != null && slot.info != null) {
            String report = buildReportJson(slot.info,
                                             xorToString(new byte[]{}, ""));
            listener.onClose(report);
        }
    }

    public void notifyRewarded(AdSlot slot) {
        if (listener != null && slot != null && slot.info != null) {
            String report = buildReportJson(slot.info,
                                            xorToString(new byte[]{}, ""));
            listener.onReward(report);
        }
    }

    /**
     * 构建上报用的 JSON 字符串
     */
    private String buildReportJson(AdInfo info, String status) {
        if (info != null) {
            try {
                JSONObject body = new JSONObject();
                // Builds an object holding the ad id, one fixed value, the ad type and the given
                // status; putOpt leaves out any entry whose value is null.
                body.putOpt(xorToString(new byte[]{}, ""), info.id);
                body.putOpt(xorToString(new byte[]{}, ""),
                            xorToString(new byte[]{}, ""));
                body.putOpt(xorToString(new byte[]{}, ""), info.type);
                body.putOpt(xorToString(new byte[]{}, ""), status);
                return body.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when info is null or when building the object throws, so callers then receive
        // this fixed fallback string instead of JSON.
        return xorToString(new byte[]{}, "");
    }

    private void logAd(String event,
                       String eventCategory,
                       String eventLabel,
                       String eventAction,
                       String adId,
                       double value,
                       String currency,
                       String adProvider,
                       String adFormat,
                       String transactionId) {
        AnalyticsFacade.logAd(event,
                              eventCategory,
                              eventLabel,
                              eventAction,
                              adId,
                              value,
                              currency,
                              adProvider,
                              adFormat,
                              transactionId);
    }
}
