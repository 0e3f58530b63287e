package com.zenverex.gamepad.protocol;

/**
 * The raw bytes of one frame on the server connection.
 */
public class Packet {
	private final byte[] bytes;

	public Packet(byte[] bytes) {
		// The array is kept, not copied, so changing it after queuing changes what is written.
		this.bytes = bytes;
	}

	public byte[] getBytes() {
		return bytes;
	}
}
