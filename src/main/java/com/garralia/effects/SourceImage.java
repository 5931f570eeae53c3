package com.garralia.effects;

/**
 * Hands the group's input on unchanged, so it can feed a slot of a later pass.
 */
public final class SourceImage extends ShaderProgram {
}
