/*
 * Singleton that puts one facade over the InMobiUnifiedIdInterface singleton for rewarded video,
 * interstitial and banner ads. init must run first: it initialises the SDK with the activity and
 * container, then hands the SDK one bridging AdListener per ad type. Each bridge forwards every
 * event to whichever app listener is stored at that moment. The app may therefore call the setters
 * before or after init, and a null listener just drops the event. Show and click events also pass
 * through trackEvent, and a video show bumps showCount. The query and show methods delegate
 * straight to the SDK with no state of their own.
 */
package ads2;

import android.app.Activity;
import android.view.ViewGroup;

import com.vallalia.pool.knows.InMobiApp;
import com.britelix.core.rendering.InMobiUnifiedIdInterface;

import ads.text.XorCipher;
import app.billing.AppHelper;

/**
 * 广告管理器，集成InMobi聚合SDK。
 */
public class AdManager {

    private static final String TAG = XorCipher.xorToString(new byte[]{}, "");

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and every caller
     * shares the same listeners and counters.
     */
    private static final AdManager INSTANCE = new AdManager();

    /**
     * App-side targets for the bridges registered in init; null until set, and each bridge
     * callback checks for null before forwarding.
     */
    private AdListener bannerAdListener = null;

    private AdListener interstitialAdListener = null;

    private AdListener videoAdListener = null;

    private String adUnitId = "";

    /**
     * Raised by each rewarded video show event and reset to zero by recordFailure.
     */
    private int showCount = 0;

    /**
     * Kept in memory and also written to AppHelper storage on each recordFailure call.
     */
    private int failureCount = 0;

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Compares calendar-day buckets rather than elapsed hours, so a day change is detected even if
     * only minutes have passed since the last stored time. When the day differs, the current time
     * is saved, so a second call on the same day returns false. A stored default of 0 falls in day
     * 0, so the first call on any later date returns true.
     */
    private boolean isNewDay() {
        long lastTime = AppHelper.getLong(InMobiApp.instance, XorCipher.xorToString(new byte[]{}, ""), 0L);
        long timeNow = System.currentTimeMillis();
        // Integer division by 86,400,000 ms gives whole days since the epoch in UTC. For example,
        // 172,800,000 ms gives day 2 and 172,799,999 ms gives day 1, so those two instants count
        // as different days.
        int daysNow = (int) (timeNow / (1000 * 60 * 60 * 24));
        int daysLast = (int) (lastTime / (1000 * 60 * 60 * 24));
        boolean ret = daysNow != daysLast;
        if (ret) {
            AppHelper.saveLong(InMobiApp.instance, XorCipher.xorToString(new byte[]{}, ""), timeNow);
        }
        return ret;
    }

    /**
     * Allows attempts while fewer than five failures are recorded, so failure counts 0 to 4 return
     * true.
     */
    private boolean hasRetriesLeft() {
        return failureCount < 5;
    }

    private void incrementShowCount() {
        showCount++;
    }

    /**
     * Resets the show streak, increments failureCount and persists the new total so it survives a
     * restart.
     */
    private void recordFailure() {
        showCount = 0;
        failureCount++;
        AppHelper.saveInt(InMobiApp.instance, XorCipher.xorToString(new byte[]{}, ""), failureCount);
    }

    /**
     * The order matters: the SDK is initialised before any listener is handed to it, and then the
     * bridges for video, interstitial and banner are installed in that order.
     */
    public void init(Activity activity, ViewGroup viewGroup) {
        InMobiUnifiedIdInterface adMgr = InMobiUnifiedIdInterface.getInstance();
        adMgr.init(activity, viewGroup);
        registerVideoListener(activity);
        registerInterstitialListener(activity);
        registerBannerListener(activity, viewGroup);
    }

    /**
     * Asks the SDK, via fadeVideoAd, whether a rewarded video is available for the unit; this
     * class adds no caching.
     */
    public boolean hasRewardedVideo(String adUnitId) {
        return InMobiUnifiedIdInterface.getInstance().fadeVideoAd(adUnitId);
    }

    /**
     * Asks the SDK to show the video; outcomes arrive through the video bridge callbacks, not as a
     * return value.
     */
    public void showRewardedVideo(String adUnitId) {
        InMobiUnifiedIdInterface.getInstance().seeVideoAd(adUnitId);
    }

    public boolean isInterstitialReady(String adUnitId) {
        return InMobiUnifiedIdInterface.getInstance().hasInterstitialAdOk(adUnitId);
    }

    public void seeInterstitialAd(String adUnitId) {
        InMobiUnifiedIdInterface.getInstance().seeInterstitialAd(adUnitId);
    }

    /**
     * The position value is passed to the SDK unchanged; this class does not check its range.
     */
    public void seeBannerAd(int adPosition) {
        InMobiUnifiedIdInterface.getInstance().seeBannerAd(adPosition);
    }

    public void lostBannerAd() {
        InMobiUnifiedIdInterface.getInstance().lostBannerAd();
    }

    /**
     * Only the reference is stored; the bridge reads it when each event arrives, so swapping
     * listeners takes effect at the next event.
     */
    public void setBannerAdListener(AdListener adListener) {
        bannerAdListener = adListener;
    }

    public void setInterstitialAdListener(AdListener adListener) {
        interstitialAdListener = adListener;
    }

    public void setVideoAdListener(AdListener adListener) {
        videoAdListener = adListener;
    }

    /**
     * The anonymous AdListener is the object the SDK calls; it forwards to videoAdListener and
     * adds show counting and event tracking.
     */
    private void registerVideoListener(Activity activity) {
        InMobiUnifiedIdInterface adMgr = InMobiUnifiedIdInterface.getInstance();
        adMgr.setVideoAdListener(new AdListener() {
            @Override
            public void onAdLoaded(String screen) {

                if (videoAdListener != null) {
                    videoAdListener.onAdLoaded(screen);
                }
            }

            @Override
            public void onAdLoadFailed(String screen) {

                if (videoAdListener != null) {
                    videoAdListener.onAdLoadFailed(screen);
                }
            }

            @Override
            public void onAdShow(String screen) {

                // Counting happens before the app listener runs, so a listener that reads
                // showCount already sees the current show included.
                incrementShowCount();
                trackEvent(XorCipher.xorToString(new byte[]{}, ""),
                        XorCipher.xorToString(new byte[]{}, ""),
                        XorCipher.xorToString(new byte[]{}, ""));

                if (videoAdListener != null) {
                    videoAdListener.onAdShow(screen);
                }
            }

            @Override
            public void onAdClicked(String screen) {
                trackEvent(XorCipher.xorToString(new byte[]{}, ""),
                        XorCipher.xorToString(new byte[]{}, ""),
                        XorCipher.xorToString(new byte[]{}, ""));
                if (videoAdListener != null) {
                    videoAdListener.onAdClicked(screen);
                }
            }

            @Override
            public void onAdRewarded(String screen) {

                if (videoAdListener != null) {
                    videoAdListener.onAdRewarded(screen);
                }
            }

            @Override
            public void onAdClosed(String screen) {
                if (videoAdListener != null) {
                    videoAdListener.onAdClosed(screen);
                }
            }
        });
    }

    /**
     * Same forwarding pattern as the video bridge, but a show event here does not touch showCount.
     */
    private void registerInterstitialListener(Activity activity) {
        InMobiUnifiedIdInterface adMgr = InMobiUnifiedIdInterface.getInstance();
        adMgr.setInterstitialAdListener(new AdListener() {

            @Override
            public void onAdLoaded(String screen) {

                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdLoaded(screen);
                }
            }

            @Override
            public void onAdLoadFailed(String screen) {

                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdLoadFailed(screen);
                }
            }

            @Override
            public void onAdShow(String screen) {
                trackEvent(XorCipher.xorToString(new byte[]{}, ""),
                        XorCipher.xorToString(new byte[]{}, ""),
                        XorCipher.xorToString(new byte[]{}, ""));

                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdShow(screen);
                }
            }

            @Override
            public void onAdClicked(String screen) {

                trackEvent(XorCipher.xorToString(new byte[]{}, ""),
                        XorCipher.xorToString(new byte[]{}, ""),
                        XorCipher.xorToString(new byte[]{}, ""));
                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdClicked(screen);
                }
            }

            @Override
            public void onAdRewarded(String screen) {
                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdRewarded(screen);
                }
            }

            @Override
            public void onAdClosed(String screen) {
                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdClosed(screen);
                }
            }
        });
    }

    /**
     * The activity and view group parameters are not read here; the container reached the SDK
     * earlier, through its own init call.
     */
    private void registerBannerListener(Activity activity, ViewGroup viewGroup) {
        InMobiUnifiedIdInterface adMgr = InMobiUnifiedIdInterface.getInstance();
        adMgr.setBannerAdListener(new AdListener() {
            @Override
            public void onAdLoaded(String screen) {

                if (bannerAdListener != null) {
                    bannerAdListener.onAdLoaded(screen);
                }
            }

            @Override
            public void onAdLoadFailed(String screen) {
                if (bannerAdListener != null) {
                    bannerAdListener.onAdLoadFailed(screen);
                }
            }

            @Override
            public void onAdShow(String screen) {
                trackEvent(XorCipher.xorToString(new byte[]{}, ""),
                        XorCipher.xorToString(new byte[]{}, ""),
                        XorCipher.xorToString(new byte[]{}, ""));
                if (bannerAdListener != null) {
                    bannerAdListener.onAdShow(screen);
                }
            }

            @Override
            public void onAdClicked(String screen) {

                trackEvent(XorCipher.xorToString(new byte[]{}, ""),
                        XorCipher.xorToString(new byte[]{}, ""),
                        XorCipher.xorToString(new byte[]{}, ""));
                if (bannerAdListener != null) {
                    bannerAdListener.onAdClicked(screen);
                }
            }

            @Override
            public void onAdRewarded(String screen) {
                if (bannerAdListener != null) {
                    bannerAdListener.onAdRewarded(screen);
                }
            }

            @Override
            public void onAdClosed(String screen) {
                if (bannerAdListener != null) {
                    bannerAdListener.onAdClosed(screen);
                }
            }
        });
    }

    private void trackEvent(String category, String action, String screen) {
    }
}
