/*
 * Shows interstitials and banners through the Facebook ads SDK for the unit IDs passed to the base
 * class. An interstitial is cached on construction and after each dismissal. showInterstitial
 * shows it at once if loaded; otherwise it requests a new one and shows it when it loads.
 * showBanner swaps a placeholder view for a 320 x 50 banner and reports banner load errors through
 * onBannerFailedRunnable, so BackfillHandler can pass the slot to its second handler. Interstitial
 * errors and dismissals go to the base class's error and close runnables.
 */
package booster.game.strange.handling;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookHandler extends HandlerAbstractClass {

    /**
     * Replaced by a new instance on each cacheInterstitial call.
     */
    private InterstitialAd interstitialAd;


    public FacebookHandler(Context context, String interstitial_ID, String banner_ID) {
        super(context, interstitial_ID, banner_ID);
        cacheInterstitial();
    }

    @Override
    public View showBanner(View adViewOld) {
        // The banner has a fixed 320 x 50 size, and BANNER_ID picks the placement.
        final AdView adView = new AdView(context, BANNER_ID, AdSize.BANNER_320_50);
        ViewGroup container = (ViewGroup)adViewOld.getParent();
        // With no parent there is nothing to replace, so null is returned and no request is made.
        if(container == null) return null;
        int index = container.indexOfChild(adViewOld);
        int id = adViewOld.getId();
        // RelativeLayout params are required here. Copying them, along with the id and the index,
        // keeps the banner in the placeholder's exact spot.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adViewOld.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        adView.setLayoutParams(params);
        container.removeView(adViewOld);
        adView.setId(id);
        container.addView(adView,index);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Lets a backfill handler take over, handing it the view returned below to
                // replace.
                if (onBannerFailedRunnable != null) onBannerFailedRunnable.run();
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // The listener is attached before loadAd, so errors from this request reach it.
        adView.loadAd();
        return adView;

    }

    @Override
    public void showInterstitial(){
        // Ready ad: it is shown immediately; the listener then handles dismissal and errors.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // The next ad is reloaded before the close callback runs, so it is already
                    // loading for the next call.
                    cacheInterstitial();
                    if (onCloseInterstitialRunnable != null) onCloseInterstitialRunnable.run();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    if(onErrorInterstitialRunnable != null) onErrorInterstitialRunnable.run();
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
        }
        else{
            // Nothing loaded: this discards the current instance and starts a new request, and
            // onAdLoaded below shows the ad as soon as it arrives.
            cacheInterstitial();
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    cacheInterstitial();
                    if(onCloseInterstitialRunnable != null) onCloseInterstitialRunnable.run();
                    Log.i("test","onColseFacebook");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // A load error here lets BackfillHandler fall back to the second handler's
                    // interstitial.
                    if(onErrorInterstitialRunnable != null) onErrorInterstitialRunnable.run();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The ad appears as soon as loading finishes, so it shows after the load delay
                    // and not when showInterstitial was called.
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        }
    }

    @Override
    public void cacheInterstitial(){
        // Each call drops the previous instance, even one that was loaded or still loading.
        interstitialAd = new InterstitialAd(context, INERSTITIAL_ID);
        interstitialAd.loadAd();
    }




}
