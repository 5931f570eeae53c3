package com.garralia.effects;

/**
 * Receives the texture a FrameBuffer has just rendered.
 */
public interface TextureInput {
  void onTextureReady(int texture, FrameBuffer source, boolean newData);
}
