/*
 * Plays the PC side of the protocol over loopback for the tests. One thread sends the given name
 * by UDP to NetworkManager.PORT every 200 ms while announcing is set. Another accepts TCP
 * connections on ServerConnection.PORT, and each connection's reader splits its bytes into [type,
 * length, data] frames queued in frames. Tests wait on next for a frame type, write to the latest
 * connection with send, and end every thread by closing the sockets in close.
 */
package com.zenverex.gamepad;

import com.zenverex.gamepad.net.NetworkManager;
import com.zenverex.gamepad.net.ServerConnection;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The test's own PC server on 127.0.0.1: announces a name, takes the pad's connections and
 * keeps each frame received.
 */
class FakeServer {
	final ServerSocket server = new ServerSocket();
	final DatagramSocket udp = new DatagramSocket();
	final BlockingQueue<byte[]> frames = new LinkedBlockingQueue<byte[]>();
	volatile boolean announcing = false;
	volatile Socket pad;

	FakeServer(final String name) throws IOException {
		// Set before bind so each test can rebind the fixed port soon after the previous test
		// closed it.
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(ServerConnection.PORT));
		background(() -> {
			while (!udp.isClosed()) {
				if (announcing) {
					udp.send(new DatagramPacket(name.getBytes(), name.length(),
							InetAddress.getLoopbackAddress(), NetworkManager.PORT));
				}
				Thread.sleep(200);
			}
		});
		background(() -> {
			while (true) {
				Socket s = server.accept();
				// Only the latest connection is kept, so send always writes to it.
				pad = s;
				background(() -> {
					DataInputStream in = new DataInputStream(s.getInputStream());
					while (true) {
						byte[] frame = new byte[2];
						in.readFully(frame);
						// The length byte is read unsigned; a pad-state frame with 19 data bytes
						// becomes a 21-byte entry.
						byte[] data = new byte[frame[1] & 0xFF];
						in.readFully(data);
						frames.add(concat(frame, data));
					}
				});
			}
		});
	}

	static byte[] concat(byte[] a, byte[] b) {
		byte[] all = java.util.Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}

	/**
	 * The next frame of the given type received, or null after ten seconds.
	 */
	byte[] next(int type) throws InterruptedException {
		// Frames of other types are consumed and dropped while waiting.
		for (byte[] f; (f = frames.poll(10, TimeUnit.SECONDS)) != null;) {
			if (f[0] == type) {
				return f;
			}
		}
		return null;
	}

	void send(byte... frame) throws IOException {
		pad.getOutputStream().write(frame);
	}

	void close() throws IOException {
		udp.close();
		server.close();
		if (pad != null) {
			pad.close();
		}
	}

	interface Task {
		void run() throws Exception;
	}

	static void background(Task task) {
		// Exceptions, such as those from sockets shut by close, end the thread quietly.
		new Thread(() -> {
			try {
				task.run();
			} catch (Exception e) {
				// closed
			}
		}).start();
	}
}
