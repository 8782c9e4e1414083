/*
 * Chains two ad handlers so the second can fill in when the first fails. An interstitial that
 * fails to load on the first handler triggers showInterstitial on the second. A banner failure on
 * the first hands its banner view to the second to replace. Caching and the close callback are
 * applied to both handlers, while showing starts with the first.
 */
package booster.game.strange.handling;

import android.content.Context;
import android.view.View;

public class BackfillHandler {
    private HandlerAbstractClass adHandler1;
    private HandlerAbstractClass adHandler2;


    public BackfillHandler(Context context, HandlerAbstractClass adHandler1, HandlerAbstractClass adHandler2) {
        this.adHandler1 = adHandler1;
        this.adHandler2 = adHandler2;
        this.adHandler1.setOnInterstitialErrorRunnable(new Runnable() {
            @Override
            public void run() {
                if (BackfillHandler.this.adHandler2 != null) BackfillHandler.this.adHandler2.showInterstitial();
            }
        });
    }

    public void cacheInterstitial(){
        adHandler1.cacheInterstitial();
        if(adHandler2 != null) adHandler2.cacheInterstitial();
    }

    public void showInterstital(){
        adHandler1.showInterstitial();
    }
    public void showBanner(View adView){
        // The view returned here, now in the layout, is what the second handler replaces; it is
        // null if the placeholder had no parent.
        final View newAdView = adHandler1.showBanner(adView);
        adHandler1.setOnBannerFailedRunnable(new Runnable() {
            @Override
            public void run() {
                if (adHandler2 != null) adHandler2.showBanner(newAdView);
            }
        });
    }
    public void setOnCloseInterstitialListener(Runnable onClose){
        adHandler1.setOnCloseInterstitialRunnable(onClose);
        if(adHandler2 != null) adHandler2.setOnCloseInterstitialRunnable(onClose);
    }



}
