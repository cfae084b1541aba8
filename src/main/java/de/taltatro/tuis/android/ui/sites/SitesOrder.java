package de.taltatro.tuis.android.ui.sites;

/**
 * Different orders for the sites list.
 */
public enum SitesOrder {
  /**
   * Constant names are saved with toString and restored with valueOf, so renaming one breaks
   * restoring older saved state.
   */
  byName, byZip;
}
