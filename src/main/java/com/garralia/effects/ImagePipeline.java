/*
 * Runs on the GLSurfaceView's render thread. Filters queued from other threads are released at the
 * start of the next frame, where their GL objects can be deleted. Each root renderer is then
 * drawn, and its targets carry the frame through the rest of the graph. The synchronized methods
 * keep both lists from changing during a frame.
 */
package com.garralia.effects;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of the filter graph: each frame it releases the filters queued for destruction and,
 * while rendering, draws every root renderer, which pushes the frame through its targets.
 */
public class ImagePipeline implements GLSurfaceView.Renderer {
  private final List<FrameBuffer> rootRenderers = new ArrayList<FrameBuffer>();
  private final List<ShaderProgram> filtersToDestroy = new ArrayList<ShaderProgram>();
  private boolean rendering;
  public int width;
  public int height;

  public synchronized void addRootRenderer(FrameBuffer renderer) {
    rootRenderers.add(renderer);
  }

  public synchronized void addFilterToDestroy(ShaderProgram filter) {
    // Releasing happens in onDrawFrame, not here, because this method may be called off the GL
    // thread.
    filtersToDestroy.add(filter);
  }

  public synchronized void startRendering() {
    rendering = true;
  }

  public synchronized void pauseRendering() {
    // Queued filters are still released while paused; only drawing stops.
    rendering = false;
  }

  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    GLES20.glDisable(GLES20.GL_DEPTH_TEST);
  }

  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {
    // Stores the surface size for callers; nothing in this class reads it.
    this.width = width;
    this.height = height;
  }

  @Override
  public synchronized void onDrawFrame(GL10 gl) {
    for (ShaderProgram filter : filtersToDestroy) {
      filter.release();
    }
    // Cleared so that no filter is released twice.
    filtersToDestroy.clear();
    if (rendering) {
      for (FrameBuffer renderer : rootRenderers) {
        renderer.onDrawFrame();
      }
    }
  }
}
