// Stand-in for the myTarget ad SDK's full-screen ad: no ad network here, so every load ends in "no ad".
package com.my.target.ads;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class InterstitialAd {
    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);

        void onNoAd(String reason, InterstitialAd ad);

        void onClick(InterstitialAd ad);

        void onDisplay(InterstitialAd ad);

        void onDismiss(InterstitialAd ad);

        void onVideoCompleted(InterstitialAd ad);
    }

    /** Targeting of the ad request. */
    public static final class CustomParams {
        final Map<String, String> params = new HashMap<>();

        public void setOrientation(int orientation) {
            params.put("orientation", String.valueOf(orientation));
        }

        public void setSegment(int segment) {
            params.put("segment", String.valueOf(segment));
        }

        public void setCustomParam(String key, String value) {
            params.put(key, value);
        }
    }

    private final CustomParams customParams = new CustomParams();
    private InterstitialAdListener listener;

    public InterstitialAd(int slotId, Context context) {
    }

    public CustomParams getCustomParams() {
        return customParams;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            // Calls onNoAd at once, inside load; the myTarget SDK instead requests an ad over the
            // network and answers later with onLoad or onNoAd.
            listener.onNoAd("no ad network", this);
        }
    }

    public void show() {
    }
}
