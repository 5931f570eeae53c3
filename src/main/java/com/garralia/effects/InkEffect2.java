/*
 * Wraps the InkEffect filter, built from the context, as the "ink" menu entry with contrast and
 * brightness bars. The menu holds this wrapper, not the filter itself.
 */
package com.garralia.effects;

import android.content.Context;
import android.widget.LinearLayout;

import cross.cartoon.photo.R;

public final class InkEffect2 extends EffectParams {

  

	 public InkEffect2(Context context) {
		    name = "ink";
		    filter = createFilter(context);
		    iconRes = R.drawable.xax_ink_icon;
		  }

		  @Override
		  public ShaderProgram createFilter(Context context) {
		    filter = new InkEffect(context);
		    return filter;
		  }

		  @Override
		  public void addControls(Context context, LinearLayout ll) {
			  addContrastBar(context, ll, filter);
			    addBrightnessBar(context, ll, filter);
		  }
}
