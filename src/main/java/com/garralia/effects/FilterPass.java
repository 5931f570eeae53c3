/*
 * Collects one texture per registered input and draws once all have arrived, then clears the flags
 * for the next round. GraphiteFilter, for example, registers the sketch as input 0 and the edges
 * as input 1. If the edges arrive first, only received[1] is set; the sketch then completes the
 * set and the pass draws at the sketch's size.
 */
package com.garralia.effects;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A pass with several inputs, bound to the samplers u_Texture0..n in the order of their
 * registered locations. It draws once every registered input has delivered a texture; the
 * output takes the size of input 0.
 */
public class FilterPass extends ShaderProgram {
  /**
   * Indexed by location; any gap below the highest location holds null, and that slot never
   * arrives, so the pass never draws.
   */
  protected final List<FrameBuffer> registeredInputs = new ArrayList<FrameBuffer>();
  private final int[] textures;
  private final boolean[] received;
  private final int[] textureHandles;

  /**
   * Locations passed to registerInputLocation must be below inputs, since received and textures
   * are sized here.
   */
  public FilterPass(int inputs) {
    textures = new int[inputs];
    received = new boolean[inputs];
    textureHandles = new int[inputs];
  }

  public void registerInputLocation(FrameBuffer source, int location) {
    while (registeredInputs.size() <= location) {
      registeredInputs.add(null);
    }
    registeredInputs.set(location, source);
  }

  public void clearInputLocations() {
    registeredInputs.clear();
    // Drops partial arrivals so that old flags never count toward a new wiring.
    Arrays.fill(received, false);
  }

  @Override
  public void onTextureReady(int texture, FrameBuffer source, boolean newData) {
    // A source that was never registered is ignored.
    int location = registeredInputs.indexOf(source);
    if (location < 0) {
      return;
    }
    textures[location] = texture;
    received[location] = true;
    if (location == 0) {
      width = source.outputWidth;
      height = source.outputHeight;
    }
    for (int i = 0; i < registeredInputs.size(); i++) {
      if (!received[i]) {
        return;
      }
    }
    Arrays.fill(received, false);
    // texture_in is set to input 0 so that updateOutputSize and the base class see the main input.
    texture_in = textures[0];
    updateOutputSize();
    onDrawFrame();
  }

  @Override
  protected void initUniformLocations() {
    super.initUniformLocations();
    for (int i = 0; i < textureHandles.length; i++) {
      textureHandles[i] = GLES20.glGetUniformLocation(programHandle, "u_Texture" + i);
    }
  }

  @Override
  protected void applyUniforms() {
    // Replaces the base binding: unit i gets textures[i] and sampler u_Texture i, so slot 0 is
    // still covered.
    for (int i = 0; i < textures.length; i++) {
      GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
      GLES20.glUniform1i(textureHandles[i], i);
    }
  }
}
