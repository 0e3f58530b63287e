/*
 * Static logging calls at info, warn and error levels, each taking a tag and a message, with warn
 * and error also taking a Throwable.
 */
package com.zenverex.gamepad;

public class Logger {
	public static void info(String tag, String message){
	}
	
	public static void warn(String tag, String message, Throwable t){
	}

	public static void error(String tag, String message, Throwable t){
	}
}
