/*
 * Stand-in for the ironSource mediation SDK's rewarded-video listener, which no registry here
 * serves: only the two calls the game answers, told by the IronSource stand-in.
 */
package com.ironsource.mediationsdk.sdk;

public interface RewardedVideoListener {

    void onRewardedVideoAvailabilityChanged(boolean available);

    void onRewardedVideoAdRewarded(String placement);
}
