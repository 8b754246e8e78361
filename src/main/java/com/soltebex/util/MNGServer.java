/*
 * Describes one ad server by name, adapter name and a string-to-string parameter map, with a
 * readable toString.
 */
package com.soltebex.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class MNGServer {

	private HashMap<String, String> mParams = null;
	private String mServerName;
	private String mAdapterName;

	public MNGServer(HashMap<String, String> params, String name , String adapterName) {
		mParams = params;
		mServerName = name;
		mAdapterName = adapterName;
	}

	/**
	 * Never returns null: a missing adapter name becomes an empty string.
	 */
	public String getAdapterName() {
		if(mAdapterName != null)
			return mAdapterName;
		else 
			return "";
	}


	public HashMap<String, String> getParameter() {
		return mParams;
	}

	public String getServerName() {
		return mServerName;
	}

	public void setParameter(HashMap<String, String> params) {
		this.mParams = params;
	}

	public void setServerName(String serverName) {
		this.mServerName = serverName;
	}

	/**
	 * Lists each parameter as " key k value v" in HashMap iteration order, which is unspecified.
	 * For example, {id=5} with name x gives "MNGServer [params= key id value 5, serverName=x]".
	 * The adapter name is not included, and a null map gives the fixed text below without the
	 * name.
	 */
	@Override
	public String toString() {
		String strParams = "";
		if(mParams ==null){
			return "params is empty";
		}
		Iterator<Entry<String, String>> it = mParams.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String,String> pairs = it.next();
			String key = pairs.getKey();
			String value  = pairs.getValue();
			strParams += " key "+key+" value "+value;
		}
		return "MNGServer [params=" + strParams+ ", serverName="
				+ mServerName + "]";
	}


}
