/*
 * Holds one piece of equipment, with its id, name, contact string and synonyms, all fixed at
 * construction and read through getters.
 */
package de.taltatro.tuis.android.model;

import java.util.List;

public class Equipment {
  private long id;
  private String name;
  private String contact;
  private List<String> synonyms;

  public Equipment(long id, String name, String contact, List<String> synonyms) {
    this.id = id;
    this.name = name;
    this.contact = contact;
    this.synonyms = synonyms;
  }

  public long getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getContact() {
    return contact;
  }

  public List<String> getSynonyms() {
    return synonyms;
  }
}
