/*
 * Drives the camera activity under Robolectric on a 360x640 dp screen, playing the GL thread by
 * hand. start() registers the two raw sounds with the shadow media player, builds the activity,
 * reads its private pipeline and camera source by reflection and gives the pipeline a 360x480
 * surface. frame() draws one pipeline frame and then drains the main looper, so work posted back
 * from the draw runs before the assertions. The tests cover the camera-to-effect wiring, preview
 * sizing, snapshots with EXIF orientation, mirroring, view and share intents, two-encoder video
 * recording, effect swaps, back handling and rotation.
 */
package cross.cartoon.photo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garralia.effects.Effect;
import com.garralia.effects.FileUtils;
import com.garralia.effects.FrameBuffer;
import com.garralia.effects.ImagePipeline;
import com.garralia.effects.VideoSession;
import com.garralia.effects.VideoTask;

import java.io.File;
import java.nio.FloatBuffer;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class CameraTest {

    private org.robolectric.android.controller.ActivityController<myCameraActivity> controller;
    private myCameraActivity a;
    private ImagePipeline pipeline;
    private FrameBuffer camera;

    @Before
    public void start() {
        // The shadow MediaPlayer only plays sources it knows; each sound gets a 100 ms duration
        // and no preparation delay.
        for (int raw : new int[]{R.raw.shutter, R.raw.open})
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://cross.cartoon.photo/" + raw),
                    new ShadowMediaPlayer.MediaInfo(100, 0));
        controller = Robolectric.buildActivity(myCameraActivity.class).setup();
        a = controller.get();
        pipeline = ReflectionHelpers.getField(a, "pipeline");
        camera = ReflectionHelpers.getField(a, "cameraSource");
        pipeline.onSurfaceCreated(null, null);
        pipeline.onSurfaceChanged(null, 360, 480);
    }

    /** Plays the GL thread: one frame through the pipeline. */
    private void frame() {
        pipeline.onDrawFrame(null);
        idle();
    }

    private void idle() {
        // Runs every task queued on the main looper, including ones posted from encoder or GL
        // callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static <T> T get(Object o, String name) {
        return ReflectionHelpers.getField(o, name);
    }

    /**
     * Calls each registered orientation callback directly, as the application would on a sensor
     * change.
     */
    private void rotate(int degrees) {
        CameraApplication app = (CameraApplication) a.getApplication();
        for (CameraApplication.OrientationCallback c : app.listeners)
            c.onOrientation(degrees);
    }

    @Test
    public void openWiresCameraThroughEffectToOutputs() {
        frame();
        Object program = get(a, "activeFilter");
        List<?> outputs = get(program, "targets");
        // The camera's first target is the active filter, and that filter feeds both the video
        // writer and the image saver.
        assertEquals(((List<?>) get(camera, "targets")).get(0), program);
        assertTrue(outputs.contains(get(a, "videoWriter")) && outputs.contains(get(a, "imageSaver")));
        Camera device = get(camera, "camera");
        assertTrue(shadowOf(device).isPreviewing());
        // portrait: the 640x480 preview stands up
        assertEquals(480, camera.outputWidth);
        assertEquals(640, camera.outputHeight);
        // 640/480 is far from the 640x360 screen: full width, height scaled by the screen ratio
        ViewGroup.LayoutParams lp = a.findViewById(R.id.preview).getLayoutParams();
        assertEquals(360, lp.width);
        // (int) (640f / 360f * 640) gives 1137, which is taller than the screen.
        assertEquals((int) (640f / 360f * 640), lp.height);
        assertTrue(a.effectsMenu.getChildCount() > 20);
        for (int id : new int[]{R.id.turn, R.id.snap, R.id.video, R.id.adjustments})
            assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.share).getVisibility());
        // a touch focuses
        a.findViewById(R.id.preview).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 30, 0));
        assertTrue(shadowOf(device).hasRequestedAutoFocus());
    }

    @Test
    public void snapWritesNextFrameWithExifOfRotationAndEverySeventhLoadsAd() throws Exception {
        frame();
        // 95 degrees rounds to a quarter turn of 90, which the snapshot's EXIF tag should carry.
        rotate(95);
        Object ad = get(a, "adManager");
        click(R.id.snap);
        String path = a.lastSavedPath;
        assertEquals("Saved to media Gallery, file:" + path, ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.share).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.viewit).getVisibility());
        // The toast and path come at once, but the file is written only when the next frame is
        // drawn.
        assertFalse(new File(path).exists());
        frame();
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        assertEquals("image/jpeg", o.outMimeType);
        // 480 matches the camera's portrait output width.
        assertEquals(480, o.outWidth);
        assertEquals(ExifInterface.ORIENTATION_ROTATE_90,
                new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        for (int key : new int[]{KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN}) {
            Thread.sleep(2); // Snapshots are named by the millisecond.
            assertFalse(a.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
            // The first argument is read before the assignment runs, so this proves that each key
            // press produced a new file name.
            assertNotEquals(path, path = a.lastSavedPath);
            frame();
            assertTrue(new File(path).exists());
        }
        // keys take no count; the seventh button snap loads an ad
        for (int i = 2; i <= 7; i++) {
            // The ad manager is checked before each click, so it survives snaps one to six and
            // only the seventh replaces it.
            assertSame(ad, get(a, "adManager"));
            click(R.id.snap);
        }
        assertNotSame(ad, get(a, "adManager"));
    }

    @Test
    public void turnMirrorsPreview() {
        float[] before = coords();
        click(R.id.turn);
        // XOR with 2 pairs index 0 with 2, 1 with 3, 4 with 6 and 5 with 7, which swaps whole (s,
        // t) pairs between vertices 0 and 1 and between vertices 2 and 3.
        float[] after = coords();
        // left and right corners swap their texture coordinates
        for (int i = 0; i < 8; i++)
            assertEquals(before[i ^ 2], after[i], 0);
        // A second turn restores the exact original coordinates.
        click(R.id.turn);
        assertArrayEquals(before, coords(), 0);
    }

    private float[] coords() {
        // The duplicate has its own position, so reading from index 0 leaves the camera's buffer
        // untouched.
        FloatBuffer b = ((FloatBuffer) get(camera, "textureVertices")).duplicate();
        float[] f = new float[8];
        b.position(0);
        b.get(f);
        return f;
    }

    @Test
    public void viewAndShareOpenLastFileByItsKind() {
        click(R.id.snap);
        String jpg = a.lastSavedPath;
        click(R.id.viewit);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("file://" + jpg, view.getDataString());
        assertEquals("image/*", view.getType());
        click(R.id.share);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        assertEquals("file://" + jpg, send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // The path is set directly; only its .mp4 ending matters for the video types, and the file
        // need not exist.
        a.lastSavedPath = "/sdcard/sketch1.mp4";
        click(R.id.viewit);
        assertEquals("video/*", shadowOf(a).getNextStartedActivity().getType());
        click(R.id.share);
        Intent video = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", video.getType());
    }

    /** Starts a video and plays a few frames into it. */
    private String record() throws Exception {
        // the microphone hands its samples in real time
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] b, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                }
                return size;
            }
        });
        // One frame runs before recording so the pipeline is live when the video starts.
        frame();
        click(R.id.video);
        // Five frames about 30 ms apart give the video encoder frames spread over time.
        for (int i = 0; i < 5; i++) {
            frame();
            Thread.sleep(30);
        }
        return a.videoPath;
    }

    /** Waits for both encoders to stop: then the file is finished and scanned. */
    private void assertFinished(String path) throws Exception {
        // Polls for up to about 5 s (500 tries of 10 ms), draining the looper each time so the
        // encoder-stop callbacks can run.
        for (int i = 0; i < 500 && a.activeRecords > 0; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(0, a.activeRecords);
        assertFalse(a.recording);
        assertEquals(path, a.lastSavedPath);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void videoRecordsToSketchFileUntilSecondPress() throws Exception {
        String path = record();
        assertTrue(a.recording);
        assertEquals("Recording ... press again to stop", ShadowToast.getTextOfLatestToast());
        assertEquals(FileUtils.mediaDirectory, new File(path).getParentFile());
        assertTrue(new File(path).getName().matches("sketch\\d+\\.mp4"));
        click(R.id.video);
        assertFalse(a.recording);
        assertFinished(path);

        // A file that can't be written: no recording, and the user is told.
        File folder = FileUtils.mediaDirectory;
        // Pointing the media folder at the existing video file makes a new file impossible to
        // create; the finally block restores the shared static for later tests.
        FileUtils.mediaDirectory = new File(path);
        try {
            click(R.id.video);
        } finally {
            FileUtils.mediaDirectory = folder;
        }
        assertFalse(a.recording);
        assertEquals("Could not record video", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backWhileRecordingFinishesVideo() throws Exception {
        String path = record();
        // Back during recording must still stop both encoders and finish the file.
        a.onBackPressed();
        assertFinished(path);
    }

    @Test
    public void effectReplacesProgramAndAdjustmentsCloseOnBack() {
        frame();
        Object old = get(a, "activeFilter");
        a.effectsMenu.getChildAt(0).findViewById(R.id.menuImage).performClick();
        idle();
        Object program = get(a, "activeFilter");
        assertNotSame(old, program);
        // After the swap the camera has only the new program, which has the same two outputs, and
        // the old program's targets have been cleared.
        assertEquals(1, ((List<?>) get(camera, "targets")).size());
        assertSame(program, ((List<?>) get(camera, "targets")).get(0));
        assertEquals(2, ((List<?>) get(program, "targets")).size());
        assertTrue(((List<?>) get(old, "targets")).isEmpty());
        // Rebuilding after a settings change wires the new program the same way.
        a.onSettingsChanged();
        program = get(a, "activeFilter");
        assertSame(program, ((List<?>) get(camera, "targets")).get(0));
        assertEquals(2, ((List<?>) get(program, "targets")).size());
        click(R.id.adjustments);
        assertEquals(View.VISIBLE, a.settingsView.getVisibility());
        assertTrue(a.settingsView.getChildCount() > 0);
        assertEquals(View.GONE, a.effectsMenu.getVisibility());
        // The first back only closes the adjustments panel; the second finishes the activity.
        a.onBackPressed();
        assertEquals(View.GONE, a.settingsView.getVisibility());
        assertEquals(View.VISIBLE, a.effectsMenu.getVisibility());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void rotationTurnsButtonsIconsAndSnapshotOrientation() {
        // 170 rounds to 180, which turns every button and each menu icon to 180 as well.
        rotate(170);
        assertEquals(ExifInterface.ORIENTATION_ROTATE_180, a.imageOrientation);
        for (int id : new int[]{R.id.snap, R.id.turn, R.id.viewit, R.id.share, R.id.video})
            assertEquals(180, (int) get(a.findViewById(id), "targetDegree"));
        View icon = a.effectsMenu.getChildAt(3).findViewById(R.id.menuImage);
        assertEquals(180, (int) get(icon, "targetDegree"));
        // -1 leaves the orientation at 180.
        rotate(-1);
        assertEquals(ExifInterface.ORIENTATION_ROTATE_180, a.imageOrientation);
        rotate(275);
        assertEquals(ExifInterface.ORIENTATION_ROTATE_270, a.imageOrientation);
        assertEquals(270, (int) get(icon, "targetDegree"));
        // Destroying the activity removes its orientation listeners from the application.
        controller.destroy();
        assertTrue(((CameraApplication) a.getApplication()).listeners.isEmpty());
    }

    @Test
    public void normalizeDegreesRoundsToQuarterTurns() {
        // Rounds to the nearest quarter turn and wraps at 360: 44 gives 0, 46 gives 90, 224 gives
        // 180 and 350 gives 0.
        assertEquals(0, myCameraActivity.normalizeDegrees(44));
        assertEquals(90, myCameraActivity.normalizeDegrees(46));
        assertEquals(180, myCameraActivity.normalizeDegrees(224));
        assertEquals(0, myCameraActivity.normalizeDegrees(350));
    }

    @Test
    public void videoIsFinishedOnlyWhenBothEncodersStopped() throws Exception {
        Effect.Listener listener = get(a, "recordListener");
        String path = new File(FileUtils.mediaDirectory, "sketch1.mp4").getPath();
        a.videoPath = path;
        // Two active records stand for the audio and video encoders; the file counts as finished
        // only when both have stopped.
        a.activeRecords = 2;
        a.recording = true;
        Effect audio = new VideoTask(new VideoSession(path), listener);
        // The first stop only lowers the count to 1, so nothing is scanned and recording stays on.
        listener.onStopped(audio);
        assertFalse(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        assertNull(a.lastSavedPath);
        assertTrue(a.recording);
        // The second stop, even from the same task object, brings the count to 0, which scans the
        // file, sets lastSavedPath and ends recording.
        listener.onStopped(audio);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        assertEquals(path, a.lastSavedPath);
        assertFalse(a.recording);
    }
}
