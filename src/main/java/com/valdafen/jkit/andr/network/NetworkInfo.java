package com.valdafen.jkit.andr.network;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkInfo implements INetworkStatusCode {
	
	/**
	 * 네트워크 모드를 가져온다. (Wifi, 3G, 블로킹 모드)
	 */
	public static String getNetworkMode(Context context)
	{
		// Wi-Fi wins when both are connected. With no manager or no usable network the result
		// stays NETWORK_TYPE_DISABLED. A type the device lacks has no network info and counts as
		// not connected.
		ConnectivityManager conMgr = null;
		boolean isWifi;
		boolean isOnline3G;
		String networkMode = NETWORK_TYPE_DISABLED;
		
		conMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		isWifi = false;
		isOnline3G = false;
		if (conMgr != null)
		{
			isWifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
			isOnline3G = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
		}
	    if (isWifi && conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isAvailable())
	    {
	    	networkMode = NETWORK_TYPE_WIFI;
	    }	  
	    else if (isOnline3G && conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isAvailable())
	    {
	    	networkMode = NETWORK_TYPE_3G;
	    }

	    return networkMode;
	}

	/**
	 * Wifi가 가능한지 체크
	 */
	public static boolean isWifi(Context context) {
		// Only Wi-Fi connected state is checked here, not availability.
		boolean isWifi = false;
		ConnectivityManager conMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr != null) {
			isWifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
		}
		
		return isWifi;
	}	
}
