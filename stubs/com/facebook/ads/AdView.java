/* Stand-in for the Facebook Audience Network SDK: a banner is an empty view that answers on the main thread,
   after loadAd() returns: an empty placement id fails (onError), any other gets a blank ad (onAdLoaded). */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {

    private final String placementId;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * No network request here, unlike the Audience Network SDK.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) return;
                if (TextUtils.isEmpty(placementId)) adListener.onError(AdView.this, new AdError());
                else adListener.onAdLoaded(AdView.this);
            }
        });
    }
}
