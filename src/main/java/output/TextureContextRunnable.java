/*
 * Hands the EGL context current on the running thread, together with its source's texture id, to a
 * listener while holding the view's pipeline lock.
 */
package output;

import android.opengl.EGL14;

import com.garralia.effects.ContextReadyListener;
import com.garralia.effects.TextureSource;

/**
 * Runnable for passing the current eglContext and texture id to a
 * ContextReadyListener
 */
public final class TextureContextRunnable implements Runnable {

    final ImageProcessingView view;
    final ContextReadyListener listener;
    final TextureSource source;

    public TextureContextRunnable(ImageProcessingView view){
        this.view = view;
        this.listener = null;
        this.source = null;
    }

    @Override
    public final void run() {
        synchronized(view.pipeline)
        {
            // The listener check also keeps source.getTextureId() from being reached when no
            // listener is set.
            if(listener != null)
                listener.onContextReady(EGL14.eglGetCurrentContext(), source.getTextureId());
        }
    }
}
