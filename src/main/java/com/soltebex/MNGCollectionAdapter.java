/*
 * Fills a collection of native ad objects for one placement by running native requests one after
 * another. Each createNativeObject adds a fresh factory, with this adapter as click and native
 * listener, and starts a request. Every load or failure counts one slot and starts the next
 * request until the requested size is reached. The loaded objects are then delivered together, or
 * a "No ads found" failure if none loaded. The factories are kept so that releaseMemory can free
 * them all.
 */
package com.soltebex;

import android.content.Context;

import com.soltebex.listener.MNGClickListener;
import com.soltebex.listener.MNGNativeListener;
import com.soltebex.util.MNGPreference;

import java.util.ArrayList;

public class MNGCollectionAdapter extends MNGAdapter implements MNGClickListener, MNGNativeListener {

    /**
     * One factory per attempt, including failed ones, kept until releaseMemory.
     */
    private ArrayList<SolteBexFactory> mAdsFactoryCollection;
    private int mCollectionSize;
    private MNGPreference mPreference;
    /**
     * Counts finished attempts, both loads and failures, not loaded objects.
     */
    private int mCollectionIndex;
    private ArrayList<MNGNativeObject> mNativeCollection;
    private String mPlacement;

    public MNGCollectionAdapter(Context context, int collectionSize, String placementId,
            int timeOut, MNGPreference preference) {
        super(context);
        mTimeOut = timeOut;
        mCollectionSize = collectionSize;
        mPreference = preference;
        mPlacement = placementId;
        mAdsFactoryCollection = new ArrayList<SolteBexFactory>();
        mNativeCollection = new ArrayList<MNGNativeObject>();
    }

    @Override
    protected void releaseMemory() {
        for (SolteBexFactory factory : mAdsFactoryCollection) {
            factory.releaseMemory();
        }
        super.releaseMemory();
    }

    /*
     * Native
     */
    public boolean createNativeObject() {
        SolteBexFactory factory = new SolteBexFactory(mContext);
        factory.setPlacementId(mPlacement);
        factory.setTimeOut(mTimeOut);
        factory.setClickListener(this);
        factory.setNativeListener(this);
        mAdsFactoryCollection.add(factory);
        // Returns the factory's start result; the next request is started only from the load and
        // fail callbacks.
        return factory.createNative(mPreference);
    }

    @Override
    public void nativeObjectDidLoad(MNGNativeObject nativeObj) {
        // With a size of 3, a load, a failure and a load bring the count to 3 and deliver a list
        // of 2 objects; three failures give "No ads found". A size of 0 or 1 finishes after the
        // first result.
        mCollectionIndex++;
        mNativeCollection.add(nativeObj);
        if (mCollectionIndex < mCollectionSize) {
            createNativeObject();
        } else {
            if (mNativeCollection.size() != 0) {
                nativeAdCollectionDidLoad(mNativeCollection);
            } else {
                nativeAdCollectionDidFail(new Exception("No ads found"));
            }
        }
    }

    @Override
    public void nativeObjectDidFail(Exception error) {
        // A failure uses up a slot but adds nothing to the list.
        mCollectionIndex++;
        if (mCollectionIndex < mCollectionSize) {
            createNativeObject();
        } else {
            if (mNativeCollection.size() != 0) {
                nativeAdCollectionDidLoad(mNativeCollection);
            } else {
                nativeAdCollectionDidFail(new Exception("No ads found"));
            }
        }

    }

    @Override
    public void onAdClicked() {
        if (mClickListener != null) {
            mClickListener.onAdClicked();
        }
    }

    private void nativeAdCollectionDidLoad(ArrayList<MNGNativeObject> nativeCollection) {
        if (mNativeCollectionListener != null) {
            mNativeCollectionListener.nativeAdCollectionDidLoad(nativeCollection);
        }
    }

    private void nativeAdCollectionDidFail(Exception error) {
        if (mNativeCollectionListener != null) {
            mNativeCollectionListener.nativeAdCollectionDidFail(error);
        }
    }
}
