package de.taltatro.tuis.android.util;

/**
 * A function computing a value from an input.
 *
 * @param <T> the type of the instance from which to compute an alternate value
 * @param <R> the type of the computed value
 */
public interface Function<T, R> {
  /**
   * Returns the result of applying this function to input. This method is generally expected, but
   * not absolutely required, to have the following properties:
   * <p>
   * Its execution does not cause any observable side effects. The computation is consistent with
   * equals; that is, Objects.equal(a, b) implies that Objects.equal(function.apply(a),
   * function.apply(b)).
   *
   * @param input The input.
   * @return The converted value.
   */
  R apply(T input);
}
