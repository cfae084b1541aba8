package de.taltatro.tuis.android.util;

/**
 * Callback receiving a result. run may throw any exception, so callers must handle it.
 */
public interface Invokable<T> {

  /**
   * Run the code.
   */
  void run(T result) throws Exception;
}
