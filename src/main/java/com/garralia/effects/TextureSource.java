package com.garralia.effects;

/**
 * Something that renders into a GL texture other contexts may share.
 */
public interface TextureSource {
  int getTextureId();
}
