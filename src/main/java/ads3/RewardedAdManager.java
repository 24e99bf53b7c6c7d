/*
 * Loads and shows a MAX rewarded video through a RewardedAdWrapper, from a singleton that reports
 * events to one AdEventListener with the placement given to the last successful showRewardedVideo
 * call. initialize or a changed ad unit id builds the wrapper and attaches a listener that
 * forwards each SDK event, resets the retry counter on load, display and hide, and reloads after
 * the ad is closed. Load and display failures post a reload to the AppContext handler with a delay
 * that doubles per attempt. hasRewardedVideo also reloads when no ad is ready more than 45 seconds
 * after a display began.
 */
package ads3;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import ads.RewardedAdWrapper;
import ads.text.XorCipher;
import sdk.facade.AppContext;

/**
 * 管理激励视频广告，通过getInstance()获取实例，
 * 展示时传入placement，回调中带回该placement。
 * 加载或展示失败时按指数退避重试。
 */
public class RewardedAdManager {

    private static String TAG="";
    private static final RewardedAdManager instance=new RewardedAdManager();
    private RewardedAdWrapper rewardedAd;

    private String adUnitId="";
    /**
     * Exponent for the retry delay: 0 gives 1 s, and scheduleRetry caps it at 9, so a delay never
     * exceeds 512 s.
     */
    private int retryAttempt=0;
    /**
     * Time of the last display, cleared on hide or when hasRewardedVideo reloads; zero means no
     * stale-display check is pending.
     */
    private long lastDisplayTime=0;
    /**
     * Static and public; every callback reports this value, so events for the load that follows a
     * show carry that show's placement.
     */
    public static String currentPlacement="";

    private AdEventListener listener=null;

    private RewardedAdManager(){}

    public static RewardedAdManager getInstance(){
        return instance;
    }

    static{
        TAG= XorCipher.xorToString(new byte[]{},"");
    }

    /**
     * setAdUnitId has to come first, or loadAd returns without creating the wrapper.
     */
    public RewardedAdManager initialize(Activity activity){
        loadAd(activity);
        return this;
    }

    /**
     * The placement argument plays no part in the check; the result stays false until a wrapper
     * has been created.
     */
    public boolean hasRewardedVideo(String placement){
        if(rewardedAd==null){
            return false;
        }
        if(rewardedAd.isReady()){
            return true;
        }else{
            //展示超过45秒后仍未就绪时重新加载
            if(lastDisplayTime>0 && System.currentTimeMillis()-lastDisplayTime>45000){
                // Cleared before reloading so one stale display triggers only one extra load:
                // displayed at t=0, a call at 46 s reloads and a call at 50 s does not.
                lastDisplayTime=0;
                rewardedAd.loadAd();
            }
            return false;
        }
    }

    public void showRewardedVideo(Activity activity,String placement){
        if(hasRewardedVideo(placement)){
            // Stored before showing so display, reward and close callbacks report it; when no ad
            // is ready nothing happens and the old value stays.
            currentPlacement=placement;
            rewardedAd.showAdWithActivity(activity,placement);
        }
    }



    public RewardedAdManager setListener(AdEventListener listener){
        this.listener=listener;
        return this;
    }

    public RewardedAdManager setAdUnitId(String adUnitId){
        this.adUnitId=adUnitId;
        return this;
    }

    public RewardedAdManager updateAdUnitId(String newId){
        if(TextUtils.isEmpty(newId)){
            Log.v(TAG, XorCipher.xorToString(new byte[]{},""));
        }else if(!TextUtils.equals(newId,adUnitId)){
            adUnitId=newId;
            Log.v(TAG, XorCipher.xorToString(new byte[]{},""));
            // Reloads with whatever activity AppContext reports as current; loadAd returns early
            // if it is null or finishing.
            loadAd(AppContext.getCurrentActivity());
        }else{
            Log.v(TAG, XorCipher.xorToString(new byte[]{},""));
        }
        return this;
    }




    private void loadAd(Activity activity) {
        // An exception during setup is printed and swallowed, leaving rewardedAd as last assigned.
        try {
            if (TextUtils.isEmpty(adUnitId)) {
                Log.e(TAG, XorCipher.xorToString(new byte[]{},""));
                return;
            }
            if (TextUtils.equals(adUnitId, XorCipher.xorToString(new byte[]{},""))) {
                Log.e(TAG, XorCipher.xorToString(new byte[]{}, ""));
                return;
            }
            if (activity == null || activity.isFinishing()) {
                Log.e(TAG, XorCipher.xorToString(new byte[]{},""));
                return;
            }
            // The wrapper comes from RewardedAdWrapper.getInstance for this id and activity, and a
            // new listener is set on it on every call.
            rewardedAd = RewardedAdWrapper.getInstance(adUnitId, activity);
            rewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    if(listener!=null){
                        listener.onAdLoaded(currentPlacement);
                    }
                    // A successful load restarts the next failure sequence at the 1-second delay.
                    resetRetry();
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    lastDisplayTime=System.currentTimeMillis();
                    if(listener!=null){
                        listener.onAdShow(currentPlacement);
                    }
                    resetRetry();
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    lastDisplayTime=0;
                    if(listener!=null){
                        listener.onAdClosed(currentPlacement);
                    }
                    // Resets and reloads on every close, so a new ad is requested without waiting
                    // for a failure.
                    resetRetry();
                    if (rewardedAd != null) {
                        rewardedAd.loadAd();
                    }
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                    if(listener!=null){
                        listener.onAdClicked(currentPlacement);
                    }
                }

                @Override
                public void onAdLoadFailed(String s, MaxError maxError) {
                    //加载失败时执行retry的逻辑
                    Log.e(XorCipher.xorToString(new byte[]{},""), XorCipher.xorToString(new byte[]{},"")+maxError.getMessage());

                    if(listener!=null){
                        listener.onAdLoadFailed(currentPlacement);
                    }
                    // Each failure posts one delayed reload; the counter goes back to zero only on
                    // a load, display or hide.
                    scheduleRetry();



                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    Log.e(XorCipher.xorToString(new byte[]{}, ""), XorCipher.xorToString(new byte[]{},"")+maxError.getAdLoadFailureInfo());

                    //只有失败了，才会执行retry的逻辑
                    scheduleRetry();
                }

                @Override
                public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                    if(listener!=null){
                        listener.onAdRewarded(currentPlacement);
                    }
                }

                @Override
                public void onRewardedVideoStarted(MaxAd maxAd) {

                }

                @Override
                public void onRewardedVideoCompleted(MaxAd maxAd) {

                }
            });
            rewardedAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void resetRetry(){
        retryAttempt=0;
    }

    /**
     * Delay is 2^retryAttempt seconds with the attempt clamped to 9 first: attempts 0, 1, 2 give
     * 1, 2 and 4 s, and from the tenth failure on each retry waits 512 s. The increment follows
     * the post, so the counter can hold 10 until the next clamp.
     */
    private void scheduleRetry(){
        if(retryAttempt>9){
            retryAttempt=9;
        }
        int delay=(int) Math.pow(2,retryAttempt)*1000;
        AppContext.getHandler().postDelayed(retryRunnable,delay);
        retryAttempt++;
    }


    /**
     * One shared runnable posted by scheduleRetry; it reloads whichever wrapper is current when it
     * runs, and does nothing if none exists.
     */
    private final Runnable retryRunnable=new Runnable() {
        @Override
        public void run() {
            if(rewardedAd!=null){
                rewardedAd.loadAd();
            }
        }
    };
}
