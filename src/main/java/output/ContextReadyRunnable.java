/*
 * Hands the EGL context current on the running thread to a listener, holding the view's pipeline
 * lock so the handoff cannot overlap other code synchronized on that pipeline.
 */
package output;

import android.opengl.EGL14;

import com.garralia.effects.ContextReadyListener;

/**
 * Runnable for passing the current eglContext and texture id to a
 * ContextReadyListener
 */
public final class ContextReadyRunnable implements Runnable {

    final ImageProcessingView view;
    final ContextReadyListener listener;

    public ContextReadyRunnable(ImageProcessingView view, ContextReadyListener listener){
        this.view = view;
        this.listener = listener;
        // Set once and final, so listeners always receive -1 as the texture id.
        this.textureId = -1;
    }

    final int textureId;

    @Override
    public final void run() {
        synchronized(view.pipeline)
        {
            if(listener != null)
                listener.onContextReady(EGL14.eglGetCurrentContext(), textureId);
        }
    }
}
