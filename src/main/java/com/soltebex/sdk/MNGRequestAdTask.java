/*
 * Runs one ad request on its own thread: it sends the request built from the builder and, for a
 * VAST response, fetches the VAST document and stores it and its skip offset on the response
 * before reporting. At most one listener callback fires per run. run and cancelCallBack lock on
 * the task itself, so a cancel either lands before a callback or waits for it to return.
 */
package com.soltebex.sdk;

import com.soltebex.sdk.util.MNGDebugLog;
import com.soltebex.sdk.vast.MNGRequestVast;
import com.soltebex.sdk.vast.util.MNGVastConfiguration;

public class MNGRequestAdTask extends Thread
{
	
	public interface TaskListener {
		
		void onTaskSucceed(MNGAdResponse pResponse);
		
		void onTaskFailed(Exception pException);
	}
	
	private final String TAG = MNGRequestAdTask.class.getSimpleName();
	
	private MNGRequestBuilder mRequestBuilder;
	/**
	 * vast object fetch xml ad
	 */
	private MNGRequestVast mRequestVat;
	
	private TaskListener mTaskListener;
	
	public MNGRequestAdTask(MNGRequestBuilder pRequestBuilder, TaskListener pTaskListener) 
	{
		super();
		this.mRequestBuilder = pRequestBuilder;
		this.mTaskListener = pTaskListener;
	}
	
	/**
	 * fetch VAST xml Ad, called when the server returns vast in content
	 * @throws MNGRequestException when no VAST configuration is returned
	 */
	private MNGVastConfiguration fetchVastAd(final MNGAdResponse pAdResponse) throws MNGRequestException {
		this.mRequestVat = new MNGRequestVast();
		MNGVastConfiguration vastConfiguration = this.mRequestVat.sendRequest(pAdResponse.getContentUrl(),mRequestBuilder);
		if (vastConfiguration == null) {
			MNGDebugLog.e(this.TAG, "Fetch Vast Ad failed response null");
			throw new MNGRequestException("Server error");
		} else {
			final int closeTime = pAdResponse.getCloseAppearanceDelay();
			// With no close delay set (0) and a skip offset of 3000, the delay becomes 3000 / 1000
			// = 3.
			if(closeTime == 0 || (vastConfiguration.getSkipOffset() != null && vastConfiguration.getSkipOffset() < closeTime)){
				//use vast configuration value
				if (vastConfiguration.getSkipOffset() != null ) {
					pAdResponse.setCloseAppearanceDelay(vastConfiguration.getSkipOffset() / 1000);
				}
			}
			
			
			pAdResponse.setVastMediaData(vastConfiguration);
			return vastConfiguration;
		}
	}
	
	/**
	 * cancel the callback for this task
	 */
	public void cancelCallBack() {
		// Once this returns, no callback fires anymore.
		synchronized(this) {
			this.mTaskListener = null;
		}
	}
	
	@Override
	public void run() {
		super.run();
		MNGRequestAd requestAd = null;
		MNGAdResponse adResponse = null;
		try {
			requestAd = new MNGRequestAd();
			adResponse = requestAd.sendRequest(mRequestBuilder);
			if (adResponse.isVast()) {
				//in this case we have to fetch vast file content
				fetchVastAd(adResponse);
			}
			// Holding the lock keeps a concurrent cancel from clearing the listener between the
			// null check and the call.
			synchronized(this) { 
				if (this.mTaskListener != null) {
					this.mTaskListener.onTaskSucceed(adResponse);
				}
			}
		} catch (MNGRequestException exception) {
			synchronized(this) { 
				if (this.mTaskListener != null) {
					this.mTaskListener.onTaskFailed(exception);
				}
			}
		}
	}

}
