/*
 * Runs input through a FilterSequence, a DetailFilter, a CurveFilter and an EdgeFilter in one
 * straight line, and the edge output is the group's result. Detail and edge values are held here
 * and written straight into their filters. Brightness and intensity are forwarded to the sequence,
 * brightness under the edge name. Unknown names are ignored on set and read back as 0.
 */
package com.garralia.effects;

import android.graphics.Point;

public final class CurveEffect
  extends FilterGroup
{
  float scale;
  DetailFilter detailFilter;
  EdgeFilter edgeFilter;
  FilterSequence chain;
  float detail;
  
  public CurveEffect()
  {
    this.detail = 0.003F;
    this.detailFilter = new DetailFilter(this.detail);
    this.scale = 0.8F;
    // The same three-point array is passed for all four curve arguments.
    Point[] points = new Point[3]; points[0] = new Point(122, 0); points[1] = new Point(123, 255); points[2] = new Point(255, 255);
    CurveFilter curve = new CurveFilter(points, points, points, points);
    this.chain = new FilterSequence();
    this.edgeFilter = new EdgeFilter(this.scale);
    this.chain.addTarget(this.detailFilter);
    this.detailFilter.addTarget(curve);
    curve.addTarget(this.edgeFilter);
    this.edgeFilter.addTarget(this);
    registerInitialFilter(this.chain);
    registerFilter(this.detailFilter);
    registerFilter(curve);
    registerTerminalFilter(this.edgeFilter);
  }
  
  @Override
  public final void setParameter(String name, float value)
  {
    if (name.equals(EffectParams.PARAM_DETAIL))
    {
      // Detail is held as value/1000, so 3 gives the 0.003 default threshold and reads back as 3.
      this.detail = (value / 1000.0F);
      this.detailFilter.threshold = this.detail;
      return;
    }
    if (name.equals(EffectParams.PARAM_BRIGHTNESS))
    {
      // Brightness reaches the sequence as its edge parameter, and getParameter reads it back
      // under that same name, so a set followed by a get matches.
      this.chain.setParameter(EffectParams.PARAM_EDGE, value);
      return;
    }
    if (name.equals(EffectParams.PARAM_INTENSITY))
    {
      this.chain.setParameter(EffectParams.PARAM_INTENSITY, value);
      return;
    }
    if (name.equals(EffectParams.PARAM_EDGE))
    {
      this.scale = (value / 10.0F);
      this.edgeFilter.scale = this.scale;
      return;
    }
  }
  
  @Override
  public final float getParameter(String name)
  {
    if (name.equals(EffectParams.PARAM_DETAIL)) {
      return this.detail * 1000.0F;
    }
    if (name.equals(EffectParams.PARAM_BRIGHTNESS)) {
      return this.chain.getParameter(EffectParams.PARAM_EDGE);
    }
    if (name.equals(EffectParams.PARAM_INTENSITY)) {
      return this.chain.getParameter(EffectParams.PARAM_INTENSITY);
    }
    if (name.equals(EffectParams.PARAM_EDGE)) {
      return this.scale * 10.0F;
    }
    return 0.0F;
  }
}
