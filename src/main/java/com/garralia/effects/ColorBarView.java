/*
 * Draws a bar split into equal segments, one per colour from setColors, with a round thumb placed
 * at value/maxValue along the bar and filled with the colour under it. The bar is inset by
 * barMargin plus half the thumb on both sides, so the thumb stays inside the view. A touch maps x
 * to value and reports colorAt(value). setColorBarValue goes the other way, from a colour to a
 * value.
 */
package com.garralia.effects;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour slider: a bar of equal segments, one per colour of an array resource, and a round thumb.
 * Touching or dragging moves the thumb to a value 0..maxValue and picks the colour under it.
 */
public class ColorBarView extends View {

  public interface ColorChangeListener {
    void onColorChanged(int color);
  }

  /**
   * A single white entry means colorAt and onDraw have a colour before setColors runs.
   */
  private int[] colors = {Color.WHITE};
  private int maxValue = 100;
  private int value;
  private float barHeight = 10;
  private float thumbHeight = 30;
  private float barMargin = 10;
  private ColorChangeListener listener;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public ColorBarView(Context context) {
    super(context);
  }

  public void setMaxValue(int maxValue) {
    this.maxValue = maxValue;
    invalidate();
  }

  public void setBarHeight(float height) {
    barHeight = height;
    requestLayout();
  }

  public void setThumbHeight(float height) {
    thumbHeight = height;
    requestLayout();
  }

  public void setBarMargin(float margin) {
    barMargin = margin;
    requestLayout();
  }

  public void setOnColorChangeListener(ColorChangeListener listener) {
    this.listener = listener;
  }

  public void setColors(int arrayRes) {
    TypedArray array = getResources().obtainTypedArray(arrayRes);
    colors = new int[array.length()];
    for (int i = 0; i < colors.length; i++)
      colors[i] = array.getColor(i, Color.WHITE);
    array.recycle();
    invalidate();
  }

  /** Puts the thumb on the given colour's segment; a colour not in the bar leaves it at the start. */
  public void setColorBarValue(int color) {
    value = 0;
    for (int i = 0; i < colors.length; i++)
      if (colors[i] == color) value = Math.round((i + 0.5f) * maxValue / colors.length);
    invalidate();
  }

  private int colorAt(int v) {
    // Integer division picks the segment. value 100 of 100 with 4 colours gives 4, which is
    // clamped to index 3. Math.max(1, …) avoids dividing by zero when maxValue is 0.
    return colors[Math.min(colors.length - 1, v * colors.length / Math.max(1, maxValue))];
  }

  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    // Height fits the taller of bar and thumb plus a margin above and below. Width follows the
    // parent's spec.
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
        (int) (Math.max(barHeight, thumbHeight) + 2 * barMargin));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float left = barMargin + thumbHeight / 2;
    float width = getWidth() - 2 * left;
    float cy = getHeight() / 2f;
    for (int i = 0; i < colors.length; i++) {
      paint.setColor(colors[i]);
      canvas.drawRect(left + width * i / colors.length, cy - barHeight / 2,
          left + width * (i + 1) / colors.length, cy + barHeight / 2, paint);
    }
    paint.setColor(colorAt(value));
    canvas.drawCircle(left + width * value / Math.max(1, maxValue), cy, thumbHeight / 2, paint);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    float left = barMargin + thumbHeight / 2;
    float width = getWidth() - 2 * left;
    // The clamp pins touches in the margins to either end, and Math.max(1, width) guards a very
    // narrow view. Every action updates value and returns true, so the view keeps the whole
    // gesture.
    float fraction = Math.max(0, Math.min(1, (event.getX() - left) / Math.max(1, width)));
    value = Math.round(fraction * maxValue);
    invalidate();
    if (listener != null) listener.onColorChanged(colorAt(value));
    return true;
  }
}
