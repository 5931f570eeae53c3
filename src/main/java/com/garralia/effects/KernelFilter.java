package com.garralia.effects;

import android.opengl.GLES20;

/**
 * Base of the one-input passes that sample neighbouring pixels: gives the shader u_TexelSize,
 * the size of one input pixel in texture coordinates.
 */
public abstract class KernelFilter extends ShaderProgram {
  private int texelSizeLocation;

  @Override
  protected void initUniformLocations() {
    super.initUniformLocations();
    texelSizeLocation = GLES20.glGetUniformLocation(programHandle, "u_TexelSize");
  }

  @Override
  protected void applyUniforms() {
    super.applyUniforms();
    GLES20.glUniform2f(texelSizeLocation, 1.0f / Math.max(width, 1), 1.0f / Math.max(height, 1));
  }
}
