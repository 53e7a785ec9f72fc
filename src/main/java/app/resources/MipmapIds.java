/*
 * Launcher icon ids share the 0x7f0f prefix, low bits counting from zero.
 */
package app.resources;

public final class MipmapIds {

  public static final int ic_launcher = 0x7f0f0000;

  public static final int ic_launcher_foreground = 0x7f0f0001;

  public static final int ic_launcher_round = 0x7f0f0002;
}
