package com.garralia.effects;

import android.opengl.GLES20;

import java.util.HashMap;

/**
 * Entry filter of the effect groups: the picture adjustments of EffectParams' bars, applied as
 * levels (black point), contrast, brightness, then saturation. Every value set is kept and
 * read back. The middle of each bar (5 of 0-10, saturation 10 of 0-20) leaves the picture as it is.
 */
public final class FilterSequence extends ShaderProgram {
  private static final String[] KEYS = { EffectParams.LEVELS_KEY, EffectParams.CONTRAST_KEY,
      EffectParams.BRIGHTNESS_KEY, EffectParams.SATURATION_KEY };
  private final HashMap<String, Float> values = new HashMap<String, Float>();
  private final int[] locations = new int[KEYS.length];

  @Override
  public void setParameter(String name, float value) {
    values.put(name, value);
  }

  @Override
  public float getParameter(String name) {
    Float value = values.get(name);
    if (value != null) {
      return value;
    }
    if (name.equals(EffectParams.SATURATION_KEY)) {
      return 10.0f;
    }
    for (String key : KEYS) {
      if (key.equals(name)) {
        return 5.0f;
      }
    }
    return 0.0f;
  }

  @Override
  protected String getFragmentShader() {
    return "precision mediump float;\nuniform sampler2D u_Texture0;\nvarying vec2 v_TexCoord;\n"
        + "uniform float u_Levels, u_Contrast, u_Brightness, u_Saturation;\nvoid main() {\n"
        + "  vec4 c = texture2D(u_Texture0, v_TexCoord);\n  float black = (u_Levels - 5.0) / 20.0;\n"
        + "  vec3 v = clamp((c.rgb - black) / (1.0 - black), 0.0, 1.0);\n"
        + "  v = (v - 0.5) * exp2((u_Contrast - 5.0) / 5.0) + 0.5 + (u_Brightness - 5.0) / 10.0;\n"
        + "  float gray = dot(v, vec3(0.2125, 0.7154, 0.0721));\n"
        + "  gl_FragColor = vec4(clamp(mix(vec3(gray), v, u_Saturation / 10.0), 0.0, 1.0), c.a);\n}\n";
  }

  @Override
  protected void initUniformLocations() {
    super.initUniformLocations();
    String[] names = { "u_Levels", "u_Contrast", "u_Brightness", "u_Saturation" };
    for (int i = 0; i < KEYS.length; i++) {
      locations[i] = GLES20.glGetUniformLocation(programHandle, names[i]);
    }
  }

  @Override
  protected void applyUniforms() {
    super.applyUniforms();
    for (int i = 0; i < KEYS.length; i++) {
      GLES20.glUniform1f(locations[i], getParameter(KEYS[i]));
    }
  }
}
