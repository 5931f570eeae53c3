/*
 * Runs a full-screen camera screen that draws the live camera through a swappable effect program,
 * saves snapshots and records video. onCreate builds a chain: the CameraManager is the pipeline's
 * root renderer and feeds activeFilter, which feeds both videoWriter and imageSaver. Effect
 * changes swap only that middle link, with rendering paused while they do. An orientation callback
 * registered with the application keeps cameraRotation, displayRotation and imageOrientation
 * current for snapshots, recording size and button rotation. The video button starts and stops
 * recording, recordListener wires the encoder into videoWriter, and lastSavedPath lets the last
 * photo or video be viewed or shared.
 */
package cross.cartoon.photo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import output.ImageProcessingView;
import output.TextureContextRunnable;
import output.ContextReadyRunnable;

import com.garralia.effects.AdConfig;
import com.garralia.effects.AdListener;
import com.garralia.effects.AdManager;
import com.garralia.effects.AdRequest;
import com.garralia.effects.CameraCallbacks;
import com.garralia.effects.CameraManager;
import com.garralia.effects.DisplayUtils;
import com.garralia.effects.NoEffect;
import com.garralia.effects.EffectParams;
import com.garralia.effects.EffectMenu;
import com.garralia.effects.Effect;
import com.garralia.effects.FileUtils;
import com.garralia.effects.ImagePipeline;
import com.garralia.effects.ImageSaver;
import com.garralia.effects.LayoutPrefs;
import com.garralia.effects.ContextReadyListener;
import com.garralia.effects.ShaderProgram;
import com.garralia.effects.VideoSession;
import com.garralia.effects.VideoTask;
import com.garralia.effects.VideoWriter;

public class myCameraActivity  extends Activity implements CameraCallbacks,
        CameraManager.Listener {

	private ImageProcessingView previewView;
	private VideoWriter videoWriter;
	private VideoSession videoRecorder;
	private ImagePipeline pipeline;
	private AdManager adManager;
	private CameraManager cameraSource;
	private Effect.Listener recordListener; 
	RotateImageView viewButton;
	RotateImageView shareButton;
	RotateImageView videoButton;
	RotateImageView turnButton;
	RotateImageView snapButton;
	 Context activityContext;
	 String effectName;
	 EffectParams selectedEffect;
	 
	 private boolean mirrored= false;

	private ImageSaver imageSaver;
	private String imagePath;
	private ShaderProgram activeFilter = null;
	/**
	 * Count of recording parts still running; set to 2 when recording starts and decremented by
	 * each onStopped, so the file is published only after both have stopped.
	 */
	int activeRecords = 0;
	/**
	 * EXIF orientation constant matching the current displayRotation, copied into each snapshot
	 * request by saveSnapshot.
	 */
	int imageOrientation;
	/**
	 * Path of the last saved snapshot or finished video; its "jpg" suffix decides image or video
	 * handling in the view and share buttons.
	 */
	String lastSavedPath;
	MediaPlayer soundPlayer;
	LinearLayout effectsMenu;
	LinearLayout settingsView;
	String videoPath;
     public  myCameraActivity(){
    	 activityContext= this;
    	 effectName=null;
    	 
    	mirrored= false;
    	// Callback shared by both recording parts created in buttonClicked.
    	recordListener = new Effect.Listener() {
		@Override
        public final void onPrepared(Effect instance) {
                // Only the ContextReadyListener part is wired into rendering: it gets the current
                // cameraRotation, is set up on the preview's GL thread through queueEvent, and
                // becomes videoWriter's encoder with its timestamps zeroed before recording is
                // switched on.
                if (instance instanceof ContextReadyListener) {
                        ((ContextReadyListener) instance).renderer.rotation =
                                  cameraRotation;
                        previewView.queueEvent(
                                  new ContextReadyRunnable(previewView,
                                          (ContextReadyListener)instance));
                        
                        videoWriter.encoder = (ContextReadyListener)instance;
                        videoWriter.startTime = 0;
                        videoWriter.lastFrameTime = 0;
                        videoWriter.recording = true;
                }
        }

		@Override
		public void onStopped(Effect instance) {
			activeRecords--;
            // Undoes the onPrepared wiring: the writer stops feeding the encoder and the preview's
            // texture context is restored on the GL thread.
            if (instance instanceof ContextReadyListener) {
                    videoWriter.stopRecording();
                    
                    previewView.queueEvent(
                            new TextureContextRunnable(previewView));
            }
            // When the count reaches zero, both parts have stopped, so the finished file is handed
            // to the media scanner and becomes the target of view and share.
            if (activeRecords == 0) {
                    recording = false;
					MediaScannerConnection.scanFile(myCameraActivity.this, new String[] { videoPath }, null, null);
                    lastSavedPath = videoPath;
            }
			
		}
	};
	}
     
     
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//start listening on orientation changes..
		      CameraApplication application = (CameraApplication) getApplication();
		      
		      // Removed again in onDestroy so the application does not keep calling into a
		      // destroyed activity.
		      application.listeners.add(orientationListener);
		      
		PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext()).getBoolean("first", true);
		setContentView(R.layout.mycamera_layout);	
		loadAd();
		settingsView=(LinearLayout)findViewById(R.id.viewsettings);
		effectsMenu= (LinearLayout)findViewById(R.id.effects_menu);
		EffectMenu menu = new EffectMenu(this, true);
		 menu.addEffectButtons(effectsMenu);
		previewView = (ImageProcessingView) findViewById(R.id.preview);

		WindowManager wm = (WindowManager) previewView.getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point point = new Point();
		display.getSize(point);

		int width = point.x;

		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Writes hd_video back with its current value; the default, used only when the key is
		// unset, is true on screens wider than 1000 pixels and false otherwise. A 1080-pixel-wide
		// screen stores true the first time.
		if (width > 1000) {
			sharedPreferences.edit().putBoolean("hd_video", sharedPreferences.getBoolean("hd_video", true)).commit();
		} else {
			sharedPreferences.edit().putBoolean("hd_video", sharedPreferences.getBoolean("hd_video", false)).commit();
		}
		
		//initiate ui objects
		turnButton = (RotateImageView) findViewById(R.id.turn);
		snapButton = (RotateImageView) findViewById(R.id.snap);
		viewButton = (RotateImageView) findViewById(R.id.viewit);
		shareButton = (RotateImageView) findViewById(R.id.share);
		videoButton = (RotateImageView) findViewById(R.id.video);
		
		// The video button is hidden on API levels below 18.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
			videoButton.setVisibility(View.GONE);
		// set invisible
		shareButton.setVisibility(View.GONE);
		// View and share stay hidden until saveSnapshot has produced a file for them.
		viewButton.setVisibility(View.GONE);
		
		pipeline = new ImagePipeline();
		previewView.setPipeline(pipeline);
		cameraSource=new CameraManager(previewView, this);
		// The camera source is told about portrait layout before any frame is rendered.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			cameraSource.setPortrait();
		
		imagePath = FileUtils.newImagePath();
		
		videoWriter = new VideoWriter(pipeline);	
		imageSaver = new ImageSaver(this);
		// The chain starts with NoEffect, so activeFilter is never null after onCreate.
		selectedEffect= new NoEffect();
		activeFilter= selectedEffect.createFilter(this);
		activeFilter.addTarget(videoWriter);
		activeFilter.addTarget(imageSaver);
		// Frames flow camera, then activeFilter, then both videoWriter and imageSaver; the
		// pipeline renders from cameraSource as its root.
		cameraSource.addTarget(activeFilter);
		
		
		pipeline.addRootRenderer(cameraSource);
		pipeline.startRendering();
		
		previewView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				try {
							// Every touch on the preview goes to the camera source; exceptions are
							// only printed and the event is always reported as consumed.
							cameraSource.handleTouch(event);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}
		});
	}

	@Override
	public void onBackPressed() {
		loadAd();
		// Back first closes an open settings panel and restores the effects menu; only when no
		// panel is open does it stop an active recording and leave the screen.
		if (settingsShown) {
			settingsView.setVisibility(View.GONE);
			effectsMenu.setVisibility(View.VISIBLE);
			settingsShown = false;
		} else {
			if (recording) {
				videoWriter.stopRecording();
			}
			super.onBackPressed();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
            boolean proceed = true;

            // Both volume keys act as a shutter and back goes through onBackPressed; these three
            // keys return false, every other key returns true, and super is not called.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    proceed = false;
                    saveSnapshot();
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    proceed = false;
                    saveSnapshot();
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    proceed = false;
                    onBackPressed();
            }

            return proceed;
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((CameraApplication) getApplication()).listeners.remove(orientationListener);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The camera is released on every pause, and an active recording's writer is stopped with
		// it.
		cameraSource.releaseCamera();
		if (recording) {
			videoWriter.stopRecording();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Any throwable while unpausing the camera or requesting a frame closes the screen.
		try {
			if(cameraSource!=null){
				cameraSource.paused = false;
			}
			this.previewView.requestRender();
		}catch (Throwable e){
			finish();
		}

		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The sound preference is read again on each resume, so a change made in another screen
		// applies on return.
		soundEnabled = sharedPreferences.getBoolean("play_sounds", true);

	}

	boolean soundEnabled = true;
	boolean recording = false;
	boolean settingsShown = false;

	/**
	 * Queues a capture by setting fields on imageSaver and returns at once; the path goes into
	 * lastSavedPath straight away so view and share point to it.
	 */
	private void saveSnapshot() {
		String outputPath = FileUtils.newImagePath();
		imageSaver.outputPath = outputPath;
		imageSaver.capturePending = true;
		imageSaver.orientation = imageOrientation;
		imageSaver.savePending = true;
		lastSavedPath = outputPath;

		shareButton.setVisibility(View.VISIBLE);
		viewButton.setVisibility(View.VISIBLE);

		Toast.makeText(this,
				"Saved to media Gallery, file:" + outputPath,
				Toast.LENGTH_SHORT).show();

		// Each sound player releases itself when playback completes, so a new one can be created
		// for every shot.
		if (soundEnabled) {
			soundPlayer = MediaPlayer.create(this, R.raw.shutter);
			soundPlayer.setOnCompletionListener(MediaPlayer::release);
			soundPlayer.start();
		}
		
	}

	public void buttonClicked(View button) {

		if (button.getId() == R.id.snap) {
			// snapshot counter; the ad is reloaded when it wraps around
			int count = LayoutPrefs.getSnapCount(activityContext);
			// A tap that finds the stored count at 6 reloads the ad and resets the count to 0;
			// counting up from 0, that happens on every seventh tap.
			if (count == 6) {
				loadAd();
				LayoutPrefs.setSnapCount(activityContext, 0);
			} else
				LayoutPrefs.setSnapCount(activityContext, LayoutPrefs.getSnapCount(activityContext) + 1);
			saveSnapshot();

		} else if (button.getId() == R.id.turn) {
		
			// Each tap flips the mirror state and passes the new value to the camera source.
			mirrored = !mirrored;
			cameraSource.setMirrored(mirrored);

		} else if (button.getId() == R.id.viewit) {

			// Ignored while recording or before anything has been saved.
			if (!recording && lastSavedPath != null) {
				
				 Intent view=new Intent();
				 view.setAction(android.content.Intent.ACTION_VIEW);
				 if(lastSavedPath.endsWith("jpg"))
					 view.setDataAndType (Uri.parse("file://"+lastSavedPath) , "image/*");
						 else
							 view.setDataAndType (Uri.parse("file://"+lastSavedPath) , "video/*");

						 startActivity(view);
						 }

		} else if (button.getId() == R.id.share) {
			//share files
			 if(!recording && lastSavedPath!=null)
	            {
			    try 
	            {
	            Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
	            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+lastSavedPath));
	            // A path ending in "jpg" is shared as a JPEG photo; any other path is shared as an
	            // MP4 video.
	            if(lastSavedPath.endsWith("jpg"))
	            {
	            	sendIntent.setType("image/jpeg");
	            	  sendIntent.putExtra(Intent.EXTRA_SUBJECT, "A photo");
	            }else
	            	{
	            	sendIntent.setType("video/mp4");
	            	  sendIntent.putExtra(Intent.EXTRA_SUBJECT, "A video");
	            	}
	           sendIntent.putExtra(Intent.EXTRA_TEXT, 
		                "Photo Art made by\n https://play.google.com/store/apps/details?id=" + getPackageName());
	            startActivity(Intent.createChooser(sendIntent, "share"));
	            }    
	            catch (Exception ex) 
	            {
	                Toast.makeText(this, "An Unexpected error occured", Toast.LENGTH_SHORT).show();
	            }
	            }

		} else if (button.getId() == R.id.video) {

				// The assignment toggles recording and branches on the new value: true starts a
				// recording, false stops it.
				if (recording = !recording) {
					if (soundEnabled)
						{
						soundPlayer = MediaPlayer.create(this, R.raw.open);
						soundPlayer.setOnCompletionListener(MediaPlayer::release);
						soundPlayer.start();
						}

					((RotateImageView) button).setImageResource(R.drawable.logo);
					// Without an existing media directory videoPath stays null; otherwise the file
					// gets a time-stamped .mp4 name.
					if (FileUtils.mediaDirectory == null || FileUtils.mediaDirectory.exists() == false) 
                        videoPath = null;
                    else
                        videoPath =  new File(FileUtils.mediaDirectory, "sketch"+System.currentTimeMillis()+".mp4").getAbsolutePath();

					// start recording

					activeRecords = 0;
					try {
						activeRecords++;

						videoRecorder = new VideoSession(videoPath);
						// The encoder size follows device rotation: at 0 or 180 degrees the output
						// width and height are used as they are, otherwise they are swapped.
						// cameraRotation is still -1 before the first orientation reading, so it
						// takes the swapped branch.
						if (cameraRotation == 0 || cameraRotation == 180)

							new ContextReadyListener(videoRecorder, recordListener,
								 cameraSource.outputWidth, cameraSource.outputHeight);
						else
							new ContextReadyListener(videoRecorder, recordListener,
									cameraSource.outputHeight, cameraSource.outputWidth);

						// The count reaches 2, one for each part created with recordListener,
						// matching the two onStopped calls that must arrive before the file is
						// published.
						activeRecords++;

						new VideoTask(videoRecorder, recordListener);
                        // Both encoders are prepared before either starts recording; each is
                        // skipped when its field is null.
                        if (videoRecorder.videoEncoder != null)
                        	videoRecorder.videoEncoder.prepare();
                        if (videoRecorder.audioEncoder != null)
                        	videoRecorder.audioEncoder.prepare();
                        if (videoRecorder.videoEncoder != null)
                    	videoRecorder.videoEncoder.startRecording();
                        if (videoRecorder.audioEncoder != null)
                        	videoRecorder.audioEncoder.startRecording();

					} catch (IOException e) {
						// On an IOException the toggle is undone, so the next tap tries to start
						// again.
						recording = false;
						Toast.makeText(this, "Could not record video", Toast.LENGTH_SHORT).show();
						return;
					}
					Toast.makeText(
							this,
							"Recording ... press again to stop",
							Toast.LENGTH_SHORT).show();
				} else
				// finished recording
				{
					 // Each encoder is stopped and its field cleared, then the session is dropped;
					 // publishing the file is left to recordListener's onStopped.
					 if (videoRecorder != null){
						 if (videoRecorder.videoEncoder != null)
							 videoRecorder.videoEncoder.stopRecording();
						 videoRecorder.videoEncoder = null;
						 if (videoRecorder.audioEncoder != null)
							 videoRecorder.audioEncoder.stopRecording();
						 videoRecorder.audioEncoder = null;
					 videoRecorder=null;
					 }
					

				}	

		} else if (button.getId() == R.id.adjustments) {

			if (settingsShown) {
				settingsView.setVisibility(View.GONE);
				effectsMenu.setVisibility(View.VISIBLE);
				settingsShown = false;
			} else {
				// The panel is emptied and rebuilt from the currently selected effect each time it
				// opens, so it always shows that effect's controls.
				if(settingsView.getChildCount()>0)  settingsView.removeAllViews();
				this.selectedEffect.addControls(this, settingsView);
				effectsMenu.setVisibility(View.GONE);
				settingsView.setVisibility(View.VISIBLE);			
				settingsShown = true;
			}
		}
	}

	
	@Override
    protected void onActivityResult(int requestCode,int resultCode,Intent imageReturnedIntent)
    {
    	//called when a picked file is returned
    	if(resultCode == RESULT_OK  && requestCode ==1)
    	{
    		// Request code 1 with RESULT_OK is the only case handled; any other result is ignored.
    		Uri chosenImageURI = imageReturnedIntent.getData();
        	String chosenImagePath = null;
        	
    		String uriString=chosenImageURI.toString();
    		
    		// A URI containing "/video/" is passed as a string to myVideoActivity; anything else
    		// is treated as an image.
    		if(uriString.contains("/video/"))
    		{
    			Intent display= new Intent(this, myVideoActivity.class);
                    display.putExtra("uri", imageReturnedIntent.getData().toString());
                    this.startActivity(display);
    		}else
    		{
        	String[] filePath = { MediaStore.Images.Media.DATA,MediaStore.Images.Media.ORIENTATION };
        	
    		Cursor c = getContentResolver().query(chosenImageURI, filePath, null, null, null);
    		
    		// The query asks for the file path and orientation columns, and both go to
    		// myImageviewActivity; a null or empty cursor gives a toast instead.
    		if(c!=null && c.moveToFirst()){
    		
    			int columnIndex = c.getColumnIndex(filePath[0]);
    			chosenImagePath = c.getString(columnIndex);
    			
    			 columnIndex = c.getColumnIndex(filePath[1]);
    			
    		int orientation = c.getInt(columnIndex);
    		
    			c.close();
    		
    			Intent display= new Intent(this.getApplicationContext(), myImageviewActivity.class);
        		
    			display.putExtra("path", chosenImagePath);
                display.putExtra("orientation", orientation);
                this.startActivity(display);
    			
    		}else{
    			if (c != null) c.close();
    			Toast.makeText(this.getApplicationContext(), "Could not load image", Toast.LENGTH_SHORT).show();
    		}
    		}
    	
    	}
    }
	
	
	 /**
	  * Device rotation in degrees rounded to 0, 90, 180 or 270; -1 until the first known
	  * orientation reading.
	  */
	 private int cameraRotation = -1;
	 
	 
	 
	 private CameraApplication.OrientationCallback orientationListener = 
			       new CameraApplication.OrientationCallback () {
			@Override
			public void onOrientation(int degree) {
				 // An unknown reading is ignored, so cameraRotation keeps its last value. Before the
				 // first real reading it stays -1.
				 if (degree == OrientationEventListener.ORIENTATION_UNKNOWN) return;
			        // Example: a device reading of 85 normalizes to 90; with display rotation 0, r
			        // is 90, so snapshots get ORIENTATION_ROTATE_90 and the menu icons turn by 90.
			        cameraRotation = 
			                  normalizeDegrees(degree);
			        // The sum of device and display rotation, wrapped to one turn.
			        int r = (cameraRotation 
			                  + DisplayUtils.getDisplayRotation(
			                  myCameraActivity.this)) % 360;
			        // Buttons and menu icons are updated only when the combined rotation changes;
			        // the snap button animates while the others jump straight to the new angle.
			        if (displayRotation != r) {
			                displayRotation = r;
			                int degreeToAssume = 0;
			                snapButton.setDegree(displayRotation);
			                turnButton.setDegreeInstant(displayRotation);
			                viewButton.setDegreeInstant(displayRotation);
			                shareButton.setDegreeInstant(displayRotation);
			                videoButton.setDegreeInstant(displayRotation);
			                
			                if (displayRotation == 90){
			                	imageOrientation = ExifInterface.ORIENTATION_ROTATE_90;
			                degreeToAssume=90; 
			                }else if (displayRotation == 270){
			                	imageOrientation = ExifInterface.ORIENTATION_ROTATE_270;
					                // The 270 case turns the menu icons by -90 rather than 270.
					                degreeToAssume=-90;
			                } else if (displayRotation == 180){

					                	imageOrientation = ExifInterface.ORIENTATION_ROTATE_180;
					                	degreeToAssume=180;
			                }else {
			                	
			                	imageOrientation = ExifInterface.ORIENTATION_NORMAL;
			          	degreeToAssume=0;
			                }
			                // Each child of the effects menu is expected to hold a RotateImageView
			                // with id menuImage.
			                for (int i = 0; i < effectsMenu.getChildCount(); i++) {
			                        RotateImageView view = (RotateImageView) 
			                        		effectsMenu.getChildAt(i).findViewById(R.id.menuImage);
			                        view.setDegree(degreeToAssume);
			                }
			                
			        }
				
			}
	        
	        };
	        /**
	         * Starts at 0, so a first reading that combines to 0 leaves the buttons as laid out.
	         */
	        private int displayRotation = 0;
	 public static int normalizeDegrees(int rotation) {
	    		// Rounds to the nearest quarter turn and wraps 360 to 0: 44 becomes 0, 46 becomes
	    		// 90, 350 becomes 360 and then 0.
	    		return (((rotation + 45) / 90) * 90) % 360;
	    	}

	    	@Override
	    	public final void onEffectSelected(EffectParams effect) {
	    		
	            this.selectedEffect = effect;
	            this.pipeline.pauseRendering();
	            // With no active filter the writer is taken off the camera directly; otherwise the
	            // old program is unhooked from the camera and both outputs and handed to the
	            // pipeline to destroy.
	            if (activeFilter == null)
	                 this.cameraSource.removeTarget(this.videoWriter);
	            else {
	            	  this.cameraSource.removeTarget(this.activeFilter);
	                 this.activeFilter.removeTarget(videoWriter);
	                 this.activeFilter.removeTarget(imageSaver);
	                 this.pipeline.addFilterToDestroy(activeFilter);
	            }
	            // The new program is hooked to both outputs before the camera, so it is fully
	            // wired when rendering restarts.
	            this.activeFilter = this.selectedEffect.createFilter(this);
	            this.effectName = effect.getName();
	            this.activeFilter.addTarget(videoWriter);
	            this.activeFilter.addTarget(imageSaver);
	            this.cameraSource.addTarget(this.activeFilter);
	            this.pipeline.startRendering();
	            this.previewView.requestRender();

	    	}

	    
	    	@Override
	    	public final void onSettingsChanged() {
	    		// Rebuilds the active program from the current selectedEffect with rendering
	    		// paused, like onEffectSelected.
	    		this.pipeline.pauseRendering();
	            this.cameraSource.removeTarget(this.activeFilter);
	            this.pipeline.addFilterToDestroy(this.activeFilter);
	            this.activeFilter = this.selectedEffect.createFilter(this);
	            this.activeFilter.addTarget(videoWriter);
	            this.activeFilter.addTarget(imageSaver);
	            this.cameraSource.addTarget(this.activeFilter);
	            this.pipeline.startRendering();
	            this.previewView.requestRender();
	    	}

	    	@Override
	    	public final void onPreviewSizeChanged(final Camera.Size size) {
				runOnUiThread(new Runnable() {
					@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
					public void run() {
						Display display = ((WindowManager) previewView
								.getContext().getSystemService(
										Context.WINDOW_SERVICE))
								.getDefaultDisplay();
						Point point = new Point();
						display.getSize(point);

						float width = point.x;
						float height = point.y;

						// Compares the camera's width-to-height ratio with the screen's
						// height-to-width ratio. A 1280x720 preview on a 1080x1920 screen gives
						// 1.778 for both, so the view fills its parent.
						double cameraAspectRatio = (double) size.width
								/ size.height;

						ViewGroup.LayoutParams para = previewView
								.getLayoutParams();
						double actualAspectratio = (double) height / width;
						// On a 1080x2340 screen the difference is 2.167 - 1.778 = 0.389, above
						// 0.15, so the view gets width 1080 and height 2340 / 1080 * 1280, about
						// 2773 pixels.
						if (Math.abs(cameraAspectRatio - actualAspectratio) > 0.15) {
							para.width = (int) width;
							para.height = (int) (height / width * size.width);
							
						} else {
							 // The preview fills its parent when the ratios roughly agree.
							 para.width = ViewGroup.LayoutParams.MATCH_PARENT;
							 para.height = ViewGroup.LayoutParams.MATCH_PARENT;
						}
						previewView.setLayoutParams(para);

					}
				});

			
	    	}

	    
	/**
	 * A new AdManager replaces the old one on every call; its listener shows the interstitial as
	 * soon as it reports loaded, and any exception during setup is discarded.
	 */
	private void loadAd() {
		try {
			adManager = new AdManager(this);
			adManager.setAdUnitId(AdConfig.adUnitId);
			AdRequest adRequest = new AdRequest.Builder().build();
			adManager.loadAd(adRequest);

			adManager.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					if (adManager.interstitial.isLoaded())
						adManager.show();
				}
				
				@Override
				public void onAdFailedToLoad(int errorCode) {
					
				}

			});
		} catch (Exception e) {
		}

	}

}
