/*
 * Manages a single process-wide interstitial ad for podcast screens: preloadAd loads one ad into
 * static state, and showAd consumes it before running a continuation. Premium users get no ad and
 * their continuation runs at once. Shows are throttled by a minimum interval counted from the last
 * actual display, and each dismissal or show failure starts loading the next ad.
 */
package net.norlato.radiodroid2.podcast;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import net.norlato.radiodroid2.user.UserViewModel;

public class PodcastAdHelper {
    private static final String TAG = "PodcastAdHelper";
    /**
     * At most one loaded ad is held; showAd takes it and clears this field, so each loaded ad is
     * handed to show only once.
     */
    private static InterstitialAd sInterstitialAd = null;
    /**
     * Blocks a second load while one is in flight; both load callbacks reset it.
     */
    private static boolean sIsLoading = false;
    /**
     * Zero means no ad shown yet, so the first rate-limit check always passes because the current
     * time is far past 25 seconds after the epoch.
     */
    private static long sLastAdShownTime = 0;
    private static final long MIN_AD_INTERVAL_MS = 25000; // 25 seconds rate limiter

    public static void preloadAd(Context context) {
        if (context == null) return;
        if (UserViewModel.Companion.getPremium()) {
            // Premium clears any held ad and starts no load.
            sInterstitialAd = null;
            return;
        }
        if (sInterstitialAd != null || sIsLoading) {
            return;
        }
        sIsLoading = true;

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context.getApplicationContext(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        sInterstitialAd = interstitialAd;
                        sIsLoading = false;
                        Log.d(TAG, "Podcast interstitial ad loaded successfully.");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        sInterstitialAd = null;
                        sIsLoading = false;
                        Log.w(TAG, "Podcast interstitial ad failed to load: " + loadAdError.getMessage());
                    }
                });
    }

    public static void showAd(Context context, final Runnable onComplete) {
        if (context == null) {
            if (onComplete != null) onComplete.run();
            return;
        }

        Activity activity = findActivity(context);
        // Without a live Activity the ad cannot be displayed, so the continuation runs immediately
        // on the caller's thread.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            if (onComplete != null) onComplete.run();
            return;
        }

        if (UserViewModel.Companion.getPremium()) {
            if (onComplete != null) onComplete.run();
            return;
        }

        // Example: last shown at t=100000 ms and now t=120000 ms gives 20000 < 25000, so no ad is
        // shown and onComplete runs at once; at t=125000 ms the limit is met.
        boolean isRateLimitMet = (System.currentTimeMillis() - sLastAdShownTime) >= MIN_AD_INTERVAL_MS;

        if (sInterstitialAd != null && isRateLimitMet) {
            InterstitialAd adToShow = sInterstitialAd;
            sInterstitialAd = null; // Clear reference

            adToShow.setFullScreenContentCallback(new FullScreenContentCallback() {
                // Ensures onComplete runs at most once even if more than one terminal callback
                // arrives.
                private boolean executed = false;
                private void proceed() {
                    if (!executed) {
                        executed = true;
                        if (onComplete != null) {
                            // Runs on the UI thread, whereas the paths without an ad call
                            // onComplete directly on the caller's thread.
                            activity.runOnUiThread(onComplete);
                        }
                    }
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d(TAG, "Podcast interstitial ad dismissed.");
                    preloadAd(activity); // Load next ad in background
                    proceed();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.w(TAG, "Podcast interstitial ad failed to show: " + adError.getMessage());
                    preloadAd(activity);
                    proceed();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d(TAG, "Podcast interstitial ad showed.");
                    // The interval is measured from when the ad actually appears, not from when
                    // showAd was called.
                    sLastAdShownTime = System.currentTimeMillis();
                }
            });
            adToShow.show(activity);
        } else {
            // Trigger preloading of the next ad in background if not loaded yet
            preloadAd(activity);
            // The preload above does nothing when an ad is held but the interval is unmet; either
            // way the continuation runs without an ad.
            if (onComplete != null) {
                onComplete.run();
            }
        }
    }

    /**
     * Unwraps ContextWrapper layers recursively until an Activity is found; a chain ending in a
     * context that is neither returns null.
     */
    public static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
}
