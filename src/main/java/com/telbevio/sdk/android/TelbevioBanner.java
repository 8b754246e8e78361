/*
 * Holds one campaign entry as public fields, all set once by the constructor: width, height, click
 * target, content, type, the responsive and MRAID flags, and the display and click callback URLs.
 * toString prints every field except mraid and the two callbacks.
 */
package com.telbevio.sdk.android;

public class TelbevioBanner {
	public int w;
	public int h;
	public String target;
	public String bannerurl;
	public String type;
	public boolean responsive = false;
	public boolean mraid;
	public String displayCallback;
	public String clickCallback;

	

	
	public TelbevioBanner(int _w, int _h, String _target, String _bannerurl, String _type, boolean _responsive,boolean _mraid,String _displayCallback,String _clickCallback) {
		w = _w;
		h = _h;
		target = _target;
		bannerurl = _bannerurl;
		type = _type;
		responsive = _responsive;
		mraid = _mraid;
		displayCallback = _displayCallback;
		clickCallback = _clickCallback;
	}
	
	public String toString()
	{
		return "w="+w+", h="+h+", target="+target+", bannerurl="+bannerurl+", type="+type+", responsive="+responsive;
	}
	
	
}
