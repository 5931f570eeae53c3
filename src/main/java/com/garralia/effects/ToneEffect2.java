package com.garralia.effects;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import cross.cartoon.photo.R;
import cross.cartoon.photo.myImageviewActivity;

/**
 * Tri-tone effect with three colour bars that set the light, medium and dark colours of
 * TriToneProgram.
 */
public final class ToneEffect2 extends EffectParams {

  public ToneEffect2(Context context) {
    name = "usa";
    // createFilter assigns filter itself and also returns it, so this assignment stores the same
    // object.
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
	 
    	ColorBarView colorBar = new ColorBarView(context);
    	ll.addView(colorBar);
    	colorBar.setMaxValue(100);
    	colorBar.setColors(R.array.material_colors);
    	colorBar.setColorBarValue(Color.WHITE);
    	colorBar.setBarHeight(10.0f);
    	colorBar.setThumbHeight(30.0f);
    	colorBar.setBarMargin(10.0f);
    	// Splits the picked colour into 0-255 channels and ignores alpha. For example, 0xFF3366
    	// gives 255, 51, 102.
    	colorBar.setOnColorChangeListener(new ColorBarView.ColorChangeListener()  {
				@Override
				public void onColorChanged(int color) {
					TriToneProgram newfilter = (TriToneProgram) filter;
					newfilter.lightColor[0] = ((color & 0xff0000) >> 16);
					newfilter.lightColor[1] = ((color & 0x00ff00) >> 8);
					newfilter.lightColor[2] = (color & 0x0000ff);
					// A redraw is requested only inside myImageviewActivity; any other host sees
					// the change at its next render.
					if (context instanceof myImageviewActivity)
						((myImageviewActivity) context).previewView.requestRender();
				}
			});
    ColorBarView colorBar1 = new ColorBarView(context);
	ll.addView(colorBar1);
	// This bar's maximum is 50, while the other two bars use 100.
	colorBar1.setMaxValue(50);
	colorBar1.setColors(R.array.material_colors);
	colorBar1.setColorBarValue(Color.WHITE);
	colorBar1.setBarHeight(10.0f);
	colorBar1.setThumbHeight(30.0f);
	colorBar1.setBarMargin(10.0f);
	colorBar1.setOnColorChangeListener(new ColorBarView.ColorChangeListener()  {
			@Override
			public void onColorChanged(int color) {
				// Same channel split as above, written to mediumColor.
				TriToneProgram newfilter = (TriToneProgram) filter;
				newfilter.mediumColor[0] = ((color & 0xff0000) >> 16);
				newfilter.mediumColor[1] = ((color & 0x00ff00) >> 8);
				newfilter.mediumColor[2] = (color & 0x0000ff);
				if (context instanceof myImageviewActivity)
					((myImageviewActivity) context).previewView.requestRender();
			}
		});
	ColorBarView colorBar2 = new ColorBarView(context);
	ll.addView(colorBar2);
	colorBar2.setMaxValue(100);
	colorBar2.setColors(R.array.material_colors);
	colorBar2.setColorBarValue(Color.WHITE);
	colorBar2.setBarHeight(10.0f);
	colorBar2.setThumbHeight(30.0f);
	colorBar2.setBarMargin(10.0f);
	colorBar2.setOnColorChangeListener(new ColorBarView.ColorChangeListener()  {
			@Override
			public void onColorChanged(int color) {
				// Same channel split, written to darkColor.
				TriToneProgram newfilter = (TriToneProgram) filter;
				newfilter.darkColor[0] = ((color & 0xff0000) >> 16);
				newfilter.darkColor[1] = ((color & 0x00ff00) >> 8);
				newfilter.darkColor[2] = (color & 0x0000ff);
				if (context instanceof myImageviewActivity)
					((myImageviewActivity) context).previewView.requestRender();
			}
		});
  }
}
