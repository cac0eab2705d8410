/*
 * Tests ClientInfo, a singleton reset through its static clientInfo field before each test, and
 * the static NetworkInfo helpers. Robolectric shadows set the network state, package version, SDK
 * level, phone number, screen size and device model.
 */
package com.valdafen.jkit.andr.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.valdafen.jkit.andr.network.NetworkInfo;
import com.valdafen.jkit.andr.ui.view.Dimension;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ClientInfoTest
{
	private Application context;

	@Before
	public void setUp()
	{
		context = RuntimeEnvironment.getApplication();
		ClientInfo.clientInfo = null;
	}

	/**
	 * Sets Wi-Fi's connected and available flags and mobile's connected flag; mobile is always
	 * marked available.
	 */
	private void setNetworks(boolean wifiConnected, boolean wifiAvailable, boolean mobileConnected)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Application.CONNECTIVITY_SERVICE);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
			wifiConnected ? DetailedState.CONNECTED : DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, wifiAvailable, wifiConnected));
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
			mobileConnected ? DetailedState.CONNECTED : DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, mobileConnected));
	}

	@Test
	public void networkMode()
	{
		ClientInfo clientInfo = ClientInfo.getInstance(context);
		setNetworks(true, true, true);
		assertEquals(NetworkInfo.NETWORK_TYPE_WIFI, clientInfo.getNetworkMode(context));
		assertTrue(clientInfo.isWifi(context));

		// Wi-Fi connected but not available: the mode falls to 3G while isWifi still says true, so
		// the two checks read different flags.
		setNetworks(true, false, true);
		assertEquals(NetworkInfo.NETWORK_TYPE_3G, NetworkInfo.getNetworkMode(context));
		assertTrue(NetworkInfo.isWifi(context));

		// Wi-Fi available but not connected gives false, so isWifi follows the connected flag.
		setNetworks(false, true, false);
		assertEquals(NetworkInfo.NETWORK_TYPE_DISABLED, NetworkInfo.getNetworkMode(context));
		assertFalse(NetworkInfo.isWifi(context));

		// a Wi-Fi-only device has no mobile network info
		setNetworks(true, true, false);
		// With the mobile info null, the mode check still works and Wi-Fi wins.
		shadowOf((ConnectivityManager) context.getSystemService(Application.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertEquals(NetworkInfo.NETWORK_TYPE_WIFI, NetworkInfo.getNetworkMode(context));
		assertTrue(NetworkInfo.isWifi(context));
	}

	@Test
	public void appVersionAndPackage()
	{
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "1.5.2";
		ClientInfo clientInfo = ClientInfo.getInstance(context);

		assertEquals("1.5.2", clientInfo.getAppVersion());
		// The dots are stripped from 1.5.2 to give 152.
		assertEquals("152", clientInfo.getAppVersionWithDotRemoved());
		assertEquals(context.getPackageName(), clientInfo.getPackageName());
	}

	@Test
	public void osCodeFollowsSdkLevel()
	{
		ClientInfo clientInfo = ClientInfo.getInstance(context);
		// At the runner's default SDK level no OS code is defined, so getOS gives null.
		assertNull(clientInfo.getOS());
		int sdk = Build.VERSION.SDK_INT;
		try
		{
			// SDK_INT is a static field that other tests read, so finally restores it; here 8 maps
			// to AN22 and 4 maps to AN16.
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 8);
			assertEquals("AN22", clientInfo.getOS());
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 4);
			assertEquals("AN16", clientInfo.getOS());
		}
		finally
		{
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	@Test
	public void phoneNumberIsNormalised()
	{
		ClientInfo clientInfo = ClientInfo.getInstance(context);
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Application.TELEPHONY_SERVICE);
		// No line number set gives null.
		assertNull(clientInfo.getMDN());
		shadowOf(telephony).setLine1Number("+821012345678");
		// The leading +82 is replaced by 0: +821012345678 becomes 01012345678.
		assertEquals("01012345678", clientInfo.getMDN());
		shadowOf(telephony).setLine1Number("0101234567");
		// A 10-digit number gets a 0 inserted after its first three digits: 0101234567 becomes
		// 01001234567.
		assertEquals("01001234567", clientInfo.getMDN());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void displayDimensionInPixels()
	{
		Dimension dimension = ClientInfo.getInstance(context).getDisplayDimension();

		// At xhdpi the density is 2, so 360 by 640 dp gives 720 by 1280 pixels.
		assertEquals(720, dimension.getWidth());
		assertEquals(1280, dimension.getHeight());
	}

	@Test
	public void clientTypeFromModel()
	{
		ShadowBuild.setModel("sdk_gphone64");
		assertEquals(ClientInfo.MODEL_TYPE_EMULATOR, ClientInfo.getInstance(context).getClientType());

		// Cleared so that the second getInstance builds a new ClientInfo under the new model.
		ClientInfo.clientInfo = null;
		ShadowBuild.setModel("SM-G991N");
		assertEquals(ClientInfo.MODEL_TYPE_RELEASE, ClientInfo.getInstance(context).getClientType());
	}
}
