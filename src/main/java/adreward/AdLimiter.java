/*
 * Decides whether an ad may be shown again, using two independent limits: a cooldown in seconds
 * since the last show and a cap on the number of shows. A limit of zero or less disables that
 * check, and both limits start at -1. The show count is stored through AppHelper under prefixKey
 * plus the ad id, so it outlives this object, while the last show time lives only in memory.
 * recordShow updates both values and canShow reads them.
 */
package adreward;

import static ads.text.XorCipher.xorToString;

import android.content.Context;
import android.util.Log;

import app.billing.AppHelper;

/**
 * 广告展示限制逻辑
 */
public class AdLimiter {
    private static String prefixKey = "";
    private final String TAG = xorToString(new byte[]{}, "");
    static {
        prefixKey = xorToString(new byte[]{}, "");
    }

    private Context context;
    private String adId = "";
    private long limitSeconds = -1; // 冷却时间
    private int limitCount = -1;    // 展示次数上限
    private long lastShowTime = 0;  // 上次展示时间
    private int showCount = 0;      // 展示次数
    /**
     * 构造方法
     * @param adId 广告ID
     */
    public AdLimiter(Context context, String adId) {
        this.context = context;
        this.adId = adId;
        // The stored count is restored here and defaults to 0. lastShowTime stays 0, so the
        // cooldown never blocks the first show after construction.
        showCount = AppHelper.getInt(context, getPrefKey(), 0);
    }

    private String getPrefKey() {
        return prefixKey + adId;
    }

    // 保存showCount
    private void saveCount() {
        AppHelper.saveInt(context, getPrefKey(), showCount);
    }

    /**
     * 检查是否被限制展示
     * @return 被限制时返回true,否则返回false
     */
    private boolean isLimited() {
        // Example: with limitSeconds 30 and the last show 10 s ago, 10000 <= 30000, so the
        // cooldown blocks; it still blocks at exactly 30000 ms. With limitCount 3 and showCount 3,
        // the cap blocks.
        long currentTime = System.currentTimeMillis();
        // 检查冷却时间
        boolean timeLimitHit = (limitSeconds > 0) && ((currentTime - lastShowTime) <= (limitSeconds * 1000));
        // 检查展示次数
        boolean countLimitHit = (limitCount > 0) && (showCount >= limitCount);
        // 合并限制条件
        boolean isLimited = timeLimitHit || countLimitHit;
        Log.v(TAG,
              xorToString(new byte[]{}, "") + adId + xorToString(new byte[]{}, "") + isLimited + xorToString(new byte[]{}, "") + (
                      currentTime - lastShowTime) + xorToString(new byte[]{},
                                                                                                          "") + limitSeconds + xorToString(new byte[]{},
                                                                                                                                    "") + showCount + xorToString(new byte[]{},
                                                                                                                                                              "") + limitCount);
        return isLimited;
    }

    public void resetCount() {
        showCount = 0;
        saveCount();
    }

    /**
     * 设置冷却时间（秒）
     */
    public void setLimitSeconds(int limitSeconds) {
        this.limitSeconds = limitSeconds;
    }

    /**
     * 设置展示次数限制
     */
    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    /**
     * 判断是否可以显示广告
     * @return 如果不能显示返回false,否则返回true
     */
    public boolean canShow() {
        return !isLimited();
    }

    /**
     * 广告显示
     */
    public void recordShow() {
        // Each recorded show is saved at once, so the cap keeps counting across restarts until
        // resetCount sets the count back to 0.
        showCount++;
        lastShowTime = System.currentTimeMillis();
        saveCount();
    }
}
