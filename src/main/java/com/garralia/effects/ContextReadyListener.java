/*
 * prepare starts an H.264 encoder with an input Surface and a handler thread. onContextReady then
 * builds, on that thread, an EGL context sharing the preview's and a window surface over the
 * encoder input. Frames handed to frameAvailable are posted to that thread, drawn as a rotated
 * full-surface quad, time-stamped and swapped into the encoder. stopRecording ends the stream and
 * tears down EGL and the thread. prepare must run before the other calls, because it creates
 * handler. The volatile recording flag is written on the caller's side and rechecked on the
 * encoder thread.
 */
package com.garralia.effects;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Video encoder of a recording: an H.264 MediaCodec fed through its input surface. Its own thread
 * holds an EGL context shared with the preview's, so it can draw the preview's frame textures
 * into that surface.
 */
public class ContextReadyListener extends Effect {

  /** Draws a frame texture over the whole encoder surface, turned by rotation degrees. */
  public static class FrameRenderer {
    public int rotation;
    private int program;
    private FloatBuffer quad;

    /**
     * Compiles a pass-through program. Attribute locations 0 and 1 are bound before linking, so
     * draw can use them without a lookup.
     */
    void init() {
      program = GLES20.glCreateProgram();
      GLES20.glAttachShader(program, FrameBuffer.compile(GLES20.GL_VERTEX_SHADER,
          "attribute vec2 a_Position;\n"
              + "attribute vec2 a_TexCoord;\n"
              + "varying vec2 v_TexCoord;\n"
              + "void main() {\n"
              + "  gl_Position = vec4(a_Position, 0.0, 1.0);\n"
              + "  v_TexCoord = a_TexCoord;\n}\n"));
      GLES20.glAttachShader(program, FrameBuffer.compile(GLES20.GL_FRAGMENT_SHADER,
          "precision mediump float;\n"
              + "uniform sampler2D u_Texture0;\n"
              + "varying vec2 v_TexCoord;\n"
              + "void main() {\n"
              + "  gl_FragColor = texture2D(u_Texture0, v_TexCoord);\n}\n"));
      GLES20.glBindAttribLocation(program, 0, "a_Position");
      GLES20.glBindAttribLocation(program, 1, "a_TexCoord");
      GLES20.glLinkProgram(program);
      // The corners of the picture, turned clockwise by rotation (-1: not known, taken as 0).
      double a = Math.toRadians(Math.max(rotation, 0));
      // Rounding cos and sin keeps quarter turns exact. Rotation 90 gives c = 0, s = 1, which
      // moves corner (−1, −1) to (−1, 1).
      float c = Math.round(Math.cos(a));
      float s = Math.round(Math.sin(a));
      // Each vertex is four floats (position x, y, then texture u, v), listed in triangle-strip
      // order.
      float[] v = {-1, -1, 0, 0, 1, -1, 1, 0, -1, 1, 0, 1, 1, 1, 1, 1};
      for (int i = 0; i < 16; i += 4) {
        float x = v[i];
        float y = v[i + 1];
        v[i] = x * c + y * s;
        v[i + 1] = y * c - x * s;
      }
      // 16 floats × 4 bytes = 64 bytes. draw reads them with a 16-byte stride.
      quad = ByteBuffer.allocateDirect(64).order(ByteOrder.nativeOrder()).asFloatBuffer();
      quad.put(v).position(0);
    }

    void draw(int texture, int width, int height) {
      GLES20.glViewport(0, 0, width, height);
      GLES20.glUseProgram(program);
      GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
      GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "u_Texture0"), 0);
      // The one buffer serves both attributes: position 0 for the coordinates and position 2 for
      // the texture coordinates.
      quad.position(0);
      GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 16, quad);
      quad.position(2);
      GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 16, quad);
      GLES20.glEnableVertexAttribArray(0);
      GLES20.glEnableVertexAttribArray(1);
      GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
  }

  public final FrameRenderer renderer = new FrameRenderer();
  private final int width;
  private final int height;
  private Surface inputSurface;
  private HandlerThread thread;
  private Handler handler;
  private EGLDisplay display;
  private EGLContext context;
  private EGLSurface surface;
  private volatile boolean recording;

  public ContextReadyListener(VideoSession session, Effect.Listener listener, int width, int height) {
    super(session, listener);
    session.videoEncoder = this;
    // Encoders want even sizes.
    this.width = width & ~1;
    this.height = height & ~1;
  }

  @Override
  public void prepare() throws IOException {
    MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
    format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
    // Bits per second = 4 × pixels; for example, 1280 × 720 gives 3,686,400.
    format.setInteger(MediaFormat.KEY_BIT_RATE, 4 * width * height);
    format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
    format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
    codec = MediaCodec.createEncoderByType("video/avc");
    codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    // MediaCodec requires the input surface to be created after configure and before start.
    inputSurface = codec.createInputSurface();
    codec.start();
    thread = new HandlerThread("video encoder");
    thread.start();
    // handler exists only from here on, so onContextReady and frameAvailable need prepare first.
    handler = new Handler(thread.getLooper());
    listener.onPrepared(this);
  }

  /**
   * Called on the preview's GL thread: the encoder thread makes its context share this one.
   * Frames bring their own texture (frameAvailable), so textureId is not kept.
   */
  public void onContextReady(final EGLContext shared, int textureId) {
    // The context is made current once on the handler thread. Every later draw is posted to that
    // same thread, so it stays current.
    handler.post(new Runnable() {
      public void run() {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(display, version, 0, version, 1);
        EGLConfig[] configs = new EGLConfig[1];
        // EGL_RECORDABLE_ANDROID asks for a config whose surfaces can feed a video encoder.
        EGL14.eglChooseConfig(display, new int[]{EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGLExt.EGL_RECORDABLE_ANDROID, EGL14.EGL_TRUE, EGL14.EGL_NONE}, 0, configs, 0, 1, new int[1], 0);
        // Sharing with the preview's context lets this thread draw textures that the preview
        // created.
        context = EGL14.eglCreateContext(display, configs[0], shared,
            new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        surface = EGL14.eglCreateWindowSurface(display, configs[0], inputSurface,
            new int[]{EGL14.EGL_NONE}, 0);
        EGL14.eglMakeCurrent(display, surface, surface, context);
        renderer.init();
      }
    });
  }

  @Override
  public void startRecording() {
    recording = true;
  }

  /** A new frame of the preview (GL thread); timestamp in nanoseconds from the start. */
  public void frameAvailable(final int texture, final long timestamp) {
    // Checked here to skip posting while idle, and again in the runnable, because surface stays
    // null until setup has run and stopRecording may clear the flag before a queued frame runs.
    if (!recording)
      return;
    handler.post(new Runnable() {
      public void run() {
        if (surface == null || !recording)
          return;
        renderer.draw(texture, width, height);
        // The nanosecond timestamp becomes the frame's presentation time in the encoded stream.
        EGLExt.eglPresentationTimeANDROID(display, surface, timestamp);
        EGL14.eglSwapBuffers(display, surface);
        drain(false);
      }
    });
  }

  @Override
  public void stopRecording() {
    // A second stop, or a stop without a start, returns at once, so teardown is posted only once.
    if (!recording)
      return;
    recording = false;
    // Frame runnables already queued run first, see recording false and return without drawing.
    handler.post(new Runnable() {
      public void run() {
        codec.signalEndOfInputStream();
        drain(true);
        if (surface != null) {
          // The context is released from this thread before its surface and context are destroyed.
          EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
          EGL14.eglDestroySurface(display, surface);
          EGL14.eglDestroyContext(display, context);
        }
        if (inputSurface != null)
          inputSurface.release();
        finish();
        // quitSafely lets messages already due finish, then ends the looper and its thread.
        thread.quitSafely();
      }
    });
  }
}
