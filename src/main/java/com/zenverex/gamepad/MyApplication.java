/*
 * Application subclass that holds one host string for the whole process; it is null until setHost
 * is called.
 */
package com.zenverex.gamepad;

import android.app.Application;

public class MyApplication extends Application {
	private String host;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	@Override
    public void onCreate() {

        super.onCreate();

    }

}
