/*
 * Reads and writes a few int settings and one boolean in the app's default SharedPreferences
 * through static helpers. Each call fetches the preferences again from the given context.
 */
package com.garralia.effects;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Small values kept in the default SharedPreferences: the exit screen's layout, the counters that
 * pace the ads, and the rated flag.
 */
public final class LayoutPrefs {
  static final String LAYOUT = "layout";
  static final String SNAP_COUNT = "snap_count";
  static final String ACTION_COUNT = "action_count";
  static final String AD_FLAG = "ad_flag";
  /**
   * Stored as a boolean, unlike every other key here, which holds an int.
   */
  static final String RATED = "isgivenrating";
  static final String LAUNCH_COUNT = "launch_count";

  private static SharedPreferences prefs(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context);
  }

  /**
   * apply() updates the in-memory values at once and writes to disk in the background, so a get
   * right after a set already sees the new value.
   */
  private static void put(Context context, String key, int value) {
    prefs(context).edit().putInt(key, value).apply();
  }

  /**
   * Every getter returns 0 when its key was never written.
   */
  public static int getLayout(Context context) {
    return prefs(context).getInt(LAYOUT, 0);
  }

  public static void setLayout(Context context, int value) {
    put(context, LAYOUT, value);
  }

  public static int getSnapCount(Context context) {
    return prefs(context).getInt(SNAP_COUNT, 0);
  }

  public static void setSnapCount(Context context, int value) {
    put(context, SNAP_COUNT, value);
  }

  public static int getActionCount(Context context) {
    return prefs(context).getInt(ACTION_COUNT, 0);
  }

  public static void setActionCount(Context context, int value) {
    put(context, ACTION_COUNT, value);
  }

  public static int getLaunchCount(Context context) {
    return prefs(context).getInt(LAUNCH_COUNT, 0);
  }

  public static void setLaunchCount(Context context, int value) {
    put(context, LAUNCH_COUNT, value);
  }

  public static int getAdFlag(Context context) {
    return prefs(context).getInt(AD_FLAG, 0);
  }

  /**
   * Only ever writes true; nothing here reads or clears it.
   */
  public static void setRated(Context context) {
    prefs(context).edit().putBoolean(RATED, true).apply();
  }
}
