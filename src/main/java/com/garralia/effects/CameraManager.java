package com.garralia.effects;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import java.io.IOException;
import java.util.Collections;

import output.ImageProcessingView;

/**
 * Root renderer of the camera screen: the camera previews into a SurfaceTexture, whose external
 * (OES) texture is drawn into the filter graph each frame. The camera is opened on the GL thread
 * at the first draw, and again after releaseCamera() once paused is cleared.
 */
public class CameraManager extends FrameBuffer implements SurfaceTexture.OnFrameAvailableListener {

  public interface Listener {
    void onPreviewSizeChanged(Camera.Size size);
  }

  public volatile boolean paused;
  private final ImageProcessingView view;
  private final Listener listener;
  private volatile Camera camera;
  private SurfaceTexture surfaceTexture;
  private final float[] texMatrix = new float[16];
  private int texMatrixHandle;
  private boolean mirrored;
  private boolean portrait;

  public CameraManager(ImageProcessingView view, Listener listener) {
    this.view = view;
    this.listener = listener;
    Matrix.setIdentityM(texMatrix, 0);
  }

  @Override
  protected String getFragmentShader() {
    return "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\n"
        + "uniform samplerExternalOES u_Texture0;\nuniform mat4 u_TexMatrix;\nvarying vec2 v_TexCoord;\n"
        + "void main() {\n  gl_FragColor = texture2D(u_Texture0, (u_TexMatrix * vec4(v_TexCoord, 0.0, 1.0)).xy);\n}\n";
  }

  @Override
  protected void initUniformLocations() {
    super.initUniformLocations();
    texMatrixHandle = GLES20.glGetUniformLocation(programHandle, "u_TexMatrix");
  }

  @Override
  protected void applyUniforms() {
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture_in);
    GLES20.glUniform1i(textureHandle, 0);
    GLES20.glUniformMatrix4fv(texMatrixHandle, 1, false, texMatrix, 0);
  }

  @Override
  public void onDrawFrame() {
    if (camera == null) {
      if (paused)
        return;
      openCamera();
    }
    surfaceTexture.updateTexImage();
    surfaceTexture.getTransformMatrix(texMatrix);
    super.onDrawFrame();
  }

  private void openCamera() {
    if (surfaceTexture == null) {
      int[] texture = new int[1];
      GLES20.glGenTextures(1, texture, 0);
      GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture[0]);
      TextureLoader.setParameters(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
      texture_in = texture[0];
      surfaceTexture = new SurfaceTexture(texture_in);
      surfaceTexture.setOnFrameAvailableListener(this);
    }
    Camera camera = Camera.open();
    Camera.Parameters parameters = camera.getParameters();
    // The preview size picked is the one nearest to 1280 (HD video) or 640 pixels wide.
    int wanted = PreferenceManager.getDefaultSharedPreferences(view.getContext())
        .getBoolean("hd_video", false) ? 1280 : 640;
    Camera.Size size = parameters.getPreviewSize();
    for (Camera.Size s : parameters.getSupportedPreviewSizes())
      if (Math.abs(s.width - wanted) < Math.abs(size.width - wanted))
        size = s;
    parameters.setPreviewSize(size.width, size.height);
    camera.setParameters(parameters);
    try {
      camera.setPreviewTexture(surfaceTexture);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
    camera.startPreview();
    width = outputWidth = portrait ? size.height : size.width;
    height = outputHeight = portrait ? size.width : size.height;
    this.camera = camera;
    listener.onPreviewSizeChanged(size);
  }

  @Override
  public void onFrameAvailable(SurfaceTexture surfaceTexture) {
    view.requestRender();
  }

  /** A touch focuses the camera on the touched spot (where the camera takes focus areas). */
  public void handleTouch(MotionEvent event) {
    Camera camera = this.camera;
    if (camera == null || event.getAction() != MotionEvent.ACTION_DOWN)
      return;
    Camera.Parameters parameters = camera.getParameters();
    if (parameters.getMaxNumFocusAreas() > 0) {
      // The view position maps to a camera position (-1000..1000, in the sensor's orientation).
      float x = event.getX() / view.getWidth();
      float y = event.getY() / view.getHeight();
      if (mirrored)
        x = 1 - x;
      if (portrait) {
        float t = x;
        x = y;
        y = 1 - t;
      }
      int cx = Math.max(-900, Math.min(900, (int) (x * 2000 - 1000)));
      int cy = Math.max(-900, Math.min(900, (int) (y * 2000 - 1000)));
      parameters.setFocusAreas(Collections.singletonList(
          new Camera.Area(new Rect(cx - 100, cy - 100, cx + 100, cy + 100), 1000)));
    }
    if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO))
      parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
    camera.setParameters(parameters);
    camera.cancelAutoFocus();
    camera.autoFocus(null);
  }

  /** Frees the camera until paused is cleared and the next frame is drawn. */
  public void releaseCamera() {
    paused = true;
    Camera camera = this.camera;
    this.camera = null;
    if (camera != null) {
      camera.stopPreview();
      camera.release();
    }
  }

  public void setMirrored(boolean mirrored) {
    this.mirrored = mirrored;
    updateTexCoords();
  }

  /** The sensor's landscape picture is turned a quarter clockwise; width and height swap. */
  public void setPortrait() {
    portrait = true;
    updateTexCoords();
  }

  private void updateTexCoords() {
    float[] coords = {0, 0, 1, 0, 0, 1, 1, 1};
    for (int i = 0; i < 8; i += 2) {
      float u = mirrored ? 1 - coords[i] : coords[i];
      float v = coords[i + 1];
      coords[i] = portrait ? 1 - v : u;
      coords[i + 1] = portrait ? u : v;
    }
    textureVertices = floatBuffer(coords);
  }
}
