/*
 * A full-screen camera screen with a live preview, a language overlay and refocus on movement. It
 * returns a saved JPEG or a gallery request to its caller. onCreate builds the layout for the
 * current orientation, the source-language spinner, the preview with its overlay, and the click
 * listeners. The accelerometer listener is registered on create and on resume and removed on pause
 * and on destroy. A large movement removes the listener and starts autofocus, and the autofocus
 * callback registers it again, so movements during a focus pass are not seen.
 */
package com.jalnero.atrance;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;

public class PhotoActivity extends Activity implements SensorEventListener {
	
	/**
	 * Set in onCreate and used by the listeners as the context for the views they build; it holds
	 * the most recently created instance.
	 */
	static Activity current = null;
	CameraPreview cameraView = null;
	Button captureButton;
	Button galleryButton;
	ImageView previewImage = null;
	
	SensorManager sensorManager;
	/**
	 * False until the first sensor reading has set the base values.
	 */
	Boolean orientationCaptured = false;
	
	/**
	 * The accelerometer reading at the last refocus; onSensorChanged measures movement from these
	 * values.
	 */
	float baseX = 0;
	float baseY = 0;
	float baseZ = 0;
	int state = 0;
		
	Spinner sourceSpinner;
	DrawView drawView;
	SharedPreferences defaultPrefs;
	
	Camera.ShutterCallback shutterCallback = new ShutterCallbackListener(this);
	
	Camera.PictureCallback pictureCallback = new EmptyPictureCallback(this); 
	
	Camera.PictureCallback savePictureCallback = new SavePictureCallback(this);
	
	/**
	 * Registers the motion listener again when a focus pass ends.
	 */
	Camera.AutoFocusCallback autoFocusCallback = new AutoFocusDoneCallback(this);
	
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		current = this;
		// Landscape uses the separate photo_h layout; both layouts are looked up with the same
		// view ids.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			this.setContentView(Conf.getLayout("photo_h"));
		}else{
			this.setContentView(Conf.getLayout("photo"));
		}
		
		// The order matters: spinner positions index this array and are saved as inputlang, and
		// position + 1 is compared with Conf's language numbers.
		String[] listItems = {Conf.getString("lang_English"), Conf.getString("lang_Bulgarian"), Conf.getString("lang_Trukish"), Conf.getString("lang_German"), Conf.getString("lang_Spanish"), Conf.getString("lang_French"), Conf.getString("lang_Italian")};
		
		Icon_Adapter langAdapter;
		sourceSpinner = (Spinner) this.findViewById(Conf.getId("source_lang"));
		langAdapter = new Icon_Adapter(PhotoActivity.current, Conf.getLayout("my_spinner"), listItems);
		sourceSpinner.setAdapter(langAdapter);
		
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// A missing or unparsable inputlang leaves -1, which is then turned into item 0.
		Integer position = -1;
		try{
			position = Integer.parseInt(defaultPrefs.getString("inputlang", "-1"));
		}catch(Throwable e){}
		
		if(position == -1) position = 0;
		if(position != -1){
			sourceSpinner.setSelection(position);	     
		}
		sourceSpinner.setOnItemSelectedListener(new PhotoLanguageSelectListener(this));
		
		cameraView = new CameraPreview(PhotoActivity.current);
		((FrameLayout) this.findViewById(Conf.getId("camera_layout"))).addView(cameraView);
		Bundle bundle = this.getIntent().getExtras();
		// The starting intent must carry extras; lang is the language the overlay draws.
		drawView = new DrawView(PhotoActivity.current, bundle.getString("lang"));
		((FrameLayout) this.findViewById(Conf.getId("camera_layout"))).addView(drawView);
		
		cameraView.setOnClickListener(new AutoFocusClickListener(this));
		
		captureButton = (Button) this.findViewById(Conf.getId("buttonClick"));
		galleryButton = (Button) this.findViewById(Conf.getId("btn_gallery"));
		
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		
		reg_listener();
		
		captureButton.setOnClickListener(new CapturePictureClickListener(this));
		galleryButton.setOnClickListener(new GalleryClickListener(this));
	}
	
	@Override
	public void onDestroy() {
		unreg_listener();
		super.onDestroy();
		if(cameraView != null) cameraView = null;
	}
	
	public void onOrientationChanged() {
		unreg_listener();
	}
	
	@Override
	public void onPause() {
		unreg_listener();
		super.onPause();
		// The camera stays open while the activity is paused; only the preview stops, and onResume
		// restarts it.
		if(cameraView != null) cameraView.stopCamera();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if(cameraView != null) if(cameraView.camera != null)cameraView.camera.startPreview();
		
		reg_listener();
	}
	
	public void onSensorChanged(SensorEvent se) {
		// The accelerometer values are the accelerations along x, y and z, in m/s².
		float x = se.values[0];
		float y = se.values[1];
		float z = se.values[2];
		if (!orientationCaptured) {
			baseX = x;
			baseY = y;
			baseZ = z;
			orientationCaptured = true;
		}
		// Movement since the last refocus
		float deltaX = Math.abs(baseX - x);
		float deltaY = Math.abs(baseY - y);
		float deltaZ = Math.abs(baseZ - z);
		// Example: base values 0.0, 9.8, 0.2 and a reading of 0.7, 9.8, 0.2 give deltaX 0.7 > 0.5,
		// so a refocus starts. The non-short-circuit | evaluates all three tests.
		if(deltaX > 0.5 | deltaY > 0.5 | deltaZ > 0.5){
			// The listener is removed first, so that more readings cannot start overlapping focus
			// passes; AutoFocusDoneCallback registers it again.
			unreg_listener();
			
			if(cameraView != null) if(cameraView.camera != null){
				try{
				cameraView.camera.cancelAutoFocus();
				}catch(Throwable t){}
				try{
					cameraView.camera.autoFocus(autoFocusCallback);
					}catch(Throwable t){ reg_listener(); }
			}
			
			// The new reading becomes the base, so the next refocus needs another change of more
			// than 0.5 from this point.
			baseX = x;
			baseY = y;
			baseZ = z;
		}
	}
	
	// Registers the accelerometer listener, if the device has one
	public void reg_listener(){
		
		// Only the first accelerometer in the manager's list is used; without one, no readings
		// arrive and movement never triggers a refocus.
		int sensorCount = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).size();
		if (sensorCount != 0) {
			Sensor sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
		
	}
	
	public void unreg_listener(){
		// Removes this listener from all sensors at once.
		sensorManager.unregisterListener(this);
	}
	
}
