/*
 * Registers the "usa" effect on a TriToneProgram and replaces the usual seek bars with three
 * ColorBarViews for light, medium and dark tones. Each bar's listener splits the chosen color into
 * red, green and blue, writes them into the matching array of the program, and asks the preview to
 * redraw when the host is a myImageviewActivity. The listeners read the filter field at call time,
 * so they follow whichever program the field holds.
 */
package com.garralia.effects;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import cross.cartoon.photo.R;
import cross.cartoon.photo.myImageviewActivity;

public final class ToneEffect2 extends EffectParams {

  public ToneEffect2(Context context) {
    name = "usa";
    filter = createFilter(context);
    iconRes = R.drawable.xax_american;
  }

  @Override
  public ShaderProgram createFilter(Context context) {
    filter = new TriToneProgram();
    return filter;
  }

  @Override
  public void addControls(final Context context, LinearLayout ll) {
	 
    	ColorBarView lightBar = new ColorBarView(context);
    	ll.addView(lightBar);
    	lightBar.setMaxValue(100);
    	lightBar.setColors(R.array.material_colors);
    	lightBar.setColorBarValue(Color.WHITE);
    	lightBar.setBarHeight(10.0f);
    	lightBar.setThumbHeight(30.0f);
    	lightBar.setBarMargin(10.0f);
    	// The listener is set after the start value, so the initial white is not pushed through
    	// it.
    	lightBar.setOnColorChangeListener(new ColorBarView.ColorChangeListener()  {
				@Override
				public void onColorChanged(int color) {
					// The cast holds because createFilter here only builds a TriToneProgram.
					TriToneProgram triTone = (TriToneProgram) filter;
					// The masks drop alpha and shift each channel to 0..255, so 0xFF3366CC gives
					// 51, 102 and 204.
					triTone.lightColor[0] = ((color & 0xff0000) >> 16);
					triTone.lightColor[1] = ((color & 0x00ff00) >> 8);
					triTone.lightColor[2] = (color & 0x0000ff);
					if (context instanceof myImageviewActivity)
						((myImageviewActivity) context).previewView.requestRender();
				}
			});
    ColorBarView mediumBar = new ColorBarView(context);
	ll.addView(mediumBar);
	// Only the medium bar has a max of 50; the other two use 100 with the same palette and sizes.
	mediumBar.setMaxValue(50);
	mediumBar.setColors(R.array.material_colors);
	mediumBar.setColorBarValue(Color.WHITE);
	mediumBar.setBarHeight(10.0f);
	mediumBar.setThumbHeight(30.0f);
	mediumBar.setBarMargin(10.0f);
	mediumBar.setOnColorChangeListener(new ColorBarView.ColorChangeListener()  {
			@Override
			public void onColorChanged(int color) {
				TriToneProgram triTone = (TriToneProgram) filter;
				triTone.mediumColor[0] = ((color & 0xff0000) >> 16);
				triTone.mediumColor[1] = ((color & 0x00ff00) >> 8);
				triTone.mediumColor[2] = (color & 0x0000ff);
				if (context instanceof myImageviewActivity)
					((myImageviewActivity) context).previewView.requestRender();
			}
		});
	ColorBarView darkBar = new ColorBarView(context);
	ll.addView(darkBar);
	darkBar.setMaxValue(100);
	darkBar.setColors(R.array.material_colors);
	darkBar.setColorBarValue(Color.WHITE);
	darkBar.setBarHeight(10.0f);
	darkBar.setThumbHeight(30.0f);
	darkBar.setBarMargin(10.0f);
	darkBar.setOnColorChangeListener(new ColorBarView.ColorChangeListener()  {
			@Override
			public void onColorChanged(int color) {
				TriToneProgram triTone = (TriToneProgram) filter;
				triTone.darkColor[0] = ((color & 0xff0000) >> 16);
				triTone.darkColor[1] = ((color & 0x00ff00) >> 8);
				triTone.darkColor[2] = (color & 0x0000ff);
				if (context instanceof myImageviewActivity)
					((myImageviewActivity) context).previewView.requestRender();
			}
		});
  }
}
