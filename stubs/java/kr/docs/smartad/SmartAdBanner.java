// A plain stand-in for the SmartAd ad SDK, which no registry here serves: an empty banner-high frame.
package kr.docs.smartad;

import android.content.Context;
import android.widget.FrameLayout;

public class SmartAdBanner extends FrameLayout {

    public SmartAdBanner(Context context) {
        super(context);
    }

    public void showAd(int size, int network, String admobId, String facebookId) {
        setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
    }
}
