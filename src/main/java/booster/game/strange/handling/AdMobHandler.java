/*
 * Shows AdMob interstitials and banners for the unit IDs passed to the base class. An interstitial
 * is requested as soon as the handler is built and again after each one is closed, so a ready ad
 * can be shown at once. If none is ready, showInterstitial starts a fresh request and shows the ad
 * when it arrives. Load failures and closings go to the base class's error and close runnables,
 * which BackfillHandler uses to switch to another network. showBanner swaps a placeholder view in
 * its layout for a live banner.
 */
package booster.game.strange.handling;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobHandler extends HandlerAbstractClass {

    /**
     * A new instance replaces this one on every cacheInterstitial call, and the listeners below
     * attach to whichever instance is current.
     */
    private InterstitialAd interstitialAd;


    public AdMobHandler(Context context, String interstitial_ID, String banner_ID) {
        super(context, interstitial_ID, banner_ID);
        cacheInterstitial();
    }

    @Override
    public void showInterstitial() {
        // Ready ad: it is shown right away, and the listener set after it reloads the cache on
        // close and runs the close runnable.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // A failed load is reported so a fallback handler can try its own
                    // interstitial.
                    if (onErrorInterstitialRunnable != null) onErrorInterstitialRunnable.run();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // The next ad is requested before notifying, so a later showInterstitial finds
                    // one loading or ready.
                    cacheInterstitial();
                    if (onCloseInterstitialRunnable != null) onCloseInterstitialRunnable.run();
                }
            });
        }
        else{
            // No loaded ad yet: a new request replaces the current instance, including one still
            // loading, and the listener below shows the ad as soon as it loads.
            cacheInterstitial();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    interstitialAd.show();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    if (onErrorInterstitialRunnable != null) onErrorInterstitialRunnable.run();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    cacheInterstitial();
                    if (onCloseInterstitialRunnable != null) onCloseInterstitialRunnable.run();
                }
            });
        }
    }

    @Override
    public View showBanner(View adViewOld) {
        AdView adView = new AdView(context);
        adView.setAdUnitId(BANNER_ID);
        adView.setAdSize(AdSize.BANNER);
        // The placeholder must already sit in a layout; with no parent nothing is replaced and
        // null is returned.
        ViewGroup container = (ViewGroup)adViewOld.getParent();
        if(container == null) return null;
        int index = container.indexOfChild(adViewOld);
        int id = adViewOld.getId();
        // The placeholder must carry RelativeLayout params or this cast throws. Its params, id and
        // child index are copied so the banner takes the same place and sibling rules that point
        // to that id still hold, with the height wrapping the banner.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adViewOld.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        adView.setLayoutParams(params);
        container.removeView(adViewOld);
        adView.setId(id);
        container.addView(adView,index);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        return adView;
    }

    @Override
    public void cacheInterstitial(){
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(INERSTITIAL_ID);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }



}
