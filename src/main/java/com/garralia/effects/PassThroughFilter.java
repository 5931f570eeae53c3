package com.garralia.effects;

/**
 * Draws the frame unchanged (the "none" effect).
 */
public final class PassThroughFilter extends ShaderProgram {
}
