/*
 * Base for ad-network handlers. It stores the context and the interstitial and banner unit IDs,
 * and holds three optional callbacks that subclasses run on interstitial error, interstitial close
 * and banner failure. The callbacks start as null and the shown subclasses check for null before
 * running them, so leaving any unset is allowed. Each setter replaces the earlier callback.
 */
package booster.game.strange.handling;

import android.content.Context;
import android.view.View;

public abstract class HandlerAbstractClass {
    protected Context context;
    protected String INERSTITIAL_ID = "";
    protected String BANNER_ID = "";
    protected Runnable onErrorInterstitialRunnable = null;
    protected Runnable onCloseInterstitialRunnable = null;
    protected Runnable onBannerFailedRunnable = null;

    public HandlerAbstractClass(Context context, String interstitial_ID, String banner_ID){
        this.context = context;
        this.INERSTITIAL_ID = interstitial_ID;
        this.BANNER_ID = banner_ID;
    }
    /**
     * Subclasses build their own SDK objects and call cacheInterstitial from their constructors so
     * an ad is loading early.
     */
    public abstract void showInterstitial();
    public abstract View showBanner(View adViewOld);
    public abstract void cacheInterstitial();
    public void setOnInterstitialErrorRunnable(Runnable onErrorRunnable){
        onErrorInterstitialRunnable = onErrorRunnable;
    }
    public void setOnCloseInterstitialRunnable(Runnable onClose){
        onCloseInterstitialRunnable = onClose;

    }
    public void setOnBannerFailedRunnable(Runnable runnable){
        onBannerFailedRunnable = runnable;
    }
}
