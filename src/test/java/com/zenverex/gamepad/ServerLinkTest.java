/*
 * Checks how the app finds and links to a PC over the LAN, using a FakeServer named Test-PC. The
 * app hears that server only while its announcing flag is set. Each test builds the server, then a
 * Host, and leave closes them in reverse order. Waits go through Host.await, whose result must be
 * true for a test to pass. Frames the server received are read with server.next(type), which
 * returns the whole frame, header bytes included.
 */
package com.zenverex.gamepad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.view.KeyEvent;
import android.widget.ListView;

import com.zenverex.gamepad.net.ServerConnection;
import com.zenverex.gamepad.net.ServerInfo;
import com.zenverex.gamepad.utils.IBinderWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServerLinkTest {
	Host host;
	FakeServer server;

	@Before
	public void start() throws Exception {
		server = new FakeServer("Test-PC");
		host = new Host();
	}

	@After
	public void leave() throws Exception {
		host.close();
		server.close();
	}

	ServerConnection connection() {
		return host.activity().getServerConnection();
	}

	@Test
	public void serviceListsTheServersHeardOnTheLan() throws Exception {
		server.announcing = true;
		assertTrue(Host.await(() -> host.activity().getGamepadService().getNetworkManager().getServerList().size() == 1));
		ServerInfo info = host.activity().getGamepadService().getNetworkManager().getServerList().get(0);
		assertEquals("Test-PC", info.name);
		assertEquals("127.0.0.1", info.host);
	}

	@Test
	public void serverListShowsTheServersAndPickingOneConnects() throws Exception {
		ActivityController<ServerListActivity> list = Robolectric.buildActivity(ServerListActivity.class).setup();
		ServerListActivity activity = list.get();
		Host.run(500);
		assertEquals("正在搜索可连接的设备...请确保手机与要连接的设备处于同一局域网", activity.messageView.getText().toString());
		server.announcing = true;
		assertTrue(Host.await(() -> activity.listView.getAdapter().getCount() == 1));
		assertEquals("Test-PC--127.0.0.1", activity.listView.getAdapter().getItem(0));
		assertEquals("", activity.messageView.getText().toString());

		ListView view = activity.listView;
		// A ListView creates its item views only when laid out, so without measure and layout
		// getChildAt(0) would be null.
		view.measure(0, 0);
		view.layout(0, 0, 600, 400);
		view.performItemClick(view.getChildAt(0), 0, 0);
		// Picking the item makes the pad connect and send a type 2 frame whose data, after the two
		// header bytes, is Build.MODEL.
		assertEquals("model " + Build.MODEL, Build.MODEL, new String(server.next(2), 2, Build.MODEL.length()));
		assertTrue(activity.isFinishing());
		assertEquals("127.0.0.1", ((MyApplication) activity.getApplication()).getHost());

		Intent back = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		// The list screen hands the link over in an intent whose IBinder extra wraps the binder
		// the main activity then uses.
		host.main.newIntent(back);
		assertEquals(((IBinderWrapper) back.getExtras().get("IBinder")).binder, host.activity().getBinder());
		assertTrue(Host.await(() -> host.text(R.id.linkto).equals("已连接到:127.0.0.1")));
		list.destroy();
	}

	@Test
	public void autoConnectsToTheFirstServerAndDropsTheLinkWhenItLeaves() throws Exception {
		server.announcing = true;
		// This type 2 frame arrives with no item picked: the app linked on its own to the first
		// server it heard.
		assertTrue(server.next(2) != null);
		assertTrue(Host.await(() -> host.text(R.id.linkto).equals("已连接到:127.0.0.1")));
		assertTrue(connection().isConnected());

		server.announcing = false;
		// With announcements stopped, the server ages out of the list (see WireTest), the link
		// drops and the label returns to its tap-to-connect text.
		assertTrue(Host.await(() -> host.text(R.id.linkto).equals("点击连接")));
		assertTrue(!connection().isConnected());
	}

	@Test
	public void gameTypeFromTheServerSwitchesTheControls() throws Exception {
		server.announcing = true;
		assertTrue(server.next(2) != null);
		// A type 3 frame of length 3 carrying PSP sets the game type; the input handler follows it
		// and the setting is saved.
		server.send((byte) 3, (byte) 3, (byte) 'P', (byte) 'S', (byte) 'P');
		assertTrue(Host.await(() -> "PSP".equals(host.activity().getInputListener().getGameType())));
		assertEquals("PSP", host.activity().getSettings().getGameType());
	}

	@Test
	public void leavingSendsTheQueuedFramesThenTheGoodbye() throws Exception {
		server.announcing = true;
		assertTrue(server.next(2) != null);
		ServerConnection connection = connection();
		assertTrue(Host.await(() -> connection.isConnected()));
		host.activity().getInputView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A));
		host.close();
		// The key pressed just before closing still reaches the server. Byte 2 + 1 + 1 is button
		// slot 1, after the type, length and d-pad bytes, and it is 1 for the held A.
		assertEquals(1, server.next(1)[2 + 1 + 1]);
		// Only then comes the goodbye: type 0, length 1, data 0xEB.
		assertArrayEquals(new byte[] {0x0, 0x1, (byte) 0xEB}, server.next(0));
		assertTrue(Host.await(() -> !connection.isConnected()));
	}

	@Test
	public void leavingBeforeTheServiceConnectsOrAfterItDisconnectsStillUnbinds() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ActivityController<MainActivity> early = Robolectric.buildActivity(MainActivity.class).create();
		assertNull(early.get().getGamepadService());
		early.destroy();
		// onServiceDisconnected is called by hand, as the system does when a bound service goes
		// away, before the Host closes.
		ServiceConnection connection = shadowOf(app).getBoundServiceConnections().get(0);
		connection.onServiceDisconnected(new ComponentName(app, AndroidGamepadService.class));
		host.close();
		// Both the early activity and the disconnected one must still have unbound.
		assertEquals(2, shadowOf(app).getUnboundServiceConnections().size());
	}
}
