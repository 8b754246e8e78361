package com.soltebex.listener;

/**
 * A single callback with no data; the listener only learns that initialization finished.
 */
public interface  SolteBexSDKFactoryListener {
	/**
	 * This method is called when the SolteBexSDKFactory has finished initializing.
	 */
	public void onSolteBexSDKFactoryDidFinishInitializing();
}
