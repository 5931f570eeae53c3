/*
 * Home screen that lets the user pick a gallery photo, take a camera photo or open saved
 * creations, and hands the chosen image on to the image viewer. Camera shots go through a cropping
 * screen first. On create it prepares a "Cartoon Photo" folder, counts launches, starts an
 * interstitial and a native ad, and, when online, runs a background task that fetches an app list
 * and update details from a server whose address is AES-decrypted at run time. Results come back
 * through onActivityResult, keyed by request codes 100 (gallery), 6 (camera), 203 (crop) and 200
 * (video). Static fields hold the fetched lists and status, and onBackPressed reads allItems to
 * choose between the exit screen and a confirm dialog.
 */
package cross.cartoon.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.c;
import com.facebook.ads.h;
import com.facebook.ads.j;
import com.facebook.ads.n;
import com.facebook.ads.n$1;
import com.facebook.ads.o;
import com.facebook.ads.p;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import extra.com.Exit_Activity;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.security.Key;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.garralia.effects.AdController;
import com.garralia.effects.AdIds;
import com.garralia.effects.AdListener;
import com.garralia.effects.AdPlacementType;
import com.garralia.effects.AdRequest;
import com.garralia.effects.AdTemplate;
import com.garralia.effects.FileUtils;
import com.garralia.effects.LayoutPrefs;
import com.garralia.effects.CropImage;
import com.garralia.effects.InterstitialAd;
import com.garralia.effects.NativeAdContainer;
import com.garralia.effects.RequestBuilder;
import com.garralia.effects.ServiceHandler;

public class MainActivity extends Activity implements
        View.OnClickListener {


    /**
     * Created in AppListTask.onPreExecute and dismissed in its onPostExecute on the UI thread.
     */
    private ProgressDialog progressDialog;

    /**
     * These keys serve both to read each JSON app entry and to store its fields in the per-app
     * HashMaps.
     */
    public static String iconKey = "app_icon";
    public static String nameKey = "app_name";
    public static String linkKey = "app_link";
    public static String newForGridKey = "is_new_for_grid";
    public static String downloadCountKey = "download_count";
    public static String downloadButtonKey = "downloadbutton";
    /**
     * versionDesc, status and message are filled by fetchAppList from the "result" object and keep
     * their previous values when the server omits them.
     */
    public static String versionDesc = "";
    public static String status = "";
    public static String message = "";
    /**
     * topItems gets appinfo entries 0 to 3, middleItems gets entries 4 to 9, and allItems gets
     * every entry; onCreate replaces all three with empty lists.
     */
    public static ArrayList<HashMap<String, String>> topItems;
    public static ArrayList<HashMap<String, String>> middleItems;
    public static ArrayList<HashMap<String, String>> allItems;
    static int counter = 0;
    static String accountLinkKey = "account_link";

    DisplayMetrics metrics;
    int displayCount;
    Context context = this;
    JSONArray appInfo = null;
    Context appContext = this;
    int loadCount = 0, pendingY = 0, pendingZ = 0, initialValue = 1;
    private static String prefix = "<KEY_PART_2>";
    private static String appTag = "<KEY_PART_3>";
    /**
     * The bytes of this concatenated string form the AES key in decryptString; AES accepts only
     * 16, 24 or 32 bytes, and any other length makes decryptString return null.
     */
    private static String cipherKey = "<KEY_PART_1>" + prefix + appTag;
    public static boolean updateAvailable = false;
    LinearLayout galleryLayout, cameraLayout, createLayout;
    /**
     * File URI of photoFile, given to the camera as EXTRA_OUTPUT and read back when request code 6
     * returns.
     */
    Uri photoUri;
    private File photoFile;
    InterstitialAd adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main_net);

        // The listener reloads the interstitial after each close, so a later showInterstitial can
        // find a loaded ad.
        adManager = new InterstitialAd(this);
        adManager.setAdUnitId(AdIds.admobInterstitialId);
        adManager.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAds();
            }

            @Override
            public void onAdFailedToLoad() {
            }

            @Override
            public void onAdLoaded() {
            }
        });
        loadAds();


        createLayout = (LinearLayout) findViewById(R.id.mycreatinli);

        // Uses the public Pictures directory on FROYO (API 8) and later, and the external storage
        // root before that.
        File directory = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            directory = Environment.getExternalStorageDirectory();
        } else
            directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        if (directory == null)
            FileUtils.mediaDirectory = Environment.getExternalStorageDirectory();

        // The media folder always ends up under the directory chosen above; it is created with any
        // missing parents when it does not exist.
        FileUtils.mediaDirectory = new File(directory, "Cartoon Photo");
        if (FileUtils.mediaDirectory.exists()) {
            FileUtils.mediaDirectory.list();
            System.out.println();
        } else {
            FileUtils.mediaDirectory.mkdirs();
        }
        System.out.println();


        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        galleryLayout = (LinearLayout) findViewById(R.id.galeryli);
        cameraLayout = (LinearLayout) findViewById(R.id.camerali);
        galleryLayout.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        createLayout.setOnClickListener(this);
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Each launch advances the stored count, for example 1 becomes 2, while 3 wraps back to 0.
        int launchCount = LayoutPrefs.getLaunchCount(appContext);

        // The launch count cycles from 0 to 3
        if (launchCount == 3) {

            LayoutPrefs.setLaunchCount(appContext, 0);
        } else {
            LayoutPrefs.setLaunchCount(appContext, LayoutPrefs.getLaunchCount(appContext) + 1);
        }

        // The camera photo goes to the root of external storage when that is mounted, and to the
        // app's private files directory otherwise.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            photoFile = new File(Environment.getExternalStorageDirectory(), "piip.jpg");
        } else {
            photoFile = new File(getFilesDir(), "piip.jpg");
        }
        photoUri = Uri.fromFile(photoFile);

        /**
         * Facebook native ad
         * */
        final RelativeLayout layout = (RelativeLayout) findViewById(R.id.addstopLayout);
        // The steps from here to loadAd set up nativeAd once, refusing a second run through its
        // flag f; a new object is built on every onCreate, so the guard passes here.
        final n nativeAd = new n(this.context, AdIds.facebookNativeId.toString().trim());
        final EnumSet<n.b> nativeAdMediaCacheFlag;
        nativeAdMediaCacheFlag = EnumSet.of(n.b.NONE);
        if (nativeAd.f) {
            throw new IllegalStateException("loadAd cannot be called more than once");
        }
        nativeAd.k = System.currentTimeMillis();
        nativeAd.f = true;
        AdTemplate template = AdTemplate.NATIVE_UNKNOWN;
        nativeAd.e = new AdController(nativeAd.b_3, nativeAd.c, template, AdPlacementType.NATIVE, null, n.a, true);
        nativeAd.e.setAdListener(new n$1(nativeAd, nativeAdMediaCacheFlag));
        nativeAd.e.loadAd();

        // When b() is called, it adds a HEIGHT_300 container for the ad to addstopLayout and makes
        // that layout visible.
        nativeAd.d = new c() {

            @Override
            public void a() {

            }

            @Override
            public void b() {

                Context ctx = MainActivity.this.context;
                o.a size = o.a.HEIGHT_300;
                final p anp = nativeAd.c() ? nativeAd.f() : new p();
                nativeAd.h = size;
                NativeAdContainer adView = new NativeAdContainer(ctx, nativeAd, size, anp);
                layout.addView(adView);
                layout.setVisibility(View.VISIBLE);
            }
        };


        final TextView privacytext = (TextView) findViewById(R.id.privacypolicy);

        // Reacts to touch rather than click and returns false, so the view's own touch handling
        // still runs.
        privacytext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/"));
                startActivity(i);
                return false;
            }
        });
        final TextView moreapps = (TextView) findViewById(R.id.moreapps);

        moreapps.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Tries the store app's market scheme first and falls back to the web page when no
                // activity can handle it.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + "Example Studio")));

                } catch (android.content.ActivityNotFoundException anfe) {

                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/dev?id=" + "Example Studio")));
                }
                return false;
            }
        });


        // The lists are recreated before any fetch, so onBackPressed can read their sizes even
        // when offline.
        topItems = new ArrayList<HashMap<String, String>>();
        middleItems = new ArrayList<HashMap<String, String>>();
        allItems = new ArrayList<HashMap<String, String>>();

        // The fetch starts only while a network is connected or connecting; any exception raised
        // while starting the task is swallowed.
        if (isOnline()) {
            try {
                AppListTask appListTask = new AppListTask("1", getApplicationContext().getPackageName());
                appListTask.execute();
            } catch (Exception e) {
            }

        }

    }

    /**
     * Fetches on a background thread and writes its results into MainActivity's static fields and
     * into appInfo and displayCount.
     */
    final class AppListTask extends AsyncTask<Void, Void, Void> {

        private String requestType;
        private String packageName;

        /**
         * onCreate passes request type "1" and this app's package name, and both go to
         * RequestBuilder.build.
         */
        AppListTask(String requestType, String packageName) {
            this.requestType = requestType;
            this.packageName = packageName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MainActivity.this);

        }

        @Override
        protected Void doInBackground(Void... params) {

            return fetchAppList();
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
        }

        /**
         * Builds the payload, decrypts the base URL, appends "str=" with the UTF-8 URL-encoded
         * payload, calls ServiceHandler with mode 2 and parses the JSON reply; it returns null in
         * every case.
         */
        private Void fetchAppList() {
            String data = "";
            String request = "";
            String response = null;

            data = RequestBuilder.build(requestType, packageName);
            try {

                String decryp_key = null;
                try {
                    // The Base64 ciphertext is joined from a literal and two string resources
                    // before decrypting, so all three parts must be present and in this order.
                    String key = "DtOCUJxINhg8B20CPC92XA5TdY5bgWAPRXjguzlmFEcwizOA2W+osTyd61" + getResources().getString(R.string.enc1) + getResources().getString(R.string.enc2);
                    decryp_key = decryptString(key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                request = decryp_key + "str=" + URLEncoder.encode(data, "utf-8");
                response = ServiceHandler.makeServiceCall(request, 2);

            } catch (IOException e) {
                e.printStackTrace();
                // "-1" is not a JSON object, so parsing it throws a JSONException that is caught
                // below, leaving the lists empty.
                response = "-1";
            }
            if (response != null) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    // Expects {"result":{status, msg, version, version_desc, appinfo:[...]}}; a
                    // missing "appinfo" throws JSONException and ends the parse.
                    if (jObj.has("result")) {

                        JSONObject jsonObj = jObj.getJSONObject("result");
                        if (jsonObj.has("status")) {
                            status = jsonObj.getString("status");

                            if (jsonObj.has("msg")) {
                                message = jsonObj.getString("msg");
                            }
                        }

                        // A server version of "null" means no update, and any other value that
                        // differs from the installed versionName sets the flag. For example, "1.2"
                        // installed against "1.3" gives true. Any error leaves the flag as it was.
                        if (jsonObj.has("version")) {
                            try {
                                PackageInfo packageInfo = null;
                                packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
                                String appVersion = packageInfo.versionName;
                                String lastNetVer = jsonObj.getString("version").toString();

                                if (lastNetVer.equals("null")) {
                                    updateAvailable = false;
                                } else if (!appVersion.equals(lastNetVer)) {
                                    updateAvailable = true;
                                } else {
                                    updateAvailable = false;
                                }
                            } catch (Exception e) {
                            }

                        }

                        if (jsonObj.has("version_desc")) {
                            versionDesc = jsonObj.getString("version_desc");
                        }
                        appInfo = jsonObj.getJSONArray("appinfo");


                        for (int i = 0; i < appInfo.length(); i++) {

                            // Every entry needs all six keys: getString throws on a missing one
                            // and stops the loop, while entries already added stay in the lists.
                            JSONObject appEntry = appInfo.getJSONObject(i);
                            String name = appEntry.getString(nameKey);
                            String linkUrl = appEntry.getString(linkKey);
                            String downloadCount = appEntry.getString(downloadCountKey);
                            String iconUrl = appEntry.getString(iconKey);

                            String isNewForGrid = appEntry.getString(newForGridKey);
                            String linkText = appEntry.getString(downloadButtonKey);


                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put(nameKey, name);
                            map.put(linkKey, linkUrl);
                            map.put(downloadCountKey, downloadCount);
                            map.put(iconKey, iconUrl);
                            map.put(newForGridKey, isNewForGrid);
                            map.put(downloadButtonKey, linkText);
                            allItems.add(map);
                            Collections.shuffle(allItems);

                            // For 12 entries, topItems gets 4, middleItems gets 6, and entries 10
                            // and 11 appear only in allItems.
                            if (i < 4) {

                                topItems.add(map);
                                Collections.shuffle(topItems);

                            } else if (i > 3 && i < 10) {

                                middleItems.add(map);
                                Collections.shuffle(middleItems);

                            } else if (i > 9) {
                                continue;

                            }


                        }
                        // topItems holds at most 4 entries, so displayCount equals its size; for
                        // example, 3 entries give 3.
                        if (topItems.size() < 5) {
                            displayCount = topItems.size();
                        } else {
                            displayCount = 4;
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

    }

    /**
     * Loads the interstitial ad.
     * */
    final void loadAds() {
        AdRequest adRequest = new AdRequest.Builder().build();

        adManager.loadAd(adRequest);
    }

    /**
     * Shows the loaded interstitial, or falls back to a Facebook interstitial.
     * */
    private void showInterstitial() {

        // Falls back to the other interstitial when the primary one is missing or not loaded yet.
        if (adManager != null) {
            if (adManager.delegate.isLoaded()) {
                adManager.show();
            } else {
                displayInterstitial(MainActivity.this.appContext);
            }
        } else {
            displayInterstitial(MainActivity.this.appContext);
        }

    }
    /**
     * Builds a new ad object for each call, sets a listener whose b() calls interstitialAd.b(),
     * and then calls a(); any exception is swallowed, so nothing is shown.
     */
    private void displayInterstitial(Context context) {
        try {


            final h interstitialAd = new h(context, AdIds.facebookInterstitialId.toString().trim());

            interstitialAd.a = new j() {

                @Override
                public void a() {

                }

                @Override
                public void b() {
                    interstitialAd.b();
                }
            };

            interstitialAd.a();


        } catch (Exception e) {

        }
    }


    /**
     * Returns true only when an active network exists and is connected or connecting, and false
     * when there is no active network.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting())
            return true;
        return false;

    }

    @SuppressLint("NewApi")
    @Override
    public void onBackPressed() {
        try {
            // The else-if condition is the exact complement of the if, so one of the two branches
            // always runs.
            if (isOnline() && allItems.size() > 0) {

                Intent i = new Intent(MainActivity.this, Exit_Activity.class);
                startActivity(i);
            } else if (!isOnline() || allItems.size() == 0) {

                SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Do You Want To Exit???")
                        .setContentText("Thank You For Using Our Applicatiom")
                        .setCancelText("No")
                        .setConfirmText("Yes")
                        .showCancelButton(true);
                dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                });
                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        System.exit(0);
                        MainActivity.this.finish();

                    }
                });
                dialog.show();

            }

        } catch (Exception e) {

        }

    }

    @Override
    public void onClick(View v) {
        // The gallery uses request code 100 and the camera code 6; creations opens the folder
        // screen and then tries an interstitial.
        switch (v.getId()) {

            case R.id.galeryli:
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                photoPickerIntent.setType("image/*");
                startActivityForResult(photoPickerIntent, 100);
                break;
            case R.id.camerali:
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The URI is refreshed before each capture, and the camera writes its image to
                // photoFile.
                photoUri = Uri.fromFile(photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, 6);
                break;
            case R.id.mycreatinli:
                Intent creationsIntent = new Intent(MainActivity.this, Gridview_Folder_Activity.class);
                startActivity(creationsIntent);
                showInterstitial();
                break;


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // No branch runs unless the result is RESULT_OK, so a cancelled pick or capture does
        // nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {

                // Reads the file path and EXIF orientation of the picked image and passes them to
                // the viewer as "path" and "orientation" with request code 300.
                String[] filePathColumn = {MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.ORIENTATION};
                Cursor cursor = this.getContentResolver().query(data.getData(), filePathColumn, null, null, null);

                if (cursor != null && cursor.moveToFirst()) {

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    int orientation = cursor.getInt(cursor.getColumnIndex(filePathColumn[1]));
                    cursor.close();

                    Intent i = new Intent(getApplicationContext(), myImageviewActivity.class);
                    i.putExtra("path", picturePath);
                    Log.e("orientation", String.valueOf(orientation));
                    i.putExtra("orientation", orientation);
                    startActivityForResult(i, 300);
                    showInterstitial();

                } else {
                    // A null or empty cursor shows a toast instead of opening the viewer.
                    if (cursor != null) cursor.close();
                    Toast.makeText(getApplicationContext(), "Could not load image", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 6) {
                // Looks up the media-store row for the photo's path and builds a content URI from
                // its id; if no row exists but the file does, it inserts one.
                Uri contentUri = null;
                try {
                    File pathFile = new File(photoUri.getPath());
                    String tempFilePath = pathFile.getAbsolutePath();
                    Cursor cursorTemp = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID}, MediaStore.Images.ImageColumns.DATA + "=? ", new String[]{tempFilePath}, null);
                    if (cursorTemp != null && cursorTemp.moveToFirst()) {
                        int id = cursorTemp.getInt(cursorTemp.getColumnIndex(MediaStore.MediaColumns._ID));
                        contentUri = Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), String.valueOf(id));
                    } else if (pathFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, tempFilePath);
                        contentUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursorTemp != null) cursorTemp.close();

                } catch (Exception e) {
                    e.printStackTrace();
                    contentUri = null;
                }

                // Falls back to the raw file URI when no content URI was found or the lookup
                // threw.
                final Uri cropSource = contentUri == null ? photoUri : contentUri;
                if (cropSource == null || cropSource.equals(Uri.EMPTY)) {
                    throw new IllegalArgumentException("Uri must be non null or empty");
                }
                final CropImage.ActivityBuilder cropRequest = new CropImage.ActivityBuilder(cropSource);
                cropRequest.options.cropOption = CropImageView.c.c;
                // The options are validated before they are packed into the crop intent, and the
                // crop result comes back with request code 203.
                cropRequest.options.validate();
                final Intent intent = new Intent();
                intent.setClass(this, CropImageActivity.class);
                intent.putExtra("CROP_IMAGE_EXTRA_SOURCE", cropRequest.source);
                intent.putExtra("CROP_IMAGE_EXTRA_OPTIONS", cropRequest.options);
                startActivityForResult(intent, 203);

            } else if (requestCode == 200) {

                // Only URIs containing "/video/" open the video screen; any other URI is ignored.
                if (data.getData().toString().contains("/video/")) {
                    Intent i = new Intent(MainActivity.this, myVideoActivity.class);
                    i.putExtra("uri", data.getData().toString());
                    startActivityForResult(i, 300);
                }
            } else if (requestCode == 203) {
                // Reads the crop result parcel stored under "CROP_IMAGE_EXTRA_RESULT", takes the
                // path of its URI field a, and opens the viewer with orientation 0.
                CropImageView.a result = null;
                if (data != null) {
                    result = (CropImage.ActivityResult) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
                }
                Uri uri = resultCode == RESULT_OK ? result.a : null;

                String path = uri.getPath();


                Intent i = new Intent(getApplicationContext(), myImageviewActivity.class);
                i.putExtra("path", path);
                i.putExtra("orientation", 0);
                startActivityForResult(i, 300);
                showInterstitial();

            }
        }


    }

    /**
     * Base64-decodes the input, decrypts it with AES under cipherKey and returns the result as
     * UTF-8 text. Any failure, such as bad Base64, a wrong key length or bad padding, returns null
     * instead of throwing.
     */
    protected static String decryptString(String str) {
        String normalString = null;
        try {
            String key = cipherKey;

            // Create key and cipher
            Key aesKey = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES");

            // decrypt the text
            cipher.init(Cipher.DECRYPT_MODE, aesKey);

            byte[] decryptedByte = Base64.decode(str, Base64.DEFAULT);
            byte[] decrypted = cipher.doFinal(decryptedByte);
            normalString = new String(decrypted, "UTF-8");

        } catch (Exception e) {
            normalString = null;
        }
        return normalString;

    }


    @Override
    protected void onResume() {
        // Plays the reverse slide animation when the user returns to this screen.
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        super.onResume();
    }
}
