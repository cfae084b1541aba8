/*
 * Predicate deciding whether an item matches the trimmed filter text from the adapter.
 */
package de.taltatro.tuis.android.util.list;

public interface ListFilter<T> {
    boolean isSuitable(T object, String filter);
}
