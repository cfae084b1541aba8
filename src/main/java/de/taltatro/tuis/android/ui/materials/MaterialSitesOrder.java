/*
 * Sort orders offered for the sites listed on the material details screen.
 */
package de.taltatro.tuis.android.ui.materials;

public enum MaterialSitesOrder {
    byName,
    byDistance,
    byAssistanceLevel
}
