/*
 * Runs the GL image pipeline by hand under Robolectric native graphics. setUpSource adds a
 * BitmapSource of a 40x30 bitmap as root renderer, then calls startRendering, onSurfaceCreated and
 * onSurfaceChanged in the order a GL surface would. After that, each onDrawFrame call pushes one
 * frame from the source through its chain of targets. The tests check that a frame reaches both an
 * image view output and a file output at full size, and that a filter queued for destruction is
 * released on the next frame only.
 */
package com.garralia.effects;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import zev.com.imageprocessing.FastImageProcessingView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PipelineTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ImagePipeline pipeline = new ImagePipeline();
    private BitmapSource source;

    private void setUpSource() {
        // The view is given the pipeline before the source is built on it.
        FastImageProcessingView view = new FastImageProcessingView(context);
        view.setPipeline(pipeline);
        source = new BitmapSource(view, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        pipeline.addRootRenderer(source);
        pipeline.startRendering();
        pipeline.onSurfaceCreated(null, null);
        // The surface matches the bitmap's 40x30, so outputs should report that size.
        pipeline.onSurfaceChanged(null, 40, 30);
    }

    /** Counts the frames it draws and the times it is released. */
    static class Probe extends ShaderProgram {
        int frames;
        int releases;

        @Override
        public void onTextureReady(int texture, FrameBuffer source, boolean newData) {
            frames++;
            super.onTextureReady(texture, source, newData);
        }

        @Override
        public void release() {
            releases++;
            super.release();
        }
    }

    @Test
    public void frameRunsFromBitmapThroughEffectToViewAndFile() throws Exception {
        setUpSource();
        final Bitmap[] shown = new Bitmap[1];
        ImageViewOutput viewOutput = new ImageViewOutput(new BitmapLoader.Callback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                shown[0] = bitmap;
            }
        });
        File file = new File(context.getCacheDir(), "frame.jpg");
        ImageFileOutput fileOutput = new ImageFileOutput(context, file.getPath());
        // Saving before any frame has arrived must throw and leave no file behind.
        try {
            fileOutput.saveTo(file.getPath());
            fail("saved without a frame");
        } catch (IOException expected) {
            assertFalse(file.exists());
        }

        // One effect feeds both outputs, so a single onDrawFrame delivers to each.
        ToneEffect effect = new ToneEffect(true);
        effect.addTarget(viewOutput);
        effect.addTarget(fileOutput);
        source.addTarget(effect);
        pipeline.onDrawFrame(null);

        assertEquals(40, shown[0].getWidth());
        assertEquals(30, shown[0].getHeight());
        // save() writes to the path given to the constructor, using the frame just drawn.
        fileOutput.save();
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(40, saved.getWidth());
        assertEquals(30, saved.getHeight());
    }

    @Test
    public void filterQueuedForDestroyIsReleasedOnNextFrameOnly() {
        setUpSource();
        Probe old = new Probe();
        Probe next = new Probe();
        source.addTarget(old);
        pipeline.onDrawFrame(null);
        assertEquals(1, old.frames);
        // A nonzero handle shows the GL program was built during the first frame.
        assertTrue(old.programHandle != 0);

        // The editor's swap of effects.
        pipeline.pauseRendering();
        source.removeTarget(old);
        pipeline.addFilterToDestroy(old);
        source.addTarget(next);
        pipeline.startRendering();
        // Queueing alone releases nothing; the release waits for the GL thread's next frame.
        assertEquals(0, old.releases);

        // That frame releases the old filter once, clears its handle and does not draw it, while
        // the new filter draws.
        pipeline.onDrawFrame(null);
        assertEquals(1, old.releases);
        assertEquals(0, old.programHandle);
        assertEquals(1, old.frames);
        assertEquals(1, next.frames);

        // The destroy queue is emptied, so a later frame releases nothing again.
        pipeline.onDrawFrame(null);
        assertEquals(1, old.releases);
        assertEquals(2, next.frames);
        assertEquals(0, next.releases);
    }
}
