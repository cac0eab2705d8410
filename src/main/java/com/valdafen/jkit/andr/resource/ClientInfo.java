package com.valdafen.jkit.andr.resource;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.valdafen.jkit.andr.log.LoggerA;
import com.valdafen.jkit.andr.network.NetworkInfo;
import com.valdafen.jkit.andr.ui.view.Dimension;
import com.valdafen.jkit.util.StringUtil;

public class ClientInfo {

	public static String LOG_TAG = ClientInfo.class.getSimpleName();
	public static final int MODEL_TYPE_EMULATOR = 1;
	public static final int MODEL_TYPE_RELEASE = 2;
	public static final String MODEL_STRING_EMULATOR = "sdk";
	
	private int clientType = -1;
	
	private Context context = null;
	public static ClientInfo clientInfo = null;
	
	/**
	 * The first context is kept for the life of the instance. Contexts passed in later calls are
	 * ignored.
	 */
	public static ClientInfo getInstance(Context context) {
		if(clientInfo == null) 
			clientInfo = new ClientInfo(context);
		return clientInfo;
	}
	/**
	 * Throws until getInstance(Context) has run once.
	 */
	public static ClientInfo getInstance() throws Exception {
		if(clientInfo == null) 
			throw new Exception("Must initialize from method getInstance(Context context).");
		return clientInfo;
	}
	private ClientInfo(Context context) {
		this.context = context;
		
		checkClientMode();
		LoggerA.i(LOG_TAG, "Initialized.");
	}
	/**
	 * 앱 버전 정보 조회.<br/>
	 * 각 버전 정보에 들어가 있는 '.'(dot)은 제거됨.<br/>
	 * 예) 버전이 1.5일 경우 '15'로 return
	 * 
	 * @return	성공시 버전정보 문자열, 실패시 null
	 */
	public String getAppVersionWithDotRemoved() {
		String ver = null;

		ver = getAppVersion();
		
		if (ver != null) {
			// A null version is returned as null without calling replace.
			ver = StringUtil.replace(ver, ".", "");
		}

		return ver;
	}

	/**
	 * 앱 버전 정보 조회
	 * 
	 * @return	성공시 버전정보 문자열, 실패시 null 
	 */
	public String getAppVersion() {
		String ver = null;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			ver = pi.versionName;
		}
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return ver;
	}

	/**
	 * 패키지 이름 조회
	 * 
	 * @return	성공시 패키지명, 실패시 null 
	 */
	public String getPackageName() {
		String packageName = null;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			packageName = pi.packageName;
		}
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageName;
	}

	/**
	 * OS 버전 조회
	 * 
	 * @return	성공시 OS버전, 실패시 null 
	 */
	public String getOS() {
		int sdkVer;
		String os = null;
		
		sdkVer = Build.VERSION.SDK_INT;
		
		// Only API levels 3 to 8 map to a code, and 5 and 6 both give "AN20". Any other level
		// returns null.
		if(sdkVer == Build.VERSION_CODES.FROYO) {
			os = "AN22"; //2.2 Froyo
		}
		else if(sdkVer == Build.VERSION_CODES.ECLAIR_MR1) {
			os = "AN21"; // 2.1 eclair
		}
		else if(sdkVer == Build.VERSION_CODES.ECLAIR_0_1) {
			os = "AN20"; //2.0 eclair
		}
		else if(sdkVer == Build.VERSION_CODES.ECLAIR) {
			os = "AN20"; //2.0 eclair
		}
		else if(sdkVer == Build.VERSION_CODES.DONUT) {
			os = "AN16"; //1.6 Donut
		}
		else if(sdkVer == Build.VERSION_CODES.CUPCAKE) {
			os = "AN15"; // 1.5 Cupcake
		}		
		
		return os;
	}
	
	/**
	 * 단말기 전화번호 조회
	 * 단말기마다 SIM 설치 유형에 따라 값을 가져오지 못할 수 있음.
	 * 
	 * @return 성공시 전화번호, 실패시 null 
	 */
	public String getMDN( ) {
		
		TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		
		String line1Number = null;
		if (mTelephonyMgr.getLine1Number() != null){
			// The first "+82" becomes "0", e.g. "+821012345678" gives "01012345678".
			line1Number = mTelephonyMgr.getLine1Number().replaceFirst ("\\+[8][2]", "0");
		}
		
		if(line1Number != null && !"".equals(line1Number)){
			// A 10-digit number gets a 0 after its third digit, e.g. "0101234567" becomes
			// "01001234567".
			if(line1Number.length()==10){
				line1Number = line1Number.substring(0,3) + "0" + line1Number.substring(3,10);
			}
		}
			return line1Number;
	}
	
	/**
	 * 네트워크 사용 모드 조회(WIFI or 3G)
	 * 
	 * @return 성공시 네트워크 모드, 실패시 null
	 */
	public String getNetworkMode(Context context) {
		// Uses the context passed in, not the one this instance holds.
		return NetworkInfo.getNetworkMode(context);
	}

	/**
	 * WIFI 사용 여부 조회
	 * 
	 * @return WIFI 사용시 true
	 */
	public boolean isWifi(Context context) {
		return NetworkInfo.isWifi(context);
	}

	/**
	 * Context 조회
	 * 
	 * @return Context
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * Display Dimension 조회
	 * 
	 * @return 화면 크기 Dimension
	 */
	
	public Dimension getDisplayDimension(){
		Dimension dimension = new Dimension();
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		// The size is in raw pixels of the default display.
		dimension.setSize(metrics.widthPixels, metrics.heightPixels);
		wm = null;
		metrics = null;
		return dimension;
	}
	
	private void checkClientMode(){

        String model = Build.MODEL;
       // Any model name containing "sdk" counts as an emulator; any other is a release device.
       if(model.indexOf(MODEL_STRING_EMULATOR)!=-1){
    	   clientType = MODEL_TYPE_EMULATOR;
       }        
       else {
    	   clientType = MODEL_TYPE_RELEASE;
       }
	}
	
	public int getClientType(){
		return clientType;
	}

}
