// A plain stand-in for the AdMob list adapter library, which no registry here serves: no native ad is
// fetched here, so the wrapper lists the wrapped adapter's items and views as they are.
package com.clockbyte.admobadapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class AdmobAdapterWrapper extends BaseAdapter {

    private final AdmobAdapterCalculator calculator = new AdmobAdapterCalculator();
    private BaseAdapter adapter;

    public AdmobAdapterWrapper(Context context, String adUnitId) {
    }

    /**
     * Passes the wrapped adapter's changes on to the list that shows this wrapper.
     */
    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setLimitOfAds(int limitOfAds) {
        calculator.limitOfAds = limitOfAds;
    }

    public void setNoOfDataBetweenAds(int noOfDataBetweenAds) {
        calculator.noOfDataBetweenAds = noOfDataBetweenAds;
    }

    public void setFirstAdIndex(int firstAdIndex) {
        calculator.firstAdIndex = firstAdIndex;
    }

    public int getFetchedAdsCount() {
        return 0;
    }

    public AdmobAdapterCalculator getAdapterCalculator() {
        return calculator;
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return adapter.getView(position, convertView, parent);
    }
}
