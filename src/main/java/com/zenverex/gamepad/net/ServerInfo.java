package com.zenverex.gamepad.net;

/**
 * A server heard on the LAN: the name it announces and the address it announced from.
 */
public class ServerInfo {
	public String name;
	/**
	 * The address string of the datagram; NetworkManager matches servers by it.
	 */
	public String host;
	/** When the server was last heard, in milliseconds. */
	long lastSeen;

	public ServerInfo(String name, String host) {
		this.name = name;
		this.host = host;
	}
}
