/*
 * One render node in a chain. Callers set outputWidth and outputHeight, then call onDrawFrame on
 * the GL thread. On its first call it links the program; it rebuilds its own colour texture and
 * framebuffer whenever the output size changes. It then draws texture_in over a full-screen quad
 * through the subclass shader and hands the result texture to every target. Subclasses change the
 * result only by overriding the shader strings, initUniformLocations and applyUniforms, each of
 * which must call super to keep the base handles and bindings.
 */
package com.garralia.effects;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One render step. It draws texture_in through its shader into its own framebuffer texture and
 * hands that texture to its targets. Everything but addTarget and removeTarget runs on the GL
 * thread.
 */
public abstract class FrameBuffer {
  /**
   * Size of the incoming frame; outputWidth and outputHeight size the texture this node renders
   * into.
   */
  public int width;
  public int height;
  public int outputWidth;
  public int outputHeight;
  /**
   * Copy-on-write, so targets can be added or removed from another thread while the GL thread
   * iterates them.
   */
  protected final List<TextureInput> targets = new CopyOnWriteArrayList<TextureInput>();
  protected int programHandle;
  protected int texture_in;
  protected int textureHandle;
  protected int positionHandle;
  protected int texCoordHandle;
  /**
   * Two triangles in strip order that cover clip space from -1 to 1; textureVertices gives the
   * matching 0 to 1 coordinates.
   */
  protected FloatBuffer renderVertices = floatBuffer(new float[] { -1, -1, 1, -1, -1, 1, 1, 1 });
  protected FloatBuffer textureVertices = floatBuffer(new float[] { 0, 0, 1, 0, 0, 1, 1, 1 });
  int[] frameBuffer;
  int[] texture_out;
  private int bufferWidth;
  private int bufferHeight;
  private boolean initialized;

  protected static FloatBuffer floatBuffer(float[] values) {
    // Direct and in native order, as glVertexAttribPointer needs; 4 bytes per float.
    FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    // Rewound to 0 so that GL reads from the first vertex.
    buffer.put(values).position(0);
    return buffer;
  }

  public void addTarget(TextureInput target) {
    // Keeps a target from being handed the same texture twice on one draw.
    if (!targets.contains(target)) {
      targets.add(target);
    }
  }

  public void removeTarget(TextureInput target) {
    targets.remove(target);
  }

  protected String getVertexShader() {
    return "attribute vec4 a_Position;\nattribute vec2 a_TexCoord;\nvarying vec2 v_TexCoord;\nvoid main() {\n  v_TexCoord = a_TexCoord;\n  gl_Position = a_Position;\n}\n";
  }

  protected String getFragmentShader() {
    return "precision mediump float;\nuniform sampler2D u_Texture0;\nvarying vec2 v_TexCoord;\nvoid main() {\n  gl_FragColor = texture2D(u_Texture0, v_TexCoord);\n}\n";
  }

  protected void initUniformLocations() {
    textureHandle = GLES20.glGetUniformLocation(programHandle, "u_Texture0");
    positionHandle = GLES20.glGetAttribLocation(programHandle, "a_Position");
    texCoordHandle = GLES20.glGetAttribLocation(programHandle, "a_TexCoord");
  }

  protected void applyUniforms() {
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_in);
    GLES20.glUniform1i(textureHandle, 0);
  }

  static int compile(int type, String source) {
    int shader = GLES20.glCreateShader(type);
    GLES20.glShaderSource(shader, source);
    GLES20.glCompileShader(shader);
    return shader;
  }

  /**
   * Builds the program and the framebuffer when needed, draws, then hands the result on.
   */
  public void onDrawFrame() {
    // Built here, not in the constructor, because GL objects need the GL thread's current context.
    if (!initialized) {
      programHandle = GLES20.glCreateProgram();
      GLES20.glAttachShader(programHandle, compile(GLES20.GL_VERTEX_SHADER, getVertexShader()));
      GLES20.glAttachShader(programHandle, compile(GLES20.GL_FRAGMENT_SHADER, getFragmentShader()));
      GLES20.glLinkProgram(programHandle);
      initUniformLocations();
      initialized = true;
    }
    // Rebuilds after a release or a size change; 640x480 changing to 480x640, for example, deletes
    // the old texture and allocates a new one.
    if (frameBuffer == null || bufferWidth != outputWidth || bufferHeight != outputHeight) {
      releaseFrameBuffer();
      frameBuffer = new int[1];
      texture_out = new int[1];
      GLES20.glGenFramebuffers(1, frameBuffer, 0);
      GLES20.glGenTextures(1, texture_out, 0);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_out[0]);
      // A null pointer allocates storage of the output size without uploading any pixels.
      GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, outputWidth, outputHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
      TextureLoader.setParameters(GLES20.GL_TEXTURE_2D);
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
      GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture_out[0], 0);
      bufferWidth = outputWidth;
      bufferHeight = outputHeight;
    }
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
    // Matches the viewport to the texture so the quad fills every output pixel.
    GLES20.glViewport(0, 0, outputWidth, outputHeight);
    GLES20.glUseProgram(programHandle);
    GLES20.glClearColor(0, 0, 0, 1);
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    // A stride of 8 bytes is two floats for each vertex.
    GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, renderVertices);
    GLES20.glEnableVertexAttribArray(positionHandle);
    GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, textureVertices);
    GLES20.glEnableVertexAttribArray(texCoordHandle);
    // Comes after glUseProgram, because uniforms go to the current program.
    applyUniforms();
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    // Restores the default framebuffer before the targets draw.
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    for (TextureInput target : targets) {
      // Passes this as the source so each target can read outputWidth and outputHeight.
      target.onTextureReady(texture_out[0], this, true);
    }
  }

  private void releaseFrameBuffer() {
    if (frameBuffer != null) {
      GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
      GLES20.glDeleteTextures(1, texture_out, 0);
      frameBuffer = null;
      texture_out = null;
    }
  }

  /**
   * Frees the program and the framebuffer; both are built again on the next draw.
   */
  public void release() {
    releaseFrameBuffer();
    // initialized goes back to false, so the next onDrawFrame compiles and links the program
    // again.
    if (initialized) {
      GLES20.glDeleteProgram(programHandle);
      programHandle = 0;
      initialized = false;
    }
  }
}
