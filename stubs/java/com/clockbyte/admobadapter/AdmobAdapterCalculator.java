// A plain stand-in for the AdMob list adapter library, which no registry here serves: where its ads
// stand among a list's items.
package com.clockbyte.admobadapter;

public class AdmobAdapterCalculator {

    int limitOfAds;
    int noOfDataBetweenAds;
    int firstAdIndex;

    /**
     * Maps a position in the list, ads included, to the wrapped adapter's position: the fetched ads
     * (at most limitOfAds) stand at firstAdIndex and after every noOfDataBetweenAds items.
     */
    public int getOriginalContentPosition(int position, int fetchedAdsCount, int sourceItemsCount) {
        int adsBefore = 0;
        int ads = Math.min(fetchedAdsCount, limitOfAds);
        for (int adIndex = firstAdIndex; adsBefore < ads && adIndex < position; adIndex += noOfDataBetweenAds + 1) {
            adsBefore++;
        }
        return position - adsBefore;
    }
}
