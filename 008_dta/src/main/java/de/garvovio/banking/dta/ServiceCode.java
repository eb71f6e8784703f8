/*
 * Loads service codes once from a resource bundle and serves them as content proposals. Each
 * bundle key becomes the id. Its value is split on '|', the first part becomes the voucher code
 * and the third the description. The codes are kept in a sorted set ordered by id, and equality
 * and hashing also use only the id.
 */
package de.garvovio.banking.dta;

import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.SortedSet;
import java.util.TreeSet;

import org.eclipse.jface.fieldassist.IContentProposal;

/**
 * service codes loaded from the ServiceCode resource bundle.
 */
public class ServiceCode implements Comparable<ServiceCode>, IContentProposal {
  
  private String id;
  private String voucherCode;
  private String name;
  private String description;
  
  /**
   * all service codes as read from the resource bundle.
   */
  private static final SortedSet<ServiceCode> ALL_CODES = new TreeSet<ServiceCode>();
  
  static {
    // each entry has the form "voucherCode|extra|description"
    final ResourceBundle resourceBundle = ResourceBundle.getBundle(ServiceCode.class.getName(), Locale.getDefault());
    Enumeration<String> keys = resourceBundle.getKeys();
    while (keys.hasMoreElements()) {
      String key = keys.nextElement();
      String[] values = resourceBundle.getString(key).split("\\|");
      // A value with fewer than three '|' separated parts throws ArrayIndexOutOfBoundsException,
      // which makes class initialization fail.
      ALL_CODES.add(new ServiceCode(key, values[0], values[1], values[2]));
    }
  }
  
  public static SortedSet<ServiceCode> getAllServiceCodes() {
    // Returns the shared set itself, so any change a caller makes is seen by every other caller.
    return ALL_CODES;
  }
  
  private ServiceCode(String id, String voucherCode, String extra, String description) {
    this.id = id;
    this.voucherCode = voucherCode;
    // The label joins id and description; id "A1" with description "X" gives "A1 - X".
    this.name = id + " - " + description;
    this.description = description;
  }

  @Override
  public String getContent() {
    return id;
  }

  @Override
  public int getCursorPosition() {
    // Puts the cursor right after the inserted id.
    return id.length();
  }

  @Override
  public String getDescription() {
    return description;
  }

  @Override
  public String getLabel() {
    return name;
  }
  
  public char getVoucherCode() {
    // Only the first character is used; an empty voucher code throws
    // StringIndexOutOfBoundsException.
    return voucherCode.charAt(0);
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // The hash uses only the id, which matches equals and compareTo.
    result = prime * result + ((id == null) ? 0 : id.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    ServiceCode other = (ServiceCode)obj;
    if (id == null) {
      if (other.id != null)
        return false;
    } else if (!id.equals(other.id))
      return false;
    return true;
  }

  @Override
  public int compareTo(ServiceCode other) {
    // Ids are compared as strings, so "10" sorts before "9". A null id throws
    // NullPointerException.
    return id.compareTo(other.id);
  }


}
