/*
 * Result of an HTTP call: status code, body text and an expires string, which the analytics
 * managers parse as a long interval; nothing changes them after construction.
 */
package com.soltebex.util;

public class MNGResponseObject {
	private int mResponseCode ;
	private String mResponseBody ;
	private String mExpires ;
	

	/**
	 * Leaves the code at 0 and both strings null.
	 */
	public MNGResponseObject() {
		
	}
	
	public MNGResponseObject(int responseCode, String responseBody , String expires) {
		mResponseCode = responseCode;
		mResponseBody = responseBody;
		mExpires = expires;
	}

	
	public String getExpires() {
		return mExpires;
	}

	/**
	  * @return the responseBody
	  */
	public String getResponseBody() {
		return mResponseBody;
	}
	
	/**
	 * @return the responseCode
	 */
	public int getResponseCode() {
		return mResponseCode;
	}

	@Override
	public String toString() {
		return "ResponseObject [responseCode=" + mResponseCode
				+ ", responseBody=" + mResponseBody + ", expires=" + mExpires
				+ "]";
	}



}
