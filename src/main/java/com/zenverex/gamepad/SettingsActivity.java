/*
 * Settings screen that loads GamepadSettings and binds two check boxes and two rows to it. The
 * input-mode and arcade boxes show the stored values, and their listeners write changes back. The
 * reset row asks before clearing the saved layout, and the exit row flags a save and closes. The
 * screen also shows the app's version name and reports resume and pause to MobclickAgent.
 */
package com.zenverex.gamepad;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zenverex.gamepad.controller.GamepadSettings;

public class SettingsActivity extends Activity {

    private CheckBox inputModeCheckBox;
    private CheckBox arcadeModeCheckBox;

    private TextView versionText;

    private LinearLayout resetRow;
    private LinearLayout exitRow;
    
    /**
     * Package-visible so the listeners in this package can read and write it through the activity.
     */
    GamepadSettings settings;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.settings);

        settings = new GamepadSettings(this);
        
        this.exitRow = (LinearLayout) this.findViewById(R.id.LinearLayout02);
        this.resetRow = (LinearLayout) this.findViewById(R.id.LinearLayout03);
        
        // Each listener gets this activity so it can reach settings or finish the screen.
        this.resetRow.setOnClickListener(new ResetLayoutClickListener(this));

        this.exitRow.setOnClickListener(new SaveAndExitClickListener(this));
        
        this.inputModeCheckBox = (CheckBox) this.findViewById(R.id.CheckBox01);
        // The initial state is set before the listener is attached, so restoring it does not fire
        // InputModeCheckListener.
        this.inputModeCheckBox.setChecked(settings.isInputModeEnabled());
        
        this.inputModeCheckBox.setOnCheckedChangeListener(new InputModeCheckListener(this));
        
        this.arcadeModeCheckBox = (CheckBox) this.findViewById(R.id.CheckBox02);
        
        // Only "MAME", in any case, checks the box; any other stored type leaves it clear.
        if("MAME".equalsIgnoreCase(settings.getGameType())){
        	this.arcadeModeCheckBox.setChecked(true);
        }else{
        	this.arcadeModeCheckBox.setChecked(false);
        }
        
        // Attached after setChecked for the same reason, so no toast appears when the screen
        // opens.
        this.arcadeModeCheckBox.setOnCheckedChangeListener(new ArcadeModeListener(this));
        
        this.versionText = (TextView) this.findViewById(R.id.tv05);
        this.versionText.setText("当前版本号: " + getVersionName());
    }

    /**
     * Public with a single View parameter, the signature a layout's onClick attribute requires.
     */
    public void exit(View view) { 
        this.finish(); 
    }
    
    public String getVersionName() {	//获取版本号
		String version = "";

		PackageManager pm = this.getPackageManager();

		// Any failure, including a missing package, leaves version as the empty string, which the
		// screen then shows after its label.
		try {
			PackageInfo packageInfo = pm.getPackageInfo(this.getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (Exception e) {
			Logger.error("getVersion", "获取版本失败", e);
		}
		return version;
	}
    
    @Override 
    public void onResume() { 
    	super.onResume(); 
    	// Each MobclickAgent.onResume is paired with onPause below, and both run after the super
    	// call.
    	MobclickAgent.onResume(this); 
    } 

    @Override 
    public void onPause() { 
    	super.onPause(); 
    	MobclickAgent.onPause(this); 
    }
    
}
