/*
 * Stand-in for the ironSource mediation SDK, which no registry here serves: keeps consent and
 * metadata, records the other calls and shows no ads. No rewarded video is available unless a
 * test's own setRewardedVideoAvailable(true) makes one; the rewarded-video listener is told of
 * each change, and showing an available video tells it the video was watched and rewarded.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class IronSource {

    public enum AD_UNIT { INTERSTITIAL, REWARDED_VIDEO }

    /** Metadata by key, as last set. */
    public static final Map<String, String> metaData = new HashMap<>();
    /** init, showRewardedVideo, onResume and onPause calls, in order, e.g. "showRewardedVideo inGameRewardAd". */
    public static final List<String> calls = new ArrayList<>();

    private static Boolean consent;
    private static boolean rewardedVideoAvailable;
    private static RewardedVideoListener rewardedVideoListener;

    private IronSource() {
    }

    public static void setConsent(boolean given) {
        consent = given;
    }

    /** The consent last set, or null when none was. */
    public static Boolean getConsent() {
        return consent;
    }

    public static void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        calls.add("init " + appKey + " " + Arrays.toString(adUnits));
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    /** For tests: makes a rewarded video available, or not. */
    public static void setRewardedVideoAvailable(boolean available) {
        boolean changed = available != rewardedVideoAvailable;
        rewardedVideoAvailable = available;
        if (changed && rewardedVideoListener != null)
            rewardedVideoListener.onRewardedVideoAvailabilityChanged(available);
    }

    public static void showRewardedVideo(String placement) {
        calls.add("showRewardedVideo " + placement);
        // When no video is available the listener hears nothing here, whereas the ironSource SDK
        // reports a show failure; when one is, only the reward is reported, with no open or close
        // calls.
        if (rewardedVideoAvailable && rewardedVideoListener != null)
            rewardedVideoListener.onRewardedVideoAdRewarded(placement);
    }

    public static void onResume(Activity activity) {
        calls.add("onResume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        calls.add("onPause " + activity.getClass().getSimpleName());
    }
}
