/*
 * Hosts the game. On creation it copies bundled data files into app storage, builds the
 * native-backed game core, places it in a GL view centred at a 3:2 size, and looks up the tilt
 * sensors. Lifecycle callbacks pause and resume the core, the view's thread, the sound palette and
 * sensor listening together. Commands from the core arrive in onHandleCommand and are mostly
 * posted to the main thread through the Handler. Exit goes through a dialog tagged "exit": while
 * it is shown the game stays paused, Yes kills the process and No resumes play.
 */
package net.priletec.runinggamefree;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.priletec.dialog.SBAlertDialogFragment;
import net.priletec.gamelib.GameCommand;
import net.priletec.gamelib.GameCommandListener;
import net.priletec.gamelib.GameGLView;
import net.priletec.sound.SoundPalette;

/**
 * RUNing game main activity. 
 *   Initializes the game object and handles its commands. 
 */
public class RuningGame_freeActivity extends AppCompatActivity 
	implements GameCommandListener, SBAlertDialogFragment.OnDialogClickListener
{
	private GameGLView gameView;
	private RuningGame game;
	/**
	 * Created in onCreate on the main thread, so runnables posted from onHandleCommand run on that
	 * thread.
	 */
	private Handler handler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Prepare Handler
		this.handler = new Handler();
		
		// code to copy data files from assets to local strage 
		try {
			// Runs before the core and view are created. A failure is only logged, so the game
			// still starts with whatever files were copied before the error.
			copy2Local();
		} catch (IOException e) {
			Log.e(tag, "resource copy error");
			e.printStackTrace();
		}
		// Initialize GameGLView
		gameView = new GameGLView(this);
		game = new RuningGame(this);
		// The core gets this activity as its command listener before it is handed to the view.
		game.setCommandListener(this);

		gameView.setGameCore(game);
		
		// Set Layout and show the view
		setContentView(R.layout.main);
		FrameLayout l = findViewById(R.id.frameLayout_gameview);
		
		// The view's size comes from the current display, so it is computed once here and not
		// recomputed later.
		FrameLayout.LayoutParams lp = createGameViewLayout();
		l.addView(gameView, lp);
		
		// initialize layout-dependent components
		// Setup TiltEventListener
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// Tilt input needs both an accelerometer and a magnetometer. If either is missing, both
		// fields stay null and onPause and onResume skip registration.
		if ( sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).size() > 0
				 && sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD).size() > 0 ) {
			accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			magneticField = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		} else {
			accelerometer = null;
			magneticField = null;
		}
	}
	
	/*
	 * Designed for variable screen size
	 * 定数 p1, p2 は初期レイアウトの値
	 */
	public FrameLayout.LayoutParams createGameViewLayout() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Generate DMetrics
		Display disp = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		disp.getMetrics(dm);
		
		// Example: a 1920x1080 display gives ratios 1920/480=4 and 1080/320=3.375.
		int width = disp.getWidth();
		int height = disp.getHeight();

		float p1 = 480;
		float p2 = 320;
		// The smaller ratio keeps the whole 480x320 design on screen. With ratio 3.375 the view is
		// 1620x1080, centred, leaving 150 pixels on each side.
		float size_ratio = Math.min(width / p1, height / p2);
		
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				(int) (p1*size_ratio), (int) (p2*size_ratio) );
		lp.gravity = Gravity.CENTER;
		return lp;
	}

	/**
	 * Copy data files from assets to local storage.
	 *   local storage: app/files/
	 */
	private void copy2Local() throws IOException {
		// Lists only the direct entries of the "resource" asset folder. Each is copied under the
		// same bare name into private files, and an empty list copies nothing.
		String [] filelist = getResources().getAssets().list("resource");
		AssetManager assetMgr = getResources().getAssets();

		for(String filename: filelist){
			// Try-with-resources closes both streams after each file. MODE_PRIVATE overwrites an
			// existing file, so the copy is refreshed on every launch.
			try (InputStream in = assetMgr.open("resource/" + filename);
					FileOutputStream out = openFileOutput(filename, Context.MODE_PRIVATE)) {
				byte [] buf = new byte[4096]; 
				int cnt = 0;
				// read returns -1 at end of stream and may fill less than 4096 bytes, so only cnt
				// bytes are written each pass.
				while(-1 != (cnt = in.read(buf))){
					out.write(buf, 0, cnt);
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Native resources are released before the activity's own teardown.
		game.gameFinalize();
		super.onDestroy();
	}

	protected void onPause() {
		super.onPause();
		
		// The core, the view's render thread and the sound are stopped together so nothing
		// advances while the activity is hidden.
		game.pause();
		gameView.pauseThread();
		SoundPalette.instance().pause();

		// Sensors were registered only when both exist, so they are unregistered under the same
		// condition.
		if ( accelerometer != null && magneticField != null ) {
			sensorManager.unregisterListener(orientationEventListener, accelerometer);
			sensorManager.unregisterListener(orientationEventListener, magneticField);
		}
	}
	
	protected void onResume() {
		super.onResume();
		
		// While the exit confirmation is open, the game stays paused until No resumes it.
		if (getSupportFragmentManager().findFragmentByTag("exit") == null) {
			game.resume();
			gameView.resumeThread();
		}
		// Sound is restarted even when the exit dialog keeps the game paused.
		SoundPalette.instance().restart();
		
		if ( accelerometer != null && magneticField != null ) {
			// Both sensors report at the UI rate. The listener only produces a tilt once it holds
			// a reading from each.
			sensorManager.registerListener(orientationEventListener, 
					accelerometer, SensorManager.SENSOR_DELAY_UI);
			sensorManager.registerListener(orientationEventListener, 
					magneticField, SensorManager.SENSOR_DELAY_UI);
		}
	}
	
	/*
	 * Back key shows the exit confirmation.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Both the down and up events of Back are consumed, but only the up event acts, so one
		// press opens one dialog. All other keys take the default path.
		if ( event.getKeyCode() == KeyEvent.KEYCODE_BACK ) {
			if ( event.getAction() == KeyEvent.ACTION_UP) {
				exitGame();
			}
			return true;
		}else {
			return super.dispatchKeyEvent(event);
		}
	}
	
	/**
	 * Shows the exit confirmation dialog and pauses the game.
	 */
	private void exitGame() {
		// create exit alert
		SBAlertDialogFragment d = SBAlertDialogFragment.newInstance(
				getString(R.string.dialog_confirm_exitgame_title),
				getString(R.string.dialog_confirm_exitgame_message)
				);
		d.setPositiveButton(getString(R.string.dialog_yes));
		d.setNegativeButton(getString(R.string.dialog_no));
		// Not cancelable, so Back or an outside touch can't close it. Only Yes or No close it, and
		// they are handled in onDialogClick.
		d.setCancelable(false);
		// The "exit" tag is what onResume looks up to stay paused and what onDialogClick matches.
		d.show(getSupportFragmentManager(), "exit");

		gameView.pauseThread();
		// Paused after the dialog is shown. No in onDialogClick reverses both calls.
		game.pause();
	}
	
	
	@Override
	public boolean onHandleCommand(GameCommand command) {
		// GameCore から送られてきたコマンドごとに処理する
		if ( command.getOrder().equals("buyfull") ) {

			// Opens the store details page for a separate package id. Unlike the other orders,
			// this starts the activity directly without posting to the Handler.
			Uri uri = Uri.parse("market://details?id=" + "net.priletec.runinggame");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} else if ( command.getOrder().equals("AdvertisingStart") ) {
			handler.post(new Runnable() {
				public void run() {
				}
			});
		} else if ( command.getOrder().equals("AdvertisingEnd") ) {
			handler.post(new Runnable() {
				public void run() {
				}
			});
		} else if ( command.getOrder().equals("othergames") ) {
			// show other games page 
			handler.post(new Runnable() {
				// Runs on the Handler's main thread and opens the page in a browser through
				// ACTION_VIEW.
				public void run() {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("http://othergames.example/p/android.html"));
					startActivity(intent);						
				}
			});
			
		} else if ( command.getOrder().equals("exitGame") ) {
			handler.post(new Runnable() {
				public void run() {
					// Posted so the dialog fragment is shown from the main thread.
					exitGame();
				}
			});
		}
		// Returns false for every order, including ones not matched above.
		return false;
	}
	
	/*
	 * 終了確認ダイアログのボタン処理
	 */
	@Override
	public void onDialogClick(String tag, int which, Object extra) {
		// Only the dialog tagged "exit" is handled; other tags are ignored.
		if ( tag.equals("exit") ) {
			if (which == Dialog.BUTTON_POSITIVE) {
				// クリック時のイベント
				sensorManager.unregisterListener(orientationEventListener, 
						accelerometer);
				sensorManager.unregisterListener(orientationEventListener, 
						magneticField);
				// Sensors are released first because killProcess ends the process at once, so
				// onPause and onDestroy, including gameFinalize, are not reached.
				android.os.Process.killProcess(android.os.Process.myPid());
			} else if (which == Dialog.BUTTON_NEGATIVE) {
				// キャンセル時のイベント
				gameView.resumeThread();
				// Resumes the view thread and the core that exitGame paused.
				game.resume();
			}
		}
	}
	
	/**
	 * Log tag used for the asset copy error.
	 */
	private final String tag = "RuningGameActivity";
	private SensorManager sensorManager;
	private Sensor accelerometer = null;
	private Sensor magneticField = null;
	/**
	 * Keeps the latest accelerometer and magnetometer readings and, once both exist, turns them
	 * into degrees matched to the screen rotation for game.onTiltEvent.
	 */
	private final SensorEventListener orientationEventListener = new SensorEventListener() {
		private float[] accelerometerValues;
		private float[] magneticFieldValues;
		
		@Override
		public void onSensorChanged(SensorEvent event) {
			WindowManager windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
			int screen_rotation = windowManager.getDefaultDisplay().getRotation();
			
			// センサーの値の取得
			switch(event.sensor.getType()) {
			case Sensor.TYPE_ACCELEROMETER:
				// The arrays are copied so later events can't change the stored readings. Each
				// stays set after its first event, so later events reuse the other sensor's last
				// value.
				accelerometerValues = event.values.clone();
				break;
            case Sensor.TYPE_MAGNETIC_FIELD:
            	magneticFieldValues = event.values.clone();
                break;
            }
            // 両方のセンサーの値を取得できたら
            if (magneticFieldValues != null && accelerometerValues != null) {
            	// センサーを設置した空間上の軸の値
            	float[] rotMatrix = new float[16];
            	// Fills a 4x4 matrix; the inclination output is not requested. If it returns
            	// false, this event sends no tilt.
            	boolean flag = SensorManager.getRotationMatrix(rotMatrix, null, accelerometerValues, magneticFieldValues);
            	if (flag) {
            		float[] orientation = new float[3];
            		float[] outRotationMatrix = new float[16];
            		// Remapping X to X and Y to Y keeps the device axes. Screen rotation is
            		// handled by the switch below instead.
            		SensorManager.remapCoordinateSystem(rotMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Y, outRotationMatrix);
            		// センサーの値を使って方向を計算する
            		SensorManager.getOrientation(outRotationMatrix, orientation);

            		// Radians become whole degrees, truncated toward zero: an orientation value of
            		// 0.5 rad gives (int)28.65 = 28.
            		int azimuth = 0, pitch = 0, roll = 0;  // 画面の向きに合わせた傾きの値
            		// For 90 and 270 degree rotations, the device's pitch and roll swap places, so
            		// pitch and roll follow the screen's axes.
            		switch (screen_rotation) {
            		case Surface.ROTATION_0:
						azimuth = (int)(orientation[0] * 180.0f / Math.PI);
						pitch = (int)(orientation[1] * 180.0f / Math.PI);
						roll = (int)(orientation[2] * 180.0f / Math.PI);
						break;
            		case Surface.ROTATION_90:
						azimuth = (int)(orientation[0] * 180.0f / Math.PI);
						pitch = (int)(orientation[2] * 180.0f / Math.PI);
						roll = -(int)(orientation[1] * 180.0f / Math.PI);
						break;
            		// Upside-down display: pitch and roll keep their axes but change sign.
            		case Surface.ROTATION_180:
						azimuth = (int)(orientation[0] * 180.0f / Math.PI);
						pitch = -(int)(orientation[1] * 180.0f / Math.PI);
						roll = -(int)(orientation[2] * 180.0f / Math.PI);
						break;
            		case Surface.ROTATION_270: 
						azimuth = (int)(orientation[0] * 180.0f / Math.PI);
						pitch = -(int)(orientation[2] * 180.0f / Math.PI);
						roll = (int)(orientation[1] * 180.0f / Math.PI);
						break;
            		// Any other rotation value is treated like ROTATION_0.
            		default:
						azimuth = (int)(orientation[0] * 180.0f / Math.PI);
						pitch = (int)(orientation[1] * 180.0f / Math.PI);
						roll = (int)(orientation[2] * 180.0f / Math.PI);
            			break;
            		}
            		// Degrees are sent on every event once both readings exist.
            		game.onTiltEvent(azimuth, pitch, roll);
            	}
            }

		}
		
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};
	
}
