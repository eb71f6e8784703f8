package de.garvovio.format.ptk2;

import java.io.Serializable;

/**
 * Kurzbeschreibung des Auftrags in einem Protokolleintrag.
 */
public class OrderInfo implements Serializable {
  private static final long serialVersionUID = 1L;

  private final String orderNumber;
  private final String orderType;

  private String orderTypeDescription = null;

  /**
   * Erzeugt ein Objekt.
   * 
   * @param orderType Typ, z.B. CAMT.052.
   * @param orderNumber Auftragsnummer, z.B. id5964. Kann <CODE>null</CODE> sein, dann gibt es keine.
   */
  public OrderInfo(String orderType, String orderNumber) {
    this.orderNumber = orderNumber;
    this.orderType = orderType;
  }

  /**
   * Liefert den Auftragstyp zurueck.
   * 
   * @return Auftragstyp, z.B. CAMT.052.
   */
  public String getOrderType() {
    return orderType;
  }

  /**
   * Liefert die Auftragsnummer zurueck.
   * 
   * @return Auftragsnummer, z.B. id5964. Kann <CODE>null</CODE> sein, also keine Auftragsnummer.
   */
  public String getOrderNumber() {
    return orderNumber;
  }

  /**
   * Liefert die Auftragsart zurueck.
   * 
   * @return Auftragsart, z.B. der Text auf Deutsch zur Bedeutung der Auftragsart.
   */
  public String getOrderTypeDescription() {
    return orderTypeDescription;
  }

  /**
   * Setzt die Auftragsart.
   * 
   * @param orderTypeDescription Auftragsart, z.B. der Text auf Deutsch zur Bedeutung der
   *          Auftragsart.
   */
  public void setOrderTypeDescription(String orderTypeDescription) {
    this.orderTypeDescription = orderTypeDescription;
  }

  /**
   * Wandelt das Objekt in einen String um: Beschreibung auf feste Breite aufgefuellt, danach
   * Auftragstyp und ggf. Auftragsnummer.
   */
  public String toString() {
    StringBuilder result = new StringBuilder();
    append(result);
    return result.toString();
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof OrderInfo)) return false;
    OrderInfo rhs = (OrderInfo) obj;
    // The description is not part of equality; orderType must be non-null here and in hashCode.
    if (!orderType.equals(rhs.orderType)) return false;
    // A null order number equals only another null order number.
    if (orderNumber == null) return rhs.orderNumber == null;
    return orderNumber.equals(rhs.orderNumber);
  }

  public int hashCode() {
    int result = orderType.hashCode();
    // A null order number adds nothing, so the hash stays consistent with equals.
    if (orderNumber != null) result = result ^ orderNumber.hashCode();
    return result;
  }

  void append(StringBuilder result) {
    String orderName;
    // The description column is cut to 41 characters and padded to 42, so at least one space
    // always separates it from the order type.
    final int MAX_LENGTH = 41;
    if (orderTypeDescription != null) {
      orderName = orderTypeDescription;
    } else {
      orderName = "Beschreibung fuer " + orderType;
    }
    if (orderName.length() > MAX_LENGTH) {
      orderName = orderName.substring(0, MAX_LENGTH);
    }
    result.append(orderName);
    // Example: "Beschreibung fuer CAMT.052" has 26 characters, so 16 spaces follow and the order
    // type starts at index 42.
    for (int i = orderName.length(); i < MAX_LENGTH + 1; i++) {
      result.append(' ');
    }
    result.append(orderType);
    if (orderNumber != null) {
      result.append(" ");
      result.append(orderNumber);
    }
  }

}
