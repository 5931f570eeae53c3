/*
 * Shows a single photo, passed in through the "path" and "orientation" extras, with a chosen
 * effect applied, and lets the user share, save, rotate or pick another image. onCreate loads the
 * bitmap into a BitmapSource and wires a render chain in which that source feeds one ShaderProgram
 * built from the current EffectParams, which in turn feeds an ImageFileOutput for saving and an
 * ImageViewOutput for display. Picking an effect or turning the device rebuilds that chain around
 * a new filter. Saved and shared copies get an EXIF orientation taken from the last rotation.
 * Banner ads load when a network is available, and interstitial ads are prepared on back press and
 * on some shares and saves.
 */
package cross.cartoon.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.c;
import com.facebook.ads.e;
import com.facebook.ads.f;
import com.facebook.ads.h;
import com.facebook.ads.j;

import java.io.File;
import java.io.IOException;

import com.garralia.effects.AdEventListener;
import com.garralia.effects.AdLoadRequest;
import com.garralia.effects.BannerSize;
import com.garralia.effects.BannerAdView;
import com.garralia.effects.FullScreenAd;
import com.garralia.effects.EffectListener;
import com.garralia.effects.LayoutPrefs;
import com.garralia.effects.FileUtils;
import com.garralia.effects.DisplayUtils;
import com.garralia.effects.AdIds;
import com.garralia.effects.EffectMenu;
import com.garralia.effects.EffectParams;
import com.garralia.effects.NoEffect;
import com.garralia.effects.ImagePipeline;
import com.garralia.effects.ShaderProgram;
import com.garralia.effects.TextureLoader;
import com.garralia.effects.BitmapSource;
import com.garralia.effects.ImageViewOutput;
import com.garralia.effects.ImageFileOutput;
import zev.com.imageprocessing.FastImageProcessingView;

public class myImageviewActivity extends Activity implements EffectListener {
    /**
     * Rendering surface the pipeline draws into; onCreate makes it fully transparent, so the
     * visible picture comes through imageView.
     */
    public FastImageProcessingView previewView;
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((CameraApplication) getApplication()).listeners.remove(orientationListener);
    }
    /**
     * EXIF orientation code chosen by applyRotation and written into shared or saved files by
     * writeOrientationExif.
     */
    int orientation = ExifInterface.ORIENTATION_NORMAL;
    /**
     * Path that imageSaver was created with; every edited share renders to this same path.
     */
    String savedPath;
    static int orientationOffset = 0;
    /**
     * Becomes true on the first effect pick and stays true; unedited images are shared from
     * imagePath and cannot be saved.
     */
    boolean edited;
    ImageViewTarget imageView;
    LinearLayout settingsLayout;
    LinearLayout effectsMenuLayout;

    RotateImageView shareButton;
    RotateImageView saveButton;
    RotateImageView galleryButton;
    /**
     * Decoded image as loaded; every rotation is computed from it.
     */
    Bitmap originalBitmap=null;
    String imagePath;
    Context context = this;
    /**
     * True while the effect's controls replace the effects menu; back and the settings button both
     * use it to switch back.
     */
    boolean settingsVisible = false;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {


        // Window features are requested after super.onCreate but before setContentView, which
        // Android requires for requestWindowFeature.
        super.onCreate(savedInstanceState);
        // full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.gallry_imageview_layout);

        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Ads are only attempted when there is an active network that is connected or connecting;
        // offline, the ad code is skipped entirely.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if(isConnected){
            final RelativeLayout layout = (RelativeLayout) findViewById(R.id.mainLayout);
            try {
                // An f is built with the trimmed id and the value e.c and added to mainLayout;
                // when its a() callback fires, a BannerAdView is added to the same layout as well,
                // and its b() callback just reveals the layout.
                final f mAdView = new f(myImageviewActivity.this, AdIds.facebookBannerId.toString().trim(), e.c);
                layout.addView(mAdView);
                mAdView.setAdListener(new c() {

                    @Override
                    public void a() {
                        final BannerAdView adView = new BannerAdView(context);
                        adView.setAdSize(BannerSize.STANDARD);
                        adView.setAdUnitId(AdIds.bannerUnitId);

                        AdLoadRequest adRequest = new AdLoadRequest.Builder()
                                .build();
                        adView.loadAd(adRequest);
                        layout.addView(adView);

                        adView.setAdListener(new AdEventListener() {
                            @Override
                            public void onAdLoaded() {
                                // The shared layout is made visible only once this second banner
                                // reports a load; failures leave it as it was.
                                layout.setVisibility(View.VISIBLE);
                                super.onAdLoaded();

                            }

                            @Override
                            public void onAdFailedToLoad(int i) {


                            }
                        });
                    }

                    @Override
                    public void b() {
                        layout.setVisibility(View.VISIBLE);
                    }
                });

                // Any exception from the ad setup is dropped, so the editor still opens.
                mAdView.a();
            } catch (Exception ex) {
            }
        }
        settingsLayout = (LinearLayout)findViewById(R.id.viewsettings);
        effectsMenuLayout = (LinearLayout)findViewById(R.id.effects_menu);
        // The menu is filled with effect buttons; applyRotation later expects each child to
        // contain a RotateImageView with id menuImage.
        effectsMenu= new EffectMenu(this,false);
        effectsMenu.addEffectButtons(effectsMenuLayout);
        previewView = (FastImageProcessingView)findViewById(R.id.preview);
        shareButton = (RotateImageView)findViewById(R.id.share);
        saveButton = (RotateImageView)findViewById(R.id.save);
        galleryButton = (RotateImageView)findViewById(R.id.gallery);

        // The pipeline is attached to the preview before any renderer is added to it.
        pipeline = new ImagePipeline();
        previewView.setPipeline(pipeline);
        edited=false;

        Bundle bundle = getIntent().getExtras();

        // This activity must be started with extras holding path and orientation, as
        // onActivityResult does when it restarts it.
        imagePath = bundle.getString("path");
        int degrees = bundle.getInt("orientation");
        // The preview surface is hidden; the result is shown in imageView through imageTarget.
        previewView.setAlpha(0f);
        imageView = (ImageViewTarget)findViewById(R.id.image);

        try {
            // The bitmap is loaded with the given degrees and shown directly in imageView before
            // any effect runs.
            originalBitmap = TextureLoader.loadBitmap(imagePath, degrees);

            imageView.setImageBitmap(originalBitmap);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageSource = new BitmapSource(previewView,originalBitmap);

        } catch (Exception e){

        }
        // Any failure while loading leaves imageSource null, and the activity closes instead of
        // building the pipeline.
        if(imageSource==null){
            Toast.makeText(this, "Problem loading image",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }


        // A fresh output path is reserved now and reused for every edited share.
        savedPath = FileUtils.newImagePath();
        imageSaver= new ImageFileOutput(this,savedPath);

        // The preview surface is sized to the source image's pixel dimensions.
        ViewGroup.LayoutParams layoutParams = previewView.getLayoutParams();
        layoutParams.height = imageSource.height;
        layoutParams.width = imageSource.width;
        previewView.setLayoutParams(layoutParams);


        imageTarget = new ImageViewOutput(imageView);

        // Rendering starts with the source attached; then the first filter, from NoEffect at this
        // point, is connected to both outputs and to the source.
        pipeline.addRootRenderer(imageSource);
        pipeline.startRendering();
        currentFilter = effectProvider.createFilter(this);
        currentFilter.addTarget(imageSaver);
        currentFilter.addTarget(imageTarget);
        imageSource.addTarget(currentFilter);
        // Device turns reach orientationListener once the chain it rebuilds exists.
        ((CameraApplication) getApplication()).listeners.add(orientationListener);

    }

    @Override
    public void onBackPressed() {
         // Back first closes an open settings panel and stays on this screen.
         if (settingsVisible) {
             settingsLayout.setVisibility(View.GONE);
            effectsMenuLayout.setVisibility(View.VISIBLE);
            settingsVisible = false;
         }
         else{
             final Context context = this;
             try{
             // Otherwise an h is built with the trimmed interstitial id, and its field a is set to
             // a j. That j's a() prepares a FullScreenAd through setupInterstitialAd and shows it
             // only if its loader already reports loaded, and its b() calls b() on the h. After
             // a() is called on the h, the activity leaves right away through super.onBackPressed.
             final h interstitialAd = new h(context, AdIds.facebookInterstitialId.toString().trim());
             interstitialAd.a = new j() {
                 @Override
                 public final void a() {
                     setupInterstitialAd();
                     try{
                     if(myImageviewActivity.this.interstitialAd != null && myImageviewActivity.this.interstitialAd.loader.isLoaded()) {
                         myImageviewActivity.this.interstitialAd.show();
                     }}catch(Exception e){}
                 }
                 @Override
                 public final void b() {
                     interstitialAd.b();
                 }


             };

                     interstitialAd.a();

             }catch(Exception e){}
        super.onBackPressed();
         }
    }
    @Override
    public void onPause() {
        super.onPause();
    }



    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Switches between upright and a 270-degree screen turn, judged only by the stored EXIF code,
     * so a 90 or 180 state goes back to upright.
     */
    private void toggleRotation() {

        if(orientation==ExifInterface.ORIENTATION_NORMAL){
            applyRotation(270);
        }else{
            applyRotation(0);
        }

    }

    /**
     * Routes clicks from the share, settings, gallery, rotate and save buttons by view id; other
     * ids are ignored.
     */
    public void buttonClicked(View v){
        if (v.getId() == R.id.share){
            // every seventh share or save also prepares an interstitial ad
            if (LayoutPrefs.getActionCount(context) == 6) {
                setupInterstitialAd();
                LayoutPrefs.setActionCount(context, 0);
            } else {
                LayoutPrefs.setActionCount(context, LayoutPrefs.getActionCount(context)+1);
            }


            try {
                // Unedited images are shared from the file they came from; edited ones are
                // rendered to savedPath first and tagged with the current orientation.
                String path = imagePath;

                if(edited){
                    imageSaver.save();
                    path=savedPath;
                    writeOrientationExif(path);
                }

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
                share.putExtra(Intent.EXTRA_SUBJECT, "A photo");
                share.putExtra(Intent.EXTRA_TEXT, "Photo Art made by\n https://play.google.com/store/apps/details?id="+ getPackageName());
                startActivity(Intent.createChooser(share, "share"));

            } catch (Exception e) {
                Toast.makeText(this, "An Unexpected error occured", Toast.LENGTH_SHORT).show();
            }
        }
        else if(v.getId()==R.id.settings){

            if(!effectProvider.getName().equals("none")) {
                // The button toggles: a second press restores the effects menu, the same as back.
                if (settingsVisible) {
                    settingsLayout.setVisibility(View.GONE);
                    effectsMenuLayout.setVisibility(View.VISIBLE);
                    settingsVisible = false;
                } else {
                    // The panel is emptied before the current effect adds its controls, so
                    // controls from an earlier opening never remain.
                    if (settingsLayout.getChildCount() > 0) {
                        settingsLayout.removeAllViews();
                    }
                    effectProvider.addControls(this, settingsLayout);
                    effectsMenuLayout.setVisibility(View.GONE);
                    settingsLayout.setVisibility(View.VISIBLE);
                    settingsVisible = true;
                }
            }

        }else if(v.getId()==R.id.gallery){
            Intent intent = new Intent(
                    Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            // Request code 100 is what onActivityResult checks for the picked image.
            startActivityForResult(intent,100);

        } else if(v.getId()==R.id.rotate) {
            toggleRotation();
        }else if(v.getId()==R.id.save){
            // Saving does nothing until an effect has been chosen.
            if(edited){
                Log.e("gn","gg");
                // Like share, this counts up to 6 and resets, but at that point an ad is prepared
                // only when the ad flag is 0.
                if (LayoutPrefs.getActionCount(context) == 6) {
                    if(LayoutPrefs.getAdFlag(context)==0){
                        setupInterstitialAd();}

                    LayoutPrefs.setActionCount(context, 0);
                } else {
                    LayoutPrefs.setActionCount(context, LayoutPrefs.getActionCount(context)+1);
                }
                // Each save asks for a new path; if a file already exists there, it is only
                // rescanned, not rendered again.
                String file = FileUtils.newImagePath();

                File imFile = new File(file);
                if (imFile.exists()) {
                    MediaScannerConnection.scanFile(imageSaver.context, new String[]{file}, null, null);
                }else {


                    try {
                        // The image is rendered to the new file and then scanned so the media
                        // store lists it; on failure the user is told and no EXIF is written.
                        imageSaver.saveTo(file);
                        MediaScannerConnection.scanFile(imageSaver.context, new String[]{file}, null, null);

                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this,"Could not save image",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The orientation tag reflects the rotation in effect at save time.
                writeOrientationExif(file);
                Toast.makeText(this,"Saved to file:"+file,Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Rounds a sensor angle to the nearest multiple of 90 within one turn. 134 gives 179/90 = 1,
     * so 90; 350 gives 395/90 = 4, so 360, which the modulo turns into 0. Halfway values round up,
     * as 45 gives 90.
     */
    public static int roundToRightAngle(int sensorOrientation) {
        return ((sensorOrientation + 45) / 90 * 90) % 360;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick with request code 100 is handled; cancelling the picker does
        // nothing.
        if(resultCode == RESULT_OK){
            if(requestCode==100){
                // Both the file path and the stored rotation in degrees are read from the media
                // store row of the picked image.
                String[] filePathColumn = {MediaStore.Images.Media.DATA,MediaStore.Images.Media.ORIENTATION};
                Cursor cursor = getContentResolver().query(data.getData(),filePathColumn,null,null,null);
                if(cursor!=null && cursor.moveToFirst()){
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    int orientationColumn = cursor.getColumnIndex(filePathColumn[1]);
                    String path = cursor.getString(columnIndex);
                    int degrees = cursor.getInt(orientationColumn);
                    cursor.close();
                    // The picked image is opened in a fresh instance of this activity, with the
                    // same two extras that onCreate reads.
                    Intent i = new Intent(getApplicationContext(),myImageviewActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("path",path);
                    i.putExtra("orientation",degrees);
                    startActivity(i);
                }
                else {
                    // The cursor is closed on both paths; a missing or empty result shows an error
                    // toast.
                    if (cursor != null) cursor.close();
                    Toast.makeText(getApplicationContext(),"Could not load image",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private static int maxSize=1290;

    /**
     * Turns the UI and the image for a screen rotation of 0, 90, 180 or 270 degrees, and treats
     * any other value as 0. The buttons and each menu icon get the degree directly, the source
     * bitmap is replaced, and the filter chain is rebuilt the same way onEffectSelected does it.
     */
    private void applyRotation(int degrees){
   int rotation;
        shareButton.setDegree(degrees);
        saveButton.setDegree(degrees);
        galleryButton.setDegree(degrees);
        // Every child of the effects menu must hold a RotateImageView with id menuImage for this
        // cast and call to work.
        for(int i=0;i < effectsMenuLayout.getChildCount();i++){
            RotateImageView rot = (RotateImageView) effectsMenuLayout.getChildAt(i).findViewById(R.id.menuImage);
            rot.setDegree(degrees);
        }


        // Maps screen degrees to an EXIF orientation code, which
        // writeOrientationExif later stores; the bitmap turns the opposite way to the screen.
        if(degrees==90) {
           rotation = -90;
            orientation=ExifInterface.ORIENTATION_ROTATE_90;
        }
        else if(degrees==270) {
            rotation = 90;
            orientation=ExifInterface.ORIENTATION_ROTATE_270;
        }
        else if (degrees == 180) {
            rotation = 180;
            orientation=ExifInterface.ORIENTATION_ROTATE_180;
        }
        else {rotation = 0;
            orientation=ExifInterface.ORIENTATION_NORMAL;
        }
        // The rotated copy is always made from originalBitmap, so each call sets an absolute turn
        // rather than adding to the previous one.
        if (rotation != 0) {

            Matrix matrix=new Matrix();
            matrix.postRotate(rotation);
            Bitmap rotated= Bitmap.createBitmap(originalBitmap,0,0,originalBitmap.getWidth(),originalBitmap.getHeight(),matrix,true);


            imageSource.setBitmap(rotated);


        }
        else
        {imageSource.setBitmap(originalBitmap);}
        // The old filter is detached from the source and both outputs and handed to the pipeline
        // for destruction before a new one from effectProvider takes its place.
        pipeline.pauseRendering();
        imageSource.removeTarget(currentFilter);
        currentFilter.removeTarget(imageSaver);
        currentFilter.removeTarget(imageTarget);
        pipeline.addFilterToDestroy(currentFilter);
        currentFilter = effectProvider.createFilter(this);
        currentFilter.addTarget(imageSaver);
        currentFilter.addTarget(imageTarget);
        imageSource.addTarget(currentFilter);
        pipeline.startRendering();
        // A render is requested so the preview and imageView show the new orientation.
        previewView.requestRender();

    }
    /**
     * Stores the current EXIF orientation code in the file at path; if the file cannot be opened
     * or the tag cannot be written, the error is printed and the file is left as it is.
     */
    private void writeOrientationExif(String path) {
        ExifInterface oldExif = null;
        try {
            oldExif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (oldExif != null) {
            String value = Integer.toString(orientation);
            oldExif.setAttribute(ExifInterface.TAG_ORIENTATION, value);
            try {
                oldExif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        }

    /**
     * Root of the render chain; it holds the bitmap currently being processed, either the original
     * or a rotated copy.
     */
    private BitmapSource imageSource;
    /**
     * Output the active filter also renders into; share and save use it to write the image to
     * disk.
     */
    private ImageFileOutput imageSaver;
    private ImagePipeline pipeline;
    private ImageViewOutput imageTarget;
    /**
     * Effect whose filter is active; it starts as NoEffect and is replaced on each pick.
     */
    EffectParams effectProvider = new NoEffect();

    @Override
    public final void onEffectSelected(EffectParams effectProvider) {
        edited=true;
            this.effectProvider = effectProvider;
            pipeline.pauseRendering();
            imageSource.removeTarget(currentFilter);
            currentFilter.removeTarget(imageSaver);
            currentFilter.removeTarget(imageTarget);
            pipeline.addFilterToDestroy(currentFilter);
            currentFilter = effectProvider.createFilter(this);
        effectName = effectProvider.getName();
            currentFilter.addTarget(imageSaver);
            currentFilter.addTarget(imageTarget);
            imageSource.addTarget(currentFilter);
            pipeline.startRendering();
            previewView.requestRender();
    }

    /**
     * The one filter between imageSource and the two outputs; onCreate creates it, and
     * applyRotation and onEffectSelected replace it.
     */
    private ShaderProgram currentFilter = null;
    String effectName = null;

    EffectMenu effectsMenu ;

    /**
     * Last accepted sensor angle, already rounded to a right angle.
     */
    private int lastSensorOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;
    private CameraApplication.OrientationCallback orientationListener = new CameraApplication.OrientationCallback() {
        @Override
        public void onOrientation(int orientation) {
            if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
                // Readings are ignored unless they lie within 25 degrees of a right angle: 80
                // rounds to 90 and is kept, while 60 also rounds to 90 but is 30 off and is
                // dropped.
                if(Math.abs(roundToRightAngle(orientation) - orientation) < 25) {
                    lastSensorOrientation = roundToRightAngle(orientation);
                    // The sum is wrapped to one turn, so applyRotation gets 0, 90, 180 or 270.
                    int newRotation = (lastSensorOrientation + DisplayUtils.getDisplayRotation(myImageviewActivity.this)) % 360;
                    // applyRotation runs only when the combined rotation changes, so a steady
                    // device does not rebuild the filter chain on every event.
                    if (targetRotation != newRotation) {
                        targetRotation = newRotation;
                        applyRotation(targetRotation);
                    }
                }
            }
        }
    };
    /**
     * Rotation last passed to applyRotation from sensor events; because it starts at 0, an upright
     * first reading changes nothing.
     */
    private int targetRotation = 0;

    /**
     * Set by setupInterstitialAd, and shown only from the back-press path once its loader reports
     * loaded.
     */
    FullScreenAd interstitialAd;

       /**
        * Creates a new FullScreenAd, replacing any earlier one, and starts loading it with an
        * empty request; its listener does nothing and any exception is dropped.
        */
       final void setupInterstitialAd() {
        try {
            interstitialAd = new FullScreenAd(myImageviewActivity.this);
            interstitialAd.setAdUnitId( AdIds.interstitialUnitId);
        AdLoadRequest adRequestInterstitial =  new AdLoadRequest.Builder().build();
        interstitialAd.loadAd(adRequestInterstitial);

        interstitialAd.setAdListener(new AdEventListener() {

            @Override
            public void onAdLoaded() {
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });} catch(Exception e){}
            }

}
