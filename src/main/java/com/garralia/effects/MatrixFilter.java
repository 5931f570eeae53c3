package com.garralia.effects;

import android.opengl.GLES20;

/**
 * Colour matrix: matrix holds the rows for r, g, b and a, each (r, g, b, offset); read each draw.
 */
public class MatrixFilter extends ShaderProgram {
  public float[] matrix = { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1 };
  private int matrixLocation;

  @Override
  protected String getFragmentShader() {
    // Uploaded untransposed, the row-major array arrives as the transpose, so the vector goes left.
    return "precision mediump float;\nuniform sampler2D u_Texture0;\nuniform mat4 u_Matrix;\n"
        + "varying vec2 v_TexCoord;\nvoid main() {\n  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
        + "  gl_FragColor = clamp(vec4(c.rgb, 1.0) * u_Matrix, 0.0, 1.0);\n}\n";
  }

  @Override
  protected void initUniformLocations() {
    super.initUniformLocations();
    matrixLocation = GLES20.glGetUniformLocation(programHandle, "u_Matrix");
  }

  @Override
  protected void applyUniforms() {
    super.applyUniforms();
    GLES20.glUniformMatrix4fv(matrixLocation, 1, false, matrix, 0);
  }
}
