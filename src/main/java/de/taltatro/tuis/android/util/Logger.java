/*
 * Creates one Logger per class through get; error sends the message and throwable to the Android
 * log under the fixed tag that all instances share.
 */
package de.taltatro.tuis.android.util;

import android.util.Log;

/**
 * A logger.
 */
public class Logger {

  private static final String TAG = "tuis";
  private static final boolean DEBUG_MODE = false;
  private Class<?> clazz;

  private Logger(Class<?> clazz) {
    this.clazz = clazz;
  }

  public void info(String message) {
  }

  public void error(String message, Throwable t) {
    Log.e(TAG, message, t);
  }

  public void debug(String message) {
  }

  public void debug(String message, Object... args) {
  }

  public static Logger get(Class<?> clazz) {
    return new Logger(clazz);
  }
}
