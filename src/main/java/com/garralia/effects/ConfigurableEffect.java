/*
 * Builds a texture-mapping effect whose shader program depends on textureType: a sketch texture, a
 * halftone pass or, for any other value, a plain image texture. Input enters through a
 * FilterSequence and a 2x ScaleFilter before it reaches that program. With withoutEdges the
 * program's output is the result. Otherwise that output is multiplied with an EdgeFilter that
 * reads the group input directly. The edge parameter is kept in this class; all other parameters
 * go to the sequence.
 */
package com.garralia.effects;

import android.content.Context;

public final class ConfigurableEffect
  extends FilterGroup
{
  FilterSequence chain;
  EdgeFilter edgeFilter;
  float scale;
  float intensity;
  
  public ConfigurableEffect(Context context, int resourceId, int scaling, int textureType, boolean withoutEdges)
  {
    this.intensity = 1.0F;
    this.scale = 1.0F;
    ShaderProgram shaderProgram;
    if (textureType == EffectParams.TEXTURE_SKETCH) { shaderProgram = new SketchTexture(context, resourceId, scaling);
    } else if (textureType == EffectParams.TEXTURE_HALFTONE) { shaderProgram = new HalftoneEffect(context, resourceId, scaling); } else {
      shaderProgram = new ImageTexture(context, resourceId, scaling);
    }
    // This branch returns early, so the multiply and edge filters are never built for it.
    if (withoutEdges)
    {
      this.chain = new FilterSequence();
      ScaleFilter scaleFilter = new ScaleFilter(1, 2.0F);
      this.chain.addTarget(scaleFilter);
      scaleFilter.addTarget(shaderProgram);
      shaderProgram.addTarget(this);
      registerInitialFilter(this.chain);
      registerFilter(scaleFilter);
      registerTerminalFilter(shaderProgram);
      return;
    }
    this.chain = new FilterSequence();
    ScaleFilter scaleFilter = new ScaleFilter(1, 2.0F);
    MultiplyFilter multiplyFilter = new MultiplyFilter();
    this.edgeFilter = new EdgeFilter(this.scale);
    shaderProgram.addTarget(multiplyFilter);
    this.edgeFilter.addTarget(multiplyFilter);
    // Input 0 of the multiply is the textured image and input 1 is the edge map; these
    // registrations fix the order, not the order of the addTarget calls.
    multiplyFilter.registerInputLocation(shaderProgram, 0);
    multiplyFilter.registerInputLocation(this.edgeFilter, 1);
    this.chain.addTarget(scaleFilter);
    scaleFilter.addTarget(shaderProgram);
    multiplyFilter.addTarget(this);
    registerInitialFilter(this.chain);
    registerInitialFilter(this.edgeFilter);
    registerFilter(scaleFilter);
    registerFilter(shaderProgram);
    registerTerminalFilter(multiplyFilter);
  }
  
  @Override
  public final void setParameter(String name, float value)
  {
    if (name.equals(EffectParams.PARAM_EDGE))
    {
      // An edge value of 10 gives scale 1.0, the constructor default, and getParameter multiplies
      // by ten to return it.
      this.scale = (value / 10.0F);
      this.edgeFilter.scale = this.scale;
      return;
    }
    this.chain.setParameter(name, value);
  }
  
  @Override
  public final float getParameter(String name)
  {
    if (name.equals(EffectParams.PARAM_EDGE)) {
      return this.scale * 10.0F;
    }
    return this.chain.getParameter(name);
  }
}
