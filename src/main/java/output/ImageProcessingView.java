package output;

import android.content.Context;
import android.util.AttributeSet;

import com.garralia.effects.ImagePipeline;
import zev.com.imageprocessing.FastImageProcessingView;

/**
 *
 * ImageProcessingView keeps track of the current Pipeline.
 *
 */
public class ImageProcessingView extends FastImageProcessingView {

    // Pipeline most recently set on this view; the context runnables lock on it.
    ImagePipeline pipeline = null;

    public ImageProcessingView(Context context) {
        super(context);
    }

    public ImageProcessingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps this field in step with the superclass. The context runnables synchronize on it, so it
     * must be set before one runs.
     */
    @Override
    public void setPipeline(ImagePipeline pipeline){
        this.pipeline = pipeline;
        super.setPipeline(pipeline);
    }

}
