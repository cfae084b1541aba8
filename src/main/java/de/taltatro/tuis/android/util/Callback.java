package de.taltatro.tuis.android.util;

/**
 * Generic interface for a callback.
 *
 * @param <T> The type of a result.
 */
public interface Callback<T> {
  /**
   * Called when an operation is finished either successful or not. If successful resultObject
   * will be not null. Otherwise the exception will contain an error.
   *
   * @param e            An occurred exception.
   * @param resultObject The result object.
   */
  void onFinish(Exception e, T resultObject);
}
