/*
 * Base for every menu effect: a subclass stores a name, an icon resource and a ShaderProgram,
 * usually by calling its own createFilter from the constructor, and overrides addControls to
 * append bars. Each bar helper goes through createSeekBar, which binds one parameter key of the
 * given filter to a SeekBar. Dragging the bar writes the value into the filter and asks the
 * preview to redraw. A bar keeps the filter object it was built with, so replacing the filter
 * field later does not retarget bars that already exist.
 */
package com.garralia.effects;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import cross.cartoon.photo.R;
import cross.cartoon.photo.myImageviewActivity;

public abstract class EffectParams {
  protected String name;
  protected ShaderProgram filter;
  protected int iconRes;

  public final String getName() {
    return name;
  }

  public final ShaderProgram getFilter() {
    return filter;
  }

  public final int getIconRes() {
    return iconRes;
  }

  /**
   * Returns null unless overridden; subclasses assign the field themselves and return it.
   */
  public ShaderProgram createFilter(Context context) {
    return null;
  }

  public void addControls(Context context, LinearLayout ll) {
  }

  /**
   * These strings are the parameter names passed to setParameter and getParameter, and each bar
   * helper uses one of them.
   */
  public static String CONTRAST_KEY = "CONTRAST";
  public static String BRIGHTNESS_KEY = "BRIGHTNESS";
  public static String LEVELS_KEY = "LEVELS";
  public static String GAMMA_KEY = "GAMMA";
  public static String SATURATION_KEY = "SATURATION";
  
  public static int modeDefault = 1;
  public static int modeSharp = 2;
  public static int modeSmooth = 3;

  /**
   * Names the filter groups use: the parameters under the bar keys, the textures under the modes.
   */
  public static String PARAM_EDGE = LEVELS_KEY;
  /**
   * The aliases hold the same values as the keys and modes above, so PARAM_INTENSITY and
   * BRIGHTNESS_KEY name one parameter. The values are copied at class initialization, so
   * reassigning a key later leaves its alias unchanged.
   */
  public static String PARAM_DETAIL = SATURATION_KEY;
  public static String PARAM_INTENSITY = BRIGHTNESS_KEY;
  public static String PARAM_BRIGHTNESS = CONTRAST_KEY;
  public static int TEXTURE_IMAGE = modeDefault;
  public static int TEXTURE_HALFTONE = modeSharp;
  public static int TEXTURE_SKETCH = modeSmooth;

  protected final void addContrastBar(Context context, LinearLayout ll, ShaderProgram filter) {
      ll.addView(createSeekBar(context,filter, 10, R.drawable.xax_contrast, CONTRAST_KEY));
  }

  protected final void addBrightnessBar(Context context, LinearLayout ll, ShaderProgram filter) {    
	  ll.addView(createSeekBar(context,filter, 10, R.drawable.xax_brightness, BRIGHTNESS_KEY));
  }

  protected final void addLevelsBar(Context context, LinearLayout ll, ShaderProgram filter) {
	  ll.addView(createSeekBar(context,filter, 10, R.drawable.levels, LEVELS_KEY));
  }
  
  protected final void addSaturationBar(Context context, LinearLayout ll, ShaderProgram filter) {
	  // Saturation is the only bar with a 0 to 20 range; the others stop at 10.
	  ll.addView(createSeekBar(context,filter, 20, R.drawable.saturation, SATURATION_KEY));
  }
  

  
  @SuppressLint("NewApi")
private View createSeekBar(final Context context, final ShaderProgram filter, int maxVal, int icon, final String key) {
      LinearLayout layout = (LinearLayout) ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.settingsbar, null,false);
      SeekBar seekBar = (SeekBar) layout.findViewById(R.id.seekbar);
      ImageView iconImage = (ImageView) layout.findViewById(R.id.icon);
      iconImage.setImageResource(icon);
      // The int cast truncates, so a parameter of 7.9 starts the bar at 7. Progress is set while
      // the default max of 100 still applies, and setMax below then clamps it to 10 or 20.
      seekBar.setProgress((int)filter.getParameter(key));
      seekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
	  seekBar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
      seekBar.setMax(maxVal);
      // The listener is attached after progress and max are set, so setting up the bar does not
      // write back into the filter.
      seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

          @Override
          public void onStopTrackingTouch(SeekBar seekBar) {
          }

          @Override
          public void onStartTrackingTouch(SeekBar seekBar) {
          }

          @Override
          public void onProgressChanged(SeekBar seekBar, int progress,
                  boolean fromUser) {
              // progress is an int in 0..maxVal. A redraw is requested only when the host is a
              // myImageviewActivity.
              filter.setParameter(key, progress);
              if(context instanceof myImageviewActivity)
          	   ((myImageviewActivity)context).previewView.requestRender();
          }

      });
      return layout;
  }
  
}
