/*
 * Tests the home screen MainActivity. A gallery pick and a camera shot each lead to the editor,
 * with camera shots going through the cropper first. The creations, privacy and more-apps entries
 * open their screens, and the promoted-list task runs once at start. Back either asks to exit or
 * opens Exit_Activity. start() makes AsyncTask work run inline and counts it before the activity
 * is built, so the count covers start-up. button() finds a Button by its text in a view tree and
 * is shared with the exit-screen test.
 */
package cross.cartoon.photo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.ResolveInfo;
import android.database.*;
import android.graphics.*;
import android.net.*;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.*;
import android.widget.Button;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import extra.com.Exit_Activity;

import java.io.*;
import java.util.HashMap;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
  MainActivity main;
  ShadowActivity shadow;
  /**
   * Number of AsyncTask runs routed through the executor override.
   */
  int tasks;

  @Before
  public void start() {
    // The promoted-list task runs at once, as the (online) home screen starts it.
    ShadowPausedAsyncTask.overrideExecutor(r -> { tasks++; r.run(); });
    // The executor is replaced before setup so that a task started during creation is counted and
    // run inline.
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    shadow = shadowOf(main);
  }

  public static Button button(View v, String text) {
    // Searches depth first and returns the first Button whose text matches, or null.
    if (v instanceof Button && text.equals(((Button) v).getText().toString())) return (Button) v;
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      Button b = button(((ViewGroup) v).getChildAt(i), text);
      if (b != null) return b;
    }
    return null;
  }

  /**
   * Returns the next activity started for a result, or null if the click started none that way.
   */
  private IntentForResult click(int id) {
    main.findViewById(id).performClick();
    return shadow.getNextStartedActivityForResult();
  }

  /**
   * Delivers RESULT_OK with the given data, drains the looper, and returns what started next for a
   * result.
   */
  private IntentForResult result(IntentForResult request, Intent data) {
    shadow.receiveResult(request.intent, Activity.RESULT_OK, data);
    shadowOf(Looper.getMainLooper()).idle();
    return shadow.getNextStartedActivityForResult();
  }

  @Test
  public void galleryPickOpensTheEditor() {
    Intent picked = new Intent().setData(Uri.parse("content://media/external/images/media/7"));
    IntentForResult pick = click(R.id.galeryli);
    assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
    assertEquals(100, pick.requestCode);
    MatrixCursor[] last = new MatrixCursor[1];
    // A provider for authority "media" answers each query with the caller's own columns and keeps
    // its last cursor. Only the picked URI gets a row, whose values come in column order: path,
    // then orientation.
    ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
      public boolean onCreate() { return true; }
      public Cursor query(Uri u, String[] columns, String s, String[] a, String o) {
        last[0] = new MatrixCursor(columns);
        if (u.equals(picked.getData())) last[0].addRow(new Object[] {"/pictures/a.jpg", 90});
        return last[0];
      }
      public String getType(Uri u) { return null; }
      public Uri insert(Uri u, ContentValues v) { return null; }
      public int delete(Uri u, String s, String[] a) { return 0; }
      public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    });
    Intent editor = result(pick, picked).intent;
    assertEquals(myImageviewActivity.class.getName(), editor.getComponent().getClassName());
    assertEquals("/pictures/a.jpg", editor.getStringExtra("path"));
    assertEquals(90, editor.getIntExtra("orientation", -1));

    // A picked item with no row: the user is told, and the cursor is closed.
    assertNull(result(click(R.id.galeryli), new Intent().setData(Uri.parse("content://media/external/images/media/8"))));
    assertEquals("Could not load image", ShadowToast.getTextOfLatestToast());
    assertTrue(last[0].isClosed());
  }

  @Test
  public void cameraPictureIsCroppedThenEdited() throws Exception {
    // The camera request uses code 6 and names piip.jpg as the output file. A 40x30 JPEG is
    // written there as the camera would.
    IntentForResult capture = click(R.id.camerali);
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
    assertEquals(6, capture.requestCode);
    File photo = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
    assertEquals("piip.jpg", photo.getName());
    photo.getParentFile().mkdirs();
    OutputStream out = new FileOutputStream(photo);
    Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    out.close();

    // The result carries null data, so the picture is found through the file named in the request.
    // It goes on to CropImageActivity with request code 203.
    IntentForResult crop = result(capture, null);
    assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
    assertEquals(203, crop.requestCode);
    // The file was entered in MediaStore; its row serves the camera's picture.
    shadowOf(main.getContentResolver()).registerInputStream(
        (Uri) crop.intent.getParcelableExtra("CROP_IMAGE_EXTRA_SOURCE"), new FileInputStream(photo));
    // The cropper is really run. Pressing crop sets RESULT_OK, and that result is fed back to the
    // home screen.
    CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
    cropper.cropButton.performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());

    Intent editor = result(crop, shadowOf(cropper).getResultIntent()).intent;
    assertEquals(myImageviewActivity.class.getName(), editor.getComponent().getClassName());
    assertNotNull(BitmapFactory.decodeFile(editor.getStringExtra("path")));
    // The cropped picture reaches the editor with orientation 0.
    assertEquals(0, editor.getIntExtra("orientation", -1));
  }

  @Test
  public void creationsPrivacyAndMoreAppsOpenTheirScreens() {
    assertEquals(Gridview_Folder_Activity.class.getName(), click(R.id.mycreatinli).intent.getComponent().getClassName());
    // Privacy and more-apps respond to a touch-down, so one ACTION_DOWN at (1,1) is dispatched to
    // both.
    MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
    main.findViewById(R.id.privacypolicy).dispatchTouchEvent(down);
    assertEquals("https://privacy.example/", shadow.getNextStartedActivity().getDataString());
    main.findViewById(R.id.moreapps).dispatchTouchEvent(down);
    assertEquals("market://search?q=pub:Example Studio", shadow.getNextStartedActivity().getDataString());

    // No store app: the web page.
    shadowOf(main.getApplication()).checkActivities(true);
    Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=Example Studio"));
    shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
    main.findViewById(R.id.moreapps).dispatchTouchEvent(down);
    assertEquals(web.getDataString(), shadow.getNextStartedActivity().getDataString());
  }

  @Test
  public void homeStartsThePromotedListTask() {
    // Exactly one task ran while the activity started.
    assertEquals(1, tasks);
  }

  @Test
  public void backAsksToExitOrOpensTheExitScreen() {
    main.onBackPressed(); // Online, but no promoted apps.
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    // "No" closes the dialog and leaves the activity running.
    button(dialog.getWindow().getDecorView(), "No").performClick();
    assertFalse(dialog.isShowing());
    assertFalse(main.isFinishing());

    // allItems is a static list. With one promoted entry, back opens Exit_Activity instead of
    // asking.
    MainActivity.allItems.add(new HashMap<String, String>());
    main.onBackPressed();
    assertEquals(Exit_Activity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

    // With no active network, back shows a new dialog and starts no activity, even though allItems
    // has an entry.
    shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    main.onBackPressed();
    assertNotSame(dialog, ShadowDialog.getLatestDialog());
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    assertNull(shadow.getNextStartedActivity());
  }
}
