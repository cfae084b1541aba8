/*
 * Unchecked exception carrying a detail message together with its underlying cause.
 */
package de.taltatro.tuis.android.repository;

public class RepositoryException  extends RuntimeException {
  public RepositoryException(String detailMessage, Throwable throwable) {
    super(detailMessage, throwable);
  }
}
