package com.zenverex.gamepad.net;

import com.zenverex.gamepad.Logger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Listens for the servers' UDP announcements and keeps the list of the servers heard lately.
 */
public class NetworkManager implements Runnable {
	public static final int PORT = 20001;
	/** A server not heard for this long, in milliseconds, leaves the list. */
	static final long TIMEOUT = 5000;

	private final List<ServerInfo> servers = new ArrayList<ServerInfo>();
	private volatile DatagramSocket socket;
	/**
	 * Set even when binding fails, so isStarted can be true while isRunning is false.
	 */
	private boolean started = false;

	public boolean isStarted() {
		return started;
	}

	public boolean isRunning() {
		return socket != null && !socket.isClosed();
	}

	public void start() {
		started = true;
		try {
			socket = new DatagramSocket(PORT);
			new Thread(this).start();
		} catch (SocketException e) {
			Logger.error("NetworkManager", "cannot listen on port " + PORT, e);
		}
	}

	public void stop() {
		if (socket != null) {
			// Closing makes the blocked receive throw, which ends the loop in run.
			socket.close();
		}
	}

	public void run() {
		while (isRunning()) {
			// An announcement longer than 256 bytes is cut to 256.
			DatagramPacket packet = new DatagramPacket(new byte[256], 256);
			try {
				socket.receive(packet);
			} catch (IOException e) {
				break;
			}
			// The name is trimmed, and the server is keyed by the address the datagram came from.
			heard(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).trim(),
					packet.getAddress().getHostAddress());
		}
	}

	private synchronized void heard(String name, String host) {
		ServerInfo server = null;
		for (ServerInfo si : servers) {
			// Matching is by host alone, so a new name from the same address renames that entry.
			if (si.host.equals(host)) {
				server = si;
			}
		}
		if (server == null) {
			server = new ServerInfo(name, host);
			servers.add(server);
		}
		server.name = name;
		server.lastSeen = System.currentTimeMillis();
	}

	/**
	 * A copy of the servers heard within the last TIMEOUT milliseconds, first heard first.
	 */
	public synchronized List<ServerInfo> getServerList() {
		long now = System.currentTimeMillis();
		for (Iterator<ServerInfo> it = servers.iterator(); it.hasNext();) {
			// Expiry happens only here, when the list is read; a server exactly TIMEOUT old stays.
			if (now - it.next().lastSeen > TIMEOUT) {
				it.remove();
			}
		}
		// A copy, so callers can iterate while the receive thread adds servers.
		return new ArrayList<ServerInfo>(servers);
	}
}
