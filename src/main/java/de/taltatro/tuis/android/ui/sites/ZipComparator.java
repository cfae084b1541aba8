package de.taltatro.tuis.android.ui.sites;

import de.taltatro.tuis.android.model.Site;

import java.util.Comparator;

class ZipComparator implements Comparator<Site> {

  // 1 < 2 < 10 < 20
  // e.g. not "1" < "10" < "2" (as seen with strings)
  @Override
  public int compare(Site a, Site b) {
    // Integer.MAX_VALUE is the default, so zips that fail to parse sort last and tie with each
    // other.
    Integer aZip = Integer.MAX_VALUE;
    Integer bZip = Integer.MAX_VALUE;
    try {
      // A null zip also throws NumberFormatException and sorts last. Leading zeros are lost:
      // "01234" equals "1234".
      aZip = Integer.parseInt(a.getAddress().getZip());
    } catch (NumberFormatException e) {
      // if it's not a valid number (e.g. for some reason numbers and characters), place at end
      //  we don't use 'null', because we need comparable data
    }
    try {
      bZip = Integer.parseInt(b.getAddress().getZip());
    } catch (NumberFormatException e) {
      // if it's not a valid number (e.g. for some reason numbers and characters), place at end
      //  we don't use 'null', because we need comparable data
    }

    // compareTo is used instead of subtraction, which could overflow against MAX_VALUE.
    return aZip.compareTo(bZip);
  }
}
