/*
 * Holds a site with its address, contact data and accessibility text, plus comparators and filters
 * for site lists. The assistance-level and equipment lists are not constructor arguments, so they
 * stay null until their setters run. getHighestAssistanceLevel, which the assistance-level
 * comparator uses, treats a null list as having no level.
 */
package de.taltatro.tuis.android.model;

import de.taltatro.tuis.android.util.list.ListFilter;

import java.util.Comparator;
import java.util.List;

public class Site {

  /**
   * Compares address names case-sensitively, so "Zeta" sorts before "alpha".
   */
  public static final Comparator<Site> COMPARATOR_BY_NAME = (e1, e2)
      -> e1.getAddress().getName().compareTo(e2.getAddress().getName());

  // Sites with the highest assistance level come first, sites without any level last
  public static final Comparator<Site> COMPARATOR_BY_ASSISTANCE_LEVEL = (e1, e2) -> {
    AssistanceLevel h1 = e1.getHighestAssistanceLevel();
    AssistanceLevel h2 = e2.getHighestAssistanceLevel();

    // The arguments are swapped inside Long.compare to get a descending order. For example, e1
    // with sequence 3 and e2 with sequence 1 gives Long.compare(1, 3) = -1, so e1 comes first.
    return (h1 == null && h2 == null) ? 0 :
        (h1 == null) ? 1 :
            (h2 == null) ? -1 :
                Long.compare(h2.getSequence(), h1.getSequence());
  };

  public static final ListFilter<Site> FILTER_BY_NAME = (e, q)
      -> e.getAddress().getName().toLowerCase().contains(q.toLowerCase());

  /**
   * Only the stored zip is trimmed, not the query, and it must start with the query. The zip "
   * 10115" matches "101", but not " 101" or "115".
   */
  public static final ListFilter<Site> FILTER_BY_ZIP = (e, q)
      -> e.getAddress().getZip().trim().startsWith(q);

  private long id;
  private long siteNumber;
  private String accessibility;
  private Address address;
  private ContactInformation contactInformation;
  private List<AssistanceLevel> availableAssistanceLevels;
  private List<Equipment> availableEquipment;

  public Site(long id, long siteNumber,String accessibility, Address address,
              ContactInformation contactInformation) {
    this.id = id;
    this.siteNumber = siteNumber;
    this.accessibility = accessibility;
    this.address = address;
    this.contactInformation = contactInformation;
  }

  public long getId() {
    return id;
  }

  public long getSiteNumber() {
    return siteNumber;
  }

  public List<AssistanceLevel> getAvailableAssistanceLevels() {
    return availableAssistanceLevels;
  }

  public List<Equipment> getAvailableEquipment() {
    return availableEquipment;
  }

  public Address getAddress() {
    return address;
  }

  public ContactInformation getContactInformation() {
    return contactInformation;
  }

  public void setAvailableAssistanceLevels(List<AssistanceLevel> availableAssistanceLevels) {
    this.availableAssistanceLevels = availableAssistanceLevels;
  }

  public void setAvailableEquipment(List<Equipment> availableEquipment) {
    this.availableEquipment = availableEquipment;
  }

  public String getAccessibility() {
    return accessibility;
  }

  /**
   * Returns the level with the greatest sequence. On a tie the earliest one in the list wins,
   * because the check is strictly greater. A null or empty list yields null.
   */
  public AssistanceLevel getHighestAssistanceLevel() {
    AssistanceLevel highest = null;
    if (availableAssistanceLevels != null) {
      for (AssistanceLevel al : availableAssistanceLevels) {
        if (highest == null) {
          highest = al;
        } else if (al.getSequence() > highest.getSequence()) {
          highest = al;
        }
      }
    }
    return highest;
  }
}
