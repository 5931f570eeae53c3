package com.garralia.effects;

/**
 * A render step fed by another one. Its output has the size of its input unless
 * updateOutputSize says otherwise.
 */
public class ShaderProgram extends FrameBuffer implements TextureInput {

  @Override
  public void onTextureReady(int texture, FrameBuffer source, boolean newData) {
    texture_in = texture;
    width = source.outputWidth;
    height = source.outputHeight;
    updateOutputSize();
    onDrawFrame();
  }

  protected void updateOutputSize() {
    outputWidth = width;
    outputHeight = height;
  }

  public void setParameter(String name, float value) {
  }

  public float getParameter(String name) {
    return 0.0F;
  }
}
