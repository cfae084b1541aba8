/*
 * Holds one material record (id, UNN number, name, comment and synonyms) and supplies shared
 * comparators and list filters for sorting and searching material lists. Sorting and filtering by
 * name ignore case.
 */
package de.taltatro.tuis.android.model;

import de.taltatro.tuis.android.util.list.ListFilter;

import java.util.Comparator;
import java.util.List;

public class Material {
  /**
   * Both names are lower-cased first, so "Acid" and "acid" compare as equal.
   */
  public static final Comparator<Material> COMPARATOR_BY_NAME = (e1, e2)
      -> e1.getName().toLowerCase().compareTo(e2.getName().toLowerCase());

  public static final Comparator<Material> COMPARATOR_BY_UNN = (e1, e2)
      -> e1.getUnnNumber() - e2.getUnnNumber();

  public static final ListFilter<Material> FILTER_BY_NAME = (e, q)
      -> e.getName().toLowerCase().contains(q.toLowerCase());

  /**
   * Matches any substring of the decimal number, so the query "12" matches both 1203 and 3312.
   */
  public static final ListFilter<Material> FILTER_BY_UNN = (e, q)
      -> String.valueOf(e.getUnnNumber()).contains(q);

  private long id;
  private int unnNumber;
  private String name;
  private String comment;
  private List<String> synonyms;

  public Material(long id, int unnNumber, String name, String comment, List<String> synonyms) {
    this.id = id;
    this.unnNumber = unnNumber;
    this.name = name;
    this.comment = comment;
    this.synonyms = synonyms;
  }

  public long getId() {
    return id;
  }

  public int getUnnNumber() {
    return unnNumber;
  }

  public String getName() {
    return name;
  }

  public String getComment() {
    return comment;
  }

  public List<String> getSynonyms() {
    return synonyms;
  }
}
