/*
 * Registers "lively" as a smooth-mode ConfigurableEffect over the chalk texture with an argument
 * of 3; BoldEffect also uses the chalk texture. It adds saturation, contrast and brightness bars.
 */
package com.garralia.effects;

import android.content.Context;
import android.widget.LinearLayout;

import cross.cartoon.photo.R;

public final class LivelyEffect extends EffectParams {

	public LivelyEffect(Context context) {
		name = "lively";
		filter = createFilter(context);
		iconRes = R.drawable.xax_lively_icon;
	}

	@Override
	public ShaderProgram createFilter(Context context) {
		filter = new ConfigurableEffect(context, R.drawable.xax_chalk, 3, modeSmooth, false);
		return filter;
	}

	@Override
	public void addControls(Context context, LinearLayout ll) {
		addSaturationBar(context, ll, filter);
		addContrastBar(context, ll, filter);		
		addBrightnessBar(context, ll, filter);
	}
}
