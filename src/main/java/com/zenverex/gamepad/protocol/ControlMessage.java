package com.zenverex.gamepad.protocol;

/**
 * A frame laid out as [type, length, data...], length being the number of data bytes.
 */
public class ControlMessage extends Packet {

	public ControlMessage(byte type, byte length, byte[] data) {
		super(frame(type, length, data));
	}

	private static byte[] frame(byte type, byte length, byte[] data) {
		byte[] bytes = new byte[data.length + 2];
		bytes[0] = type;
		// Written as given. The receiving side reads it unsigned, so up to 255 data bytes fit.
		bytes[1] = length;
		System.arraycopy(data, 0, bytes, 2, data.length);
		return bytes;
	}
}
