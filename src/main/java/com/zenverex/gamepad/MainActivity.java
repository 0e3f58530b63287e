/*
 * Main gamepad screen. onCreate wires the wifi indicator, settings, render state, emulator handler
 * and one input handler to the views, then takes a screen wake lock, registers a broadcast
 * receiver and binds to AndroidGamepadService. The service reference arrives later through
 * onNewIntent, and getServerConnection hands out the service's ServerConnection only while that
 * binder is alive. Lifecycle callbacks forward pause and resume to the settings and RenderState,
 * and the menu handler gets first chance to build dialogs. onDestroy undoes the setup in order,
 * telling a connected server before stopping the service's server and unbinding.
 */
package com.zenverex.gamepad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.zenverex.gamepad.controller.EmulatorHandler;
import com.zenverex.gamepad.controller.GamepadSettings;
import com.zenverex.gamepad.RenderState;
import com.zenverex.gamepad.input.InputHandler;
import com.zenverex.gamepad.input.InputHandlerFactory;
import com.zenverex.gamepad.input.LayoutPreferences;
import com.zenverex.gamepad.net.ServerConnection;
import com.zenverex.gamepad.protocol.Packet;
import com.zenverex.gamepad.utils.IBinderWrapper;
import com.zenverex.gamepad.utils.WifiStateObserver;
import com.zenverex.gamepad.views.InputView;

import java.util.HashMap;

public class MainActivity extends Activity {
	// member variables
	protected InputView inputView = null;
	protected EmulatorHandler emulatorHandler = null;
	protected GamepadSettings settings = null;
	protected RenderState menuHandler = null;
	protected InputHandler inputListener = null;

	public GamepadSettings getSettings() {
		return settings;
	}

	public EmulatorHandler getEmulatorHandler() {
		return emulatorHandler;
	}

	public RenderState getMenuHandler() {
		return menuHandler;
	}

	public InputView getInputView() {
		return inputView;
	}

	public InputHandler getInputListener() {
		return inputListener;
	}

	/**
	 * Stores any Activity, but getCurrentActivity casts to MainActivity, so storing another
	 * Activity type makes that getter throw ClassCastException.
	 */
	public static void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}

	public static MainActivity getCurrentActivity() {
		return (MainActivity) currentActivity;
	}

	private PowerManager.WakeLock wakeLock;
	private static Activity currentActivity;
	WifiStateObserver wifiMonitor;
	private WifiStateObserver.WifiStateListener wifiListener;
	ImageView wifiStatusIcon;
	TextView wifiStatusText;

	HashMap<String, String> serverHosts = new HashMap<String, String>();

	protected boolean running = true;
	
	Object lock = new Object();
	
	/**
	 * Both are filled in onNewIntent from the binder the intent carries, and are null until then.
	 */
	AndroidGamepadService gamepadService = null;
	AndroidGamepadService.LocalBinder serviceBinder = null;
	
	private ServiceConnection serviceConnection = new GamepadServiceConnection(this);

	private VirtualHandsetReceiver handsetReceiver;
	

	/**
	 * Invoked during init to give the Activity a chance to set up its Content
	 * View.
	 */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);

        wifiStatusIcon = (ImageView) findViewById(R.id.wifi_status);
        wifiStatusText = (TextView) findViewById(R.id.wifi_status_txt);
        wifiStatusText.setOnClickListener(new WifiSettingsClickListener(this));
        
        wifiMonitor = new WifiStateObserver(this);
        
        // The icon and SSID are set here only when wifi is already connected at creation;
        // otherwise the layout's defaults stay.
        if(wifiMonitor.isConnected()){
        	wifiStatusIcon.setImageResource(R.drawable.ico_wifi_on);
        	WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        	WifiInfo wi = wm.getConnectionInfo();
        	wifiStatusText.setText(wi.getSSID());
        }
        
        wifiListener = new WifiStatusListener(this);
        wifiMonitor.addListener(wifiListener);

		settings = new GamepadSettings(this); // 初始化手柄设置
		menuHandler = new RenderState(this); // 初始化主菜单监听
		emulatorHandler = new EmulatorHandler(this); // 初始化模拟器监听
		inputListener = InputHandlerFactory.create(this);

		inputView = (InputView) findViewById(R.id.InputView);
		inputView.bindActivity(this);
		RenderState.setMainActivity(this);

		// The input handler is created before the views take it as a listener; the same handler
		// receives touches from the emulator frame and the input view, and key events from the
		// input view.
		findViewById(R.id.EmulatorFrame).setOnTouchListener(inputListener);
		inputView.setOnTouchListener(inputListener);
		
		inputView.setOnKeyListener(inputListener);
		emulatorHandler.start();
		
		registerHandsetReceiver();
        
        settingsButton = (ImageButton) findViewById(R.id.settings);
        linkTextView = (TextView) findViewById(R.id.linkto);
        
        linkTextView.setOnClickListener(new OpenServerListClickListener(this));
        settingsButton.setOnClickListener(new OpenSettingsClickListener(this));
        
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);  
        // A dim-screen wake lock is held while the main screen is started, keeping the screen on
        // while used as a pad; onStop releases it and onStart takes it again.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "MainActivity PowerManager Tag");
        // Not reference counted, so the extra acquire in onStart doesn't stack and one release in
        // onStop frees the lock.
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();
        
        // BIND_AUTO_CREATE creates the service if needed, and its onBind starts the network
        // manager when it is not already running.
        bindService(new Intent(this, AndroidGamepadService.class), serviceConnection, Context.BIND_AUTO_CREATE);
		new Thread(new ServiceMonitorTask(this)).start();
		setCurrentActivity(this);
	}
	
	/**
	 * An empty host shows the tap-to-connect text with no icon; any other value is shown after the
	 * connected label with the pass icon.
	 */
	public void showLinkStatus(String host){
		if(!"".equals(host)){
			linkTextView.setText("已连接到:"+host);
			Drawable pass = getResources().getDrawable(R.drawable.ico_link_pass);
			// setCompoundDrawables draws with the drawable's own bounds, so they must be set first
			// or the icon has zero size.
			pass.setBounds(0, 0, pass.getMinimumWidth(), pass.getMinimumHeight());
			linkTextView.setCompoundDrawables(pass, null, null, null);
		}else{
			linkTextView.setText("点击连接");
			linkTextView.setCompoundDrawables(null, null, null, null);
		}
	}
	
	private void registerHandsetReceiver() {  
        handsetReceiver = new VirtualHandsetReceiver(this);  
        IntentFilter filter = new IntentFilter();  
        // The receiver gets only broadcasts with this action; it is unregistered in onDestroy.
        filter.addAction("com.zenverex.virtual.handset");  
        registerReceiver(handsetReceiver, filter);  
	}
	
	/**
	 * 处理service send过来的intent
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		Bundle data = intent.getExtras();
		if(data != null){
			// Any intent with non-null extras is assumed to carry an IBinderWrapper under the
			// "IBinder" key wrapping a LocalBinder; other extras make this cast fail.
			serviceBinder = (AndroidGamepadService.LocalBinder)((IBinderWrapper)data.get("IBinder")).binder;
			if(serviceBinder.isBinderAlive()){
				gamepadService = serviceBinder.getService();
			}
		} 	
		super.onNewIntent(intent);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results, including the settings screen started from onKeyDown with request code 1, go to
		// the emulator handler.
		if (emulatorHandler != null) {
			emulatorHandler.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onResume() {
		Logger.info("EMULATOR", "onResume");
		super.onResume();

		MobclickAgent.onResume(this);
		
		if (settings != null) {
			settings.resume();
		}
		// A dialog left pending by RenderState is shown instead of resuming; -1 means none is
		// pending.
		if (RenderState.pendingDialogId != -1) {
			showDialog(RenderState.pendingDialogId);
		} else {
			// With the layout preference on, the emulator is not resumed here and emulatorHandler is
			// restarted instead.
			if (!LayoutPreferences.isEnabled()) {
				RenderState.resume();
			}
		}
		if (LayoutPreferences.isEnabled()) {
			emulatorHandler.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		MobclickAgent.onPause(this);
		
		if (settings != null) {
			settings.pause();
		}
		// Mirrors onResume: RenderState is paused only when the layout preference is off.
		if(!LayoutPreferences.isEnabled()){
			RenderState.pause();
		}
		if (menuHandler != null) {
			menuHandler.pause();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		switch (keyCode) {
		// The menu key opens SettingsActivity for a result instead of the default menu; other keys
		// fall through to the framework.
		case KeyEvent.KEYCODE_MENU:
			Intent i = new Intent(this, SettingsActivity.class);
			startActivityForResult(i, 1);
			return true;
		}
		return super.onKeyDown(keyCode, msg);
	}

	protected void onStart() {
		super.onStart();
		wakeLock.acquire();
	}

	protected void onStop() {
		super.onStop();
		wakeLock.release();
	}

	protected Dialog onCreateDialog(int id) {
		if (menuHandler != null) {
			// The menu handler gets first chance to build the dialog; a null from it falls back to
			// the framework's default.
			Dialog menu = menuHandler.createDialog(id);
			if (menu != null) {
				return menu;
			}
		}

		return super.onCreateDialog(id);
	}

	protected void onPrepareDialog(int id, Dialog dialog) {
		if (menuHandler != null) {
			menuHandler.prepareDialog(id, dialog);
		}
	}
	
	/**
	 * Returns the service's server connection while the binder is alive, else null.
	 */
	public ServerConnection getServerConnection(){
		IBinder binder = getBinder();
		// Returns null before any binder has been delivered, after its process dies and after the
		// service disconnected, so callers must null-check.
		if(binder!=null&&binder.isBinderAlive()&&getGamepadService()!=null){
			return getGamepadService().getGamepadServer(); 
		}
		return null;
	}

	@Override
	public void onDestroy() {
		// Teardown reverses onCreate: the wake lock is released and the receiver and wifi listener
		// are removed, then the server is notified and stopped before the service is unbound.
		this.running = false;
		if(wakeLock!=null){
			wakeLock.release();
		}
		
		unregisterReceiver(handsetReceiver);
		
		wifiMonitor.removeListener(wifiListener);
		
		// A fixed three-byte packet goes to the server only when a connection exists and is
		// connected, and before the server's running flag is cleared below.
		if(getServerConnection()!=null){
			if(getServerConnection().isConnected()){
				getServerConnection().send(new Packet(new byte[]{0x0,0x1,(byte) 0xEB}));
			}		
		}
		// No service to stop if none was connected yet or it has disconnected.
		if(getGamepadService()!=null){
			getGamepadService().getGamepadServer().setRunning(false);
		}
		// Unbinding last drops this activity's binding; once nothing else keeps the service alive,
		// its onDestroy stops the network manager.
		unbindService(this.serviceConnection);
		super.onDestroy();
	}
	
	public IBinder getBinder() {
		return serviceBinder;
	}

	public AndroidGamepadService getGamepadService() {
		return gamepadService;
	}
	
    MyApplication app;
    
    private ImageButton settingsButton;
    
    TextView linkTextView;
}
