/*
 * Scales input by 2 and maps it through an image texture from the given resource at scaling 1;
 * that texture's output is the result. No parameter methods are overridden here.
 */
package com.garralia.effects;

import android.content.Context;

public final class TextureOverlayEffect
  extends FilterGroup
{
  public TextureOverlayEffect(Context context, int resourceId)
  {
    ScaleFilter scaleFilter = new ScaleFilter(1, 2.0F);
    ImageTexture imageTexture = new ImageTexture(context, resourceId, 1);
    scaleFilter.addTarget(imageTexture);
    imageTexture.addTarget(this);
    registerInitialFilter(scaleFilter);
    registerTerminalFilter(imageTexture);
  }
}
