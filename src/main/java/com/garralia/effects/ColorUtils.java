package com.garralia.effects;

import android.graphics.Color;

/**
 * A class containing utility methods related to colors.
 */
public final class ColorUtils {

    private static final ThreadLocal<double[]> sBuffer = new ThreadLocal<double[]>();

    /**
     * Blend {@code foreground} with {@code background}. Utility method useful
     * if you want to compute a single color from two overlapping colors.
     *
     * @param foreground the top color.
     * @param background the bottom color.
     * @return the color of the two colors blended.
     */
    public static int blendColors(int foreground, int background) {
        // Composites foreground over background per channel, using integer maths on 0-255 values.
        int backgroundA = Color.alpha(background);
        int foregroundA = Color.alpha(foreground);
        // Output alpha: 255 - (255-fa)(255-ba)/255. For example, fa=128 and ba=0 give 128, and any
        // opaque input gives 255.
        int outA = 0xFF - (0xFF - foregroundA) * (0xFF - backgroundA) / 0xFF;
        return Color.argb(outA,
                blendChannel(Color.red(foreground), foregroundA, Color.red(background), backgroundA, outA),
                blendChannel(Color.green(foreground), foregroundA, Color.green(background), backgroundA, outA),
                blendChannel(Color.blue(foreground), foregroundA, Color.blue(background), backgroundA, outA));
    }

    private static int blendChannel(int fg, int fgA, int bg, int bgA, int outA) {
        // Both inputs fully transparent; returning 0 avoids dividing by zero.
        if (outA == 0) {
            return 0;
        }
        return (fg * 0xFF * fgA + bg * bgA * (0xFF - fgA)) / (outA * 0xFF);
    }

    /**
     * Set the alpha component of {@code color} to be {@code alpha}.
     */
    public static int withAlpha(int color, int alpha) {
        // Values outside 0-255 would spill into the colour bits after the shift.
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // For example, withAlpha(0xFF112233, 0x80) gives 0x80112233.
        return color & 0x00ffffff | (alpha << 24);
    }
}
