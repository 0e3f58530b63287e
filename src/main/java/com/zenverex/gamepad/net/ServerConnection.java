package com.zenverex.gamepad.net;

import android.content.Context;
import android.content.Intent;

import com.zenverex.gamepad.Logger;
import com.zenverex.gamepad.protocol.Packet;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The TCP link to one server. Frames handed to send are queued and written in order by the
 * connection's own thread; a game-type frame from the server is broadcast to the main screen.
 */
public class ServerConnection {
	public static final int PORT = 20000;
	static final byte GAME_TYPE = 3;

	private final Context context;
	private final BlockingQueue<Packet> queue = new LinkedBlockingQueue<Packet>();
	private volatile Socket socket;
	private volatile boolean connected = false;
	private volatile boolean running = true;

	public ServerConnection(Context context) {
		this.context = context;
	}

	public boolean isConnected() {
		return connected;
	}

	/**
	 * False marks the link down and closes it.
	 */
	public void setConnected(boolean connected) {
		if (connected) {
			this.connected = true;
		} else {
			drop(socket);
		}
	}

	/**
	 * After false, the frames already queued are still written, then the link closes.
	 */
	public void setRunning(boolean running) {
		this.running = running;
	}

	/**
	 * Queues a frame while connected; without a link it is dropped.
	 */
	public void send(Packet packet) {
		// The queue is unbounded, so offer never rejects a frame.
		if (connected) {
			queue.offer(packet);
		}
	}

	/**
	 * Connects on a thread of its own, replacing an earlier link.
	 */
	public void connect(final ServerInfo server) {
		new Thread(new Runnable() {
			public void run() {
				open(server);
			}
		}).start();
	}

	private void open(ServerInfo server) {
		final Socket mine;
		try {
			// The blocking connect runs outside the lock.
			mine = new Socket(server.host, PORT);
		} catch (IOException e) {
			Logger.error("ServerConnection", "cannot connect to " + server.host, e);
			return;
		}
		// The swap is done under the lock, so when the old link's threads call drop they find
		// another socket and leave connected alone. Clearing the queue keeps frames meant for the
		// old link off the new one.
		synchronized (this) {
			Socket earlier = socket;
			socket = mine;
			close(earlier);
			queue.clear();
			connected = true;
		}
		new Thread(new Runnable() {
			public void run() {
				read(mine);
			}
		}).start();
		// The writer runs on the connect thread; the reader has its own thread.
		write(mine);
	}

	private void write(Socket mine) {
		try {
			OutputStream out = mine.getOutputStream();
			// Ends when the link is replaced or dropped, or once the queue is empty after
			// setRunning(false). The 100 ms poll lets the loop notice this without a frame
			// arriving.
			while (socket == mine && (running || !queue.isEmpty())) {
				Packet packet = queue.poll(100, TimeUnit.MILLISECONDS);
				if (packet != null) {
					out.write(packet.getBytes());
					out.flush();
				}
			}
		} catch (IOException e) {
			Logger.warn("ServerConnection", "write failed", e);
		} catch (InterruptedException e) {
			Logger.warn("ServerConnection", "interrupted", e);
		}
		// Any end of writing closes the socket, which ends read as well.
		drop(mine);
	}

	private void read(Socket mine) {
		try {
			DataInputStream in = new DataInputStream(mine.getInputStream());
			while (true) {
				byte type = in.readByte();
				// The length byte is read unsigned, 0 to 255; a short stream throws EOFException
				// and ends the link.
				byte[] data = new byte[in.readUnsignedByte()];
				in.readFully(data);
				// Frames of other types are still read in full, which keeps the frame boundaries.
				if (type == GAME_TYPE) {
					Intent intent = new Intent("com.zenverex.virtual.handset");
					intent.putExtra("gameType", new String(data, StandardCharsets.US_ASCII));
					context.sendBroadcast(intent);
				}
			}
		} catch (IOException e) {
			Logger.info("ServerConnection", "link closed");
		}
		drop(mine);
	}

	private synchronized void drop(Socket mine) {
		// Only the current link's end clears the state; an old link ending after a reconnect
		// leaves the new one alone.
		if (socket == mine) {
			socket = null;
			connected = false;
		}
		close(mine);
	}

	private static void close(Socket s) {
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
				Logger.warn("ServerConnection", "close failed", e);
			}
		}
	}
}
