/*
 * Groups phone, fax and website texts to match the Site table's columns of those names. They
 * cannot change once built.
 */
package de.taltatro.tuis.android.model;

public class ContactInformation {
  private String phone;
  private String fax;
  private String website;

  public ContactInformation(String phone, String fax, String website) {
    this.phone = phone;
    this.fax = fax;
    this.website = website;
  }

  public String getPhone() {
    return phone;
  }

  public String getFax() {
    return fax;
  }

  public String getWebsite() {
    return website;
  }
}
