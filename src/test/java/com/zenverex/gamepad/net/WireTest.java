/*
 * Tests the network classes without Android. A ControlMessage is written as a type byte, a length
 * byte, then the data. A NetworkManager lists each server it hears announce by UDP on PORT.
 */
package com.zenverex.gamepad.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenverex.gamepad.protocol.ControlMessage;

import org.junit.Test;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.List;

public class WireTest {
	@Test
	public void aFrameIsTypeLengthThenData() {
		assertArrayEquals(new byte[] {2, 3, 'a', 'b', 'c'},
				new ControlMessage((byte) 2, (byte) 3, "abc".getBytes()).getBytes());
	}

	static boolean heard(NetworkManager manager, String name) {
		List<ServerInfo> servers = manager.getServerList();
		return !servers.isEmpty() && servers.get(0).name.equals(name);
	}

	@Test
	public void aServerHeardAgainIsListedOnceAndLeavesWhenSilentFiveSeconds() throws Exception {
		NetworkManager manager = new NetworkManager();
		manager.start();
		try (DatagramSocket udp = new DatagramSocket()) {
			for (String name : new String[] {"PC", "PC renamed"}) {
				udp.send(new DatagramPacket(name.getBytes(), name.length(), InetAddress.getLoopbackAddress(), NetworkManager.PORT));
				// Polls for up to 100 × 50 ms, five seconds, until the newest name shows.
				for (int i = 0; i < 100 && !heard(manager, name); i++) {
					Thread.sleep(50);
				}
			}
			List<ServerInfo> servers = manager.getServerList();
			assertEquals(1, servers.size());
			assertEquals("PC renamed", servers.get(0).name);
			// The list holds the same ServerInfo objects, so ageing lastSeen here ages the entry.
			// At TIMEOUT - 500 ms old it still counts; once 500 ms past TIMEOUT, the next
			// getServerList drops it.
			servers.get(0).lastSeen -= NetworkManager.TIMEOUT - 500;
			assertEquals(1, manager.getServerList().size());
			servers.get(0).lastSeen -= 1000;
			assertTrue(manager.getServerList().isEmpty());
		} finally {
			manager.stop();
		}
	}
}
