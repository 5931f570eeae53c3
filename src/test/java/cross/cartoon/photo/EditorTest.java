/*
 * Robolectric tests for the picture editor myImageviewActivity, each fed a red 40x20 JPEG written
 * to a temp file. Helpers start the editor with a path and an orientation, and play one GL frame
 * by calling the pipeline's renderer callbacks by hand and then draining the main looper. Other
 * helpers read back the shown bitmap or a view's target angle. The tests cover opening and
 * turning, the first effect going through the pipeline, rotation written into EXIF on save,
 * device-turn events, saving, sharing, gallery picks, back handling and the action counter that
 * prepares an interstitial ad. The shown picture changes only after an effect click is followed by
 * frame(), and save writes a file only after an effect.
 */
package cross.cartoon.photo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.garralia.effects.FileUtils;
import com.garralia.effects.ImagePipeline;
import com.garralia.effects.LayoutPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * NATIVE graphics mode gives real Bitmap pixels, JPEG encoding and decoding, which the size and
 * colour assertions below depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /** A red 40x20 JPEG written for the run. */
    private String jpeg() throws Exception {
        // The picture is wider than it is tall, so a quarter turn shows up as swapped width and
        // height (20x40) in later assertions.
        Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        // Every call makes a new file, so no two tests share an input picture.
        File f = File.createTempFile("pic", ".jpg");
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        return f.getAbsolutePath();
    }

    /**
     * setup() runs create, start and resume. The "path" and "orientation" extras are the ones the
     * editor acts on in these tests.
     */
    private myImageviewActivity start(String path, int orientation) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), myImageviewActivity.class)
                .putExtra("path", path).putExtra("orientation", orientation);
        return Robolectric.buildActivity(myImageviewActivity.class, i).setup().get();
    }

    /** Plays the GL thread: one frame through the pipeline. */
    private void frame(myImageviewActivity a) {
        // The private pipeline is read by reflection. Its callbacks run in the order the GL thread
        // would use: created, then changed to the picture's 40x20 size, then one draw with a null
        // GL object.
        ImagePipeline p = ReflectionHelpers.getField(a, "pipeline");
        p.onSurfaceCreated(null, null);
        p.onSurfaceChanged(null, 40, 20);
        p.onDrawFrame(null);
        // Draining the main looper lets work the draw posted there run before the caller asserts
        // on the image view.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap shown(myImageviewActivity a) {
        return ((BitmapDrawable) a.imageView.getDrawable()).getBitmap();
    }

    private View effectButton(myImageviewActivity a) {
        // This is the first cell of the effects menu, whose button the effect test shows to be
        // "cartoon+".
        return a.effectsMenuLayout.getChildAt(0).findViewById(R.id.menuImage);
    }

    private void click(myImageviewActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns an editor at orientation 0 with the first effect applied and drawn. Save and share
     * need this state to act on an edited picture.
     */
    private myImageviewActivity edited() throws Exception {
        myImageviewActivity a = start(jpeg(), 0);
        effectButton(a).performClick();
        frame(a);
        return a;
    }

    private int degree(View v) {
        // targetDegree is the angle a turning view is heading for. It is read by reflection
        // because it is not public.
        return ReflectionHelpers.<Integer>getField(v, "targetDegree");
    }

    private BitmapFactory.Options bounds(String path) {
        // inJustDecodeBounds reads only the header, which fills outWidth, outHeight and
        // outMimeType without decoding pixels.
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        return o;
    }

    private int exif(String path) throws Exception {
        // Returns 0 when the file has no orientation tag.
        return new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
    }

    @Test
    public void openShowsTurnedPictureOrClosesOnMissingFile() throws Exception {
        // With orientation 90, the 40x20 file is shown as a 20x40 bitmap.
        myImageviewActivity a = start(jpeg(), 90);
        Bitmap b = shown(a);
        assertEquals(20, b.getWidth());
        assertEquals(40, b.getHeight());
        // Pixel (10,20) lies inside the turned bitmap. Red above 200 and green below 60 allow for
        // JPEG loss while still proving the colour came through.
        assertTrue(Color.red(b.getPixel(10, 20)) > 200 && Color.green(b.getPixel(10, 20)) < 60);
        assertFalse(a.isFinishing());
        // Each turn is measured from the angle the picture already has.
        a.imageView.setDegree(90);
        a.imageView.setDegree(180);
        assertEquals(20, shown(a).getWidth());

        // The ".gone" suffix names a file that was never written, so loading fails, a toast is
        // shown and the activity finishes.
        a = start(new File(jpeg() + ".gone").getPath(), 0);
        assertEquals("Problem loading image", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void effectRunsThroughEngineToTheShownPicture() throws Exception {
        myImageviewActivity a = start(jpeg(), 0);
        Bitmap before = shown(a);
        // The click alone marks the picture edited, records the effect name and installs the
        // provider's filter. The shown bitmap does not change until a frame is drawn.
        effectButton(a).performClick();
        assertTrue(a.edited);
        assertEquals("cartoon+", a.effectName);
        Object filter = ReflectionHelpers.getField(a, "currentFilter");
        assertSame(a.effectProvider.getFilter(), filter);
        frame(a);
        // After one frame the view holds a new bitmap, still 40 wide because the orientation is 0.
        assertNotSame(before, shown(a));
        assertEquals(40, shown(a).getWidth());
    }

    @Test
    public void rotateTurnsButtonsRebuildsChainAndSetsExif() throws Exception {
        myImageviewActivity a = edited();
        Object oldFilter = ReflectionHelpers.getField(a, "currentFilter");
        // One rotate from 0 sets orientation 8, which is ExifInterface.ORIENTATION_ROTATE_270. It
        // turns the buttons to 270 and builds a new filter object.
        click(a, R.id.rotate);
        assertEquals(8, a.orientation);
        assertEquals(270, degree(a.shareButton));
        assertEquals(270, degree(effectButton(a)));
        assertNotSame(oldFilter, ReflectionHelpers.getField(a, "currentFilter"));
        frame(a);
        assertEquals(20, shown(a).getWidth());
        assertEquals(40, shown(a).getHeight());
        click(a, R.id.save);
        // The toast reads "Saved to file:" followed by the path, so removing the prefix leaves the
        // saved file's path.
        String first = ShadowToast.getTextOfLatestToast().substring("Saved to file:".length());
        assertEquals(8, exif(first));

        Thread.sleep(2); // Saved files are named by the millisecond.
        // A second rotate from 8 brings the buttons back to 0 degrees, the picture back to 40 wide
        // and the saved EXIF to 1 (ORIENTATION_NORMAL).
        click(a, R.id.rotate);
        assertEquals(0, degree(a.saveButton));
        frame(a);
        assertEquals(40, shown(a).getWidth());
        click(a, R.id.save);
        String second = ShadowToast.getTextOfLatestToast().substring("Saved to file:".length());
        assertEquals(1, exif(second));
    }

    @Test
    public void deviceTurnReachesOpenEditorOnly() throws Exception {
        // No "orientation" extra is passed here, so only the device turn sets it.
        org.robolectric.android.controller.ActivityController<myImageviewActivity> c = Robolectric.buildActivity(
                myImageviewActivity.class, new Intent().putExtra("path", jpeg())).setup();
        CameraApplication app = (CameraApplication) RuntimeEnvironment.getApplication();
        // The application's private listener is called as the sensor would call it. A reading of
        // 95 degrees gives editor orientation 6 (ORIENTATION_ROTATE_90) and a button angle of 90.
        CameraApplication.OrientationListener sensor = ReflectionHelpers.getField(app, "orientationListener");
        sensor.onOrientationChanged(95);
        assertEquals(6, c.get().orientation);
        assertEquals(90, degree(c.get().galleryButton));
        // Once the editor is destroyed it is no longer among the application's listeners, so later
        // turns don't reach it.
        c.destroy();
        assertTrue(app.listeners.isEmpty());
    }

    @Test
    public void saveOnlyAfterEffectWritesScannedJpegInAppFolder() throws Exception {
        myImageviewActivity a = start(jpeg(), 0);
        // Before any effect, save shows no toast and sends nothing to the media scanner.
        click(a, R.id.save);
        assertNull(ShadowToast.getLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());

        effectButton(a).performClick();
        frame(a);
        click(a, R.id.save);
        String path = ShadowToast.getTextOfLatestToast().substring("Saved to file:".length());
        File file = new File(path);
        // The file lands directly in FileUtils.mediaDirectory, which is Pictures/Cartoon Photo, as
        // a JPEG named *.jpg.
        assertEquals(FileUtils.mediaDirectory, file.getParentFile());
        assertEquals("Cartoon Photo", file.getParentFile().getName());
        assertEquals(android.os.Environment.DIRECTORY_PICTURES, file.getParentFile().getParentFile().getName());
        assertTrue(path.endsWith(".jpg"));
        BitmapFactory.Options o = bounds(path);
        assertEquals("image/jpeg", o.outMimeType);
        assertEquals(40, o.outWidth);
        // An unturned save is tagged 1 (ORIENTATION_NORMAL).
        assertEquals(1, exif(path));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));

        // A folder that can't be written: the user is told, nothing is reported saved.
        File folder = FileUtils.mediaDirectory;
        // Pointing the folder at an ordinary file makes writing inside it fail. The finally block
        // puts the static field back even if the click throws.
        FileUtils.mediaDirectory = new File(jpeg());
        try {
            click(a, R.id.save);
        } finally {
            FileUtils.mediaDirectory = folder;
        }
        assertEquals("Could not save image", ShadowToast.getTextOfLatestToast());
        // The count stays at one, so the failed save reported nothing to the scanner.
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
    }

    /**
     * Clicks share, checks for a chooser wrapping an ACTION_SEND of image/jpeg, and returns the
     * inner send intent.
     */
    private Intent shared(myImageviewActivity a) {
        click(a, R.id.share);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        return send;
    }

    @Test
    public void shareSendsOriginalThenEditedFile() throws Exception {
        String path = jpeg();
        myImageviewActivity a = start(path, 0);
        assertEquals(Uri.parse("file://" + path), shared(a).getParcelableExtra(Intent.EXTRA_STREAM));

        effectButton(a).performClick();
        frame(a);
        // Once edited, share sends savedPath, a separate JPEG written for the edited picture.
        assertEquals(Uri.parse("file://" + a.savedPath), shared(a).getParcelableExtra(Intent.EXTRA_STREAM));
        assertNotEquals(path, a.savedPath);
        assertEquals("image/jpeg", bounds(a.savedPath).outMimeType);
    }

    @Test
    public void galleryPicksImageAndRelaunchesWithItsPathAndOrientation() throws Exception {
        myImageviewActivity a = start(jpeg(), 0);
        click(a, R.id.gallery);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertEquals(100, pick.requestCode);

        Uri row = Uri.parse("content://picker.test/images/7");
        // The cursor holds the DATA and ORIENTATION columns for the returned URI, and the editor
        // is relaunched with exactly those two values.
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION));
        cursor.setResults(new Object[][] {{"/sdcard/picked.jpg", 90}});
        shadowOf(a.getContentResolver()).setCursor(row, cursor);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(row));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(myImageviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/sdcard/picked.jpg", next.getStringExtra("path"));
        assertEquals(90, next.getIntExtra("orientation", -1));

        // An empty cursor with the same columns stands for a pick with no row. Nothing is
        // launched, a toast is shown and the cursor is closed.
        RoboCursor empty = new RoboCursor();
        empty.setColumnNames(Arrays.asList(cursor.getColumnNames()));
        empty.setResults(new Object[0][]);
        shadowOf(a.getContentResolver()).setCursor(row, empty);
        // Clearing first keeps the earlier relaunch from being counted as one started by this
        // result.
        shadowOf(a).clearNextStartedActivities();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(row));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Could not load image", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isClosed());
    }

    @Test
    public void backClosesSettingsFirstThenLeaves() throws Exception {
        myImageviewActivity a = edited();
        // With settings open, the first back only closes them and shows the effects menu again.
        // The second back finishes the activity.
        click(a, R.id.settings);
        a.onBackPressed();
        assertEquals(View.GONE, a.settingsLayout.getVisibility());
        assertEquals(View.VISIBLE, a.effectsMenuLayout.getVisibility());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void everySeventhShareOrSavePreparesAdAndResetsCount() throws Exception {
        myImageviewActivity a = edited();
        // Starting from 5, the first share makes 6 with no ad, and the next reaches the seventh
        // action, resets the count to 0 and creates the ad.
        LayoutPrefs.setActionCount(a, 5);
        click(a, R.id.share);
        assertEquals(6, LayoutPrefs.getActionCount(a));
        assertNull(a.interstitialAd);
        click(a, R.id.share);
        assertEquals(0, LayoutPrefs.getActionCount(a));
        assertNotNull(a.interstitialAd);

        // Clearing the ad lets the next assertions judge the save clicks on their own. Save counts
        // the same way: 0 to 1, then 6 to 0 with an ad.
        a.interstitialAd = null;
        click(a, R.id.save);
        assertEquals(1, LayoutPrefs.getActionCount(a));
        assertNull(a.interstitialAd);
        LayoutPrefs.setActionCount(a, 6);
        click(a, R.id.save);
        assertEquals(0, LayoutPrefs.getActionCount(a));
        assertNotNull(a.interstitialAd);
    }
}
