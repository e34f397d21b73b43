// A plain stand-in for the SmartAd ad SDK, which no registry here serves: no ad network answers here,
// so every interstitial fails to load and shows nothing.
package kr.docs.smartad;

import android.content.Context;

public class SmartAdInterstitial {

    public interface OnSmartAdInterstitialListener {

        void onSmartAdInterstitialDone(int adType);

        void onSmartAdInterstitialFail(int adType);

        void onSmartAdInterstitialClose(int adType);
    }

    public static SmartAdInterstitial showAdWidthCallback(Context context, int adType, String admobId, String facebookId,
                                                          boolean showNow, OnSmartAdInterstitialListener listener) {
        SmartAdInterstitial ad = new SmartAdInterstitial();
        listener.onSmartAdInterstitialFail(adType);
        return ad;
    }

    /**
     * Shows the loaded ad: as nothing is ever loaded here, it shows nothing.
     */
    public void showLoadedAd() {
    }
}
