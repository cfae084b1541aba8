/*
 * Joins parts with a separator, so "-" with a and b gives "a-b"; a null element appears as "null".
 */
package de.taltatro.tuis.android.util;

import java.util.List;

public class StringUtil {

  public static String join(String separator, String[] parts) {
    return String.join(separator, parts);
  }

  public static String join(String separator, List<String> parts) {
    return String.join(separator, parts);
  }
}
