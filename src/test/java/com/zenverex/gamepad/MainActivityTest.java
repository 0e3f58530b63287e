/*
 * Robolectric tests of the main screen, each run against a fresh Host that creates MainActivity
 * with its bound service and closes it afterwards. They check the start state: the link label, the
 * Wi-Fi text and icon, the bound service, the held wake lock and the drawn MAME controls. They
 * also check that the Wi-Fi status follows connectivity broadcasts and that its text opens the
 * Wi-Fi settings. Finally, the menu key and the settings button must both open SettingsActivity
 * for a result.
 */
package com.zenverex.gamepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * NATIVE graphics makes Host.pixel draw real pixels, which the colour checks need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	Host host;

	@Before
	public void start() throws Exception {
		host = new Host();
	}

	@After
	public void leave() throws Exception {
		// Host.close returns at once if a test already destroyed the activity.
		host.close();
	}

	int wifiIcon() {
		// Robolectric records the resource id each drawable was created from, which identifies the
		// icon shown.
		return shadowOf(((ImageView) host.activity().findViewById(R.id.wifi_status)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void startShowsTheControlsTheWifiStatusAndTheLink() {
		MainActivity activity = host.activity();
		assertEquals("点击连接", host.text(R.id.linkto));
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		assertEquals(wifi.getConnectionInfo().getSSID(), host.text(R.id.wifi_status_txt));
		assertEquals(R.drawable.ico_wifi_on, wifiIcon());
		assertNotNull(activity.getGamepadService());
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

		// The MAME controls: the grey d-pad and the blue A button.
		Rect dpad = host.bounds(4, 0);
		// Type 4 is the d-pad image; type 5 index 1 is the button image of slot 1, which
		// BUTTON_KEYS maps to A.
		Rect a = host.bounds(5, 1);
		int grey = host.pixel(dpad.centerX(), dpad.top + 5);
		int blue = host.pixel(a.centerX(), a.top + 5);
		// Grey means red equal to blue and above 0x30; blue means the blue channel is more than
		// twice the red.
		assertTrue(Color.red(grey) > 0x30 && Color.red(grey) == Color.blue(grey));
		assertTrue(Color.blue(blue) > 2 * Color.red(blue));
	}

	@Test
	public void wifiStatusFollowsConnectivityAndOpensWifiSettings() throws Exception {
		MainActivity activity = host.activity();
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the broadcast must switch the screen to the unconnected text,
		// the link prompt and the off icon.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Host.run drains the main looper so the broadcast receiver has run before the asserts.
		Host.run(100);
		assertEquals("未连接网络", host.text(R.id.wifi_status_txt));
		assertEquals("点击连接", host.text(R.id.linkto));
		assertEquals(R.drawable.ico_wifi_off, wifiIcon());

		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("HomeNet");
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Host.run(100);
		assertTrue(host.text(R.id.wifi_status_txt).contains("HomeNet"));
		assertEquals(R.drawable.ico_wifi_on, wifiIcon());

		activity.findViewById(R.id.wifi_status_txt).performClick();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void menuKeyAndSettingsButtonOpenSettings() {
		MainActivity activity = host.activity();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(SettingsActivity.class.getName(), opened.intent.getComponent().getClassName());
		// Request code 1 is the one EmulatorHandler.onActivityResult answers by reloading the
		// controls.
		assertEquals(1, opened.requestCode);
		activity.findViewById(R.id.settings).performClick();
		assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);
	}
}
