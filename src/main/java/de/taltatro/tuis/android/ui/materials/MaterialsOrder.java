/*
 * Sort orders for the materials list, each paired with a matching search filter.
 */
package de.taltatro.tuis.android.ui.materials;

public enum MaterialsOrder {
    byName,
    byUnNumber
}
