/*
 * Stand-in for the PC's game server, for trying the app on one machine; it drives no game.
 * It announces its name over UDP to port 20001 of the given address once a second, accepts the
 * pad's connection on TCP port 20000 (again after a reconnect), prints every frame it receives
 * decoded, and sends a game-type frame for each line typed on its input (MAME or PSP).
 *
 *   java stubs/PadServer.java <address to announce to> [name]
 */
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PadServer {
	static final String[] DPAD = {"none", "UP-LEFT", "UP", "UP-RIGHT", "LEFT", "RIGHT", "DOWN-LEFT", "DOWN", "DOWN-RIGHT"};
	static final String[] BUTTONS = {"Y", "A", "B", "X", "L1", "R1", "L2", "R2", "SELECT", "START",
			"UP", "DOWN", "RIGHT", "LEFT", "MENU", "BACK"};
	static volatile Socket pad;

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: java stubs/PadServer.java <address to announce to> [name]");
			System.exit(2);
		}
		InetAddress target = InetAddress.getByName(args[0]);
		byte[] name = (args.length > 1 ? args[1] : "PadServer").getBytes(StandardCharsets.UTF_8);
		ServerSocket server = new ServerSocket(20000);
		daemon(() -> {
			try (DatagramSocket udp = new DatagramSocket()) {
				while (true) {
					udp.send(new DatagramPacket(name, name.length, target, 20001));
					Thread.sleep(1000);
				}
			}
		});
		daemon(() -> {
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			for (String line; (line = in.readLine()) != null;) {
				byte[] type = line.trim().getBytes(StandardCharsets.US_ASCII);
				Socket s = pad;
				if (s == null || type.length == 0) {
					System.out.println("no pad connected");
					continue;
				}
				try {
					OutputStream out = s.getOutputStream();
					out.write(new byte[] {3, (byte) type.length});
					out.write(type);
					out.flush();
					System.out.println("sent game type " + line.trim());
				} catch (IOException e) {
					System.out.println("not sent: " + e.getMessage());
				}
			}
		});
		System.out.println("announcing to " + target.getHostAddress() + ", listening on port 20000");
		while (true) {
			Socket s = server.accept();
			Socket earlier = pad;
			pad = s;
			if (earlier != null) {
				earlier.close();
			}
			System.out.println("pad connected from " + s.getInetAddress().getHostAddress());
			daemon(() -> read(s));
		}
	}

	static void read(Socket s) throws IOException {
		DataInputStream in = new DataInputStream(s.getInputStream());
		try {
			while (true) {
				int type = in.readUnsignedByte();
				byte[] data = new byte[in.readUnsignedByte()];
				in.readFully(data);
				System.out.println(decode(type, data));
			}
		} catch (IOException e) {
			System.out.println("pad disconnected");
		}
	}

	static String decode(int type, byte[] data) {
		if (type == 0 && data.length == 1 && data[0] == (byte) 0xEB) {
			return "goodbye";
		}
		if (type == 2) {
			return "model: " + new String(data, StandardCharsets.UTF_8);
		}
		if (type == 1 && data.length == 19) {
			List<String> pressed = new ArrayList<>();
			for (int i = 0; i < 16; i++) {
				if (data[1 + i] != 0) {
					pressed.add(BUTTONS[i]);
				}
			}
			return "pad: d-pad " + DPAD[data[0]] + ", buttons " + pressed + ", stick " + data[17] + " " + data[18];
		}
		StringBuilder hex = new StringBuilder("frame type " + type + ":");
		for (byte b : data) {
			hex.append(String.format(" %02x", b));
		}
		return hex.toString();
	}

	interface Task {
		void run() throws Exception;
	}

	static void daemon(Task task) {
		Thread thread = new Thread(() -> {
			try {
				task.run();
			} catch (Exception e) {
				System.out.println(e);
			}
		});
		thread.setDaemon(true);
		thread.start();
	}
}
