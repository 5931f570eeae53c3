// Replacement for zev.com.imageprocessing.FastImageProcessingView, the outside GL view the
// screens draw their ImagePipeline into.
package zev.com.imageprocessing;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.garralia.effects.ImagePipeline;

public class FastImageProcessingView extends GLSurfaceView {

    public FastImageProcessingView(Context context) {
        super(context);
    }

    public FastImageProcessingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Renders the pipeline with GLES 2, a frame each time requestRender is called. */
    public void setPipeline(ImagePipeline pipeline) {
        setEGLContextClientVersion(2);
        setRenderer(pipeline);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }
}
