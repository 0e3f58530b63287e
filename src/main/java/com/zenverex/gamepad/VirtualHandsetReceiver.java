/*
 * Receives handset broadcasts for MainActivity. A non-empty "join" extra updates the link status
 * shown. A non-empty "gameType" extra stores the new type and refreshes the emulator handler.
 */
package com.zenverex.gamepad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class VirtualHandsetReceiver extends BroadcastReceiver{

	private MainActivity activity;
	
	public VirtualHandsetReceiver(MainActivity activity) { 
		this.activity = activity; 
	}
	
    @Override 
    public void onReceive(Context context, Intent intent) { 
    	// The join text is applied only while the activity exists and is not finishing.
    	if(activity != null && !activity.isFinishing()){
	        String str = intent.getStringExtra("join"); 
	        if(!TextUtils.isEmpty(str)){
	        	activity.showLinkStatus(str);
	        }
    	}

    	// Checked separately from the join branch, so one intent can carry both extras.
    	if(!TextUtils.isEmpty(intent.getStringExtra("gameType"))){
    		  String str = intent.getStringExtra("gameType"); 
    	      // The game type change is stored in the settings first and then the view is
    	      // redrawn.
    	      activity.getSettings().setGameType(str);
    	      activity.getEmulatorHandler().update();
    	}
    }
}
