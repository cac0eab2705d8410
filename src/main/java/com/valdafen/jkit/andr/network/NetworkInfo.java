package com.valdafen.jkit.andr.network;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkInfo implements INetworkStatusCode {
	
	/**
	 * 네트워크 모드를 가져온다. (Wifi, 3G, 블로킹 모드)
	 */
	public static String getNetworkMode(Context context)
	{
		// Network type 1 is Wi-Fi and 0 is mobile. Wi-Fi wins when both are connected. With no
		// manager or no usable network the result stays "10000". A type the device lacks has no
		// network info and counts as not connected.
		ConnectivityManager conMgr = null;
		boolean isWifi;
		boolean isOnline3G;
		String networkMode = "10000";
		
		conMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		isWifi = false;
		isOnline3G = false;
		if (conMgr != null)
		{
			isWifi = conMgr.getNetworkInfo(1) != null && conMgr.getNetworkInfo(1).isConnected();
			isOnline3G = conMgr.getNetworkInfo(0) != null && conMgr.getNetworkInfo(0).isConnected();
		}
	    if (isWifi && conMgr.getNetworkInfo(1).isAvailable())
	    {
	    	networkMode = "10002";
	    }	  
	    else if (isOnline3G && conMgr.getNetworkInfo(0).isAvailable())
	    {
	    	networkMode = "10001";
	    }

	    return networkMode;
	}

	/**
	 * Wifi가 가능한지 체크
	 */
	public static boolean isWifi(Context context) {
		// Only Wi-Fi connected state is checked here, not availability. The mobile flag does not
		// affect the result.
		boolean isWifi = false;
		boolean isOnline3G = false;
		ConnectivityManager conMgr = null;
		conMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr != null) {
			isWifi = conMgr.getNetworkInfo(1) != null && conMgr.getNetworkInfo(1).isConnected();
			isOnline3G = conMgr.getNetworkInfo(0) != null && conMgr.getNetworkInfo(0).isConnected();
		}
		
		if (isWifi) 
			return true;
		else  
			return false;
	}	
}
