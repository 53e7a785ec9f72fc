/*
 * Holds a single animation id as a compile-time constant.
 */
package app.resources;

/**
 * Animation ids share the 0x7f02 prefix, with low bits counting up from zero.
 */
public final class AnimationIds {

  public static final int slide_left_enter = 0x7f020000;
}
