/*
 * Builds a 256x1 lookup strip at construction by passing each level through the rgb curve, then
 * through the red, green and blue curves, and hands the bitmap to TexturePass. The shader maps
 * each channel of a pixel through its own channel of that strip.
 */
package com.garralia.effects;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

/**
 * Tone curves through the given points (0-255, piecewise linear, flat outside the first and last
 * point): the rgb curve, then each channel's own, baked into a 256x1 lookup texture in slot 1.
 */
public final class CurveFilter extends TexturePass {

  public CurveFilter(Point[] red, Point[] green, Point[] blue, Point[] rgb) {
    super(lookup(red, green, blue, rgb));
  }

  private static Bitmap lookup(Point[] red, Point[] green, Point[] blue, Point[] rgb) {
    int[] colors = new int[256];
    for (int i = 0; i < 256; i++) {
      int v = curve(rgb, i);
      colors[i] = Color.rgb(curve(red, v), curve(green, v), curve(blue, v));
    }
    return Bitmap.createBitmap(colors, 256, 1, Bitmap.Config.ARGB_8888);
  }

  private static int curve(Point[] points, int x) {
    // Sorts a copy, so the caller's array keeps its order. Interpolation truncates: points (0, 0)
    // and (255, 128) give 50 at x = 100. Equal x values never reach the division, because an x
    // equal to p[i−1].x returns one step earlier.
    Point[] p = points.clone();
    java.util.Arrays.sort(p, new java.util.Comparator<Point>() {
      @Override
      public int compare(Point a, Point b) {
        return a.x - b.x;
      }
    });
    if (x <= p[0].x) {
      return p[0].y;
    }
    for (int i = 1; i < p.length; i++) {
      if (x <= p[i].x) {
        return p[i - 1].y + (p[i].y - p[i - 1].y) * (x - p[i - 1].x) / (p[i].x - p[i - 1].x);
      }
    }
    return p[p.length - 1].y;
  }

  @Override
  protected String getFragmentShader() {
    return "precision mediump float;\nuniform sampler2D u_Texture0;\nuniform sampler2D u_Texture1;\n"
        + "varying vec2 v_TexCoord;\nfloat at(float v) {\n  return (v * 255.0 + 0.5) / 256.0;\n}\n"
        + "void main() {\n  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
        + "  gl_FragColor = vec4(texture2D(u_Texture1, vec2(at(c.r), 0.5)).r,\n"
        + "      texture2D(u_Texture1, vec2(at(c.g), 0.5)).g, texture2D(u_Texture1, vec2(at(c.b), 0.5)).b, c.a);\n}\n";
  }
}
