/*
 * Limits an order attribute to five fixed codes, each registered in a static map as its constant
 * is built. Parsing and deserialisation both look codes up in that map and reject unknown ones.
 * Equality and hashing use the text alone, so a parsed instance equals the constant with the same
 * code.
 */
package de.garvovio.ebics;

import java.io.InvalidObjectException;
import java.util.HashMap;

import org.xml.sax.SAXException;

/**
 * EBICS-Auftragsattribut. Nur die hier vordefinierten Werte sind zulässig.
 */
public class OrderAttribute extends TextValue {
  private static final long serialVersionUID = 1L;
  
  /**
   * Must be declared before the constants: static fields initialise in textual order, and each
   * constant's constructor puts itself into this map.
   */
  private static final HashMap<String, OrderAttribute> INSTANCES = new HashMap<>(5);

  public static final OrderAttribute DZNNN = new OrderAttribute("DZNNN");
  public static final OrderAttribute DZHNN = new OrderAttribute("DZHNN");
  public static final OrderAttribute OZHNN = new OrderAttribute("OZHNN");
  public static final OrderAttribute OZNNN = new OrderAttribute("OZNNN");
  public static final OrderAttribute UZHNN = new OrderAttribute("UZHNN");
  
  public OrderAttribute() {
  }

  private OrderAttribute(String value) {
    super(value);
    INSTANCES.put(value, this);
  }

  @Override
  public boolean equals(Object obj) {
    if (! (obj instanceof OrderAttribute)) {
      return false;
    }
    return value.equals(((OrderAttribute)obj).value);
  }
  
  public void checkCompatible(OrderAttribute existing) throws IncompatibleAttributeException {
    // A null existing attribute counts as compatible; otherwise the two codes must be equal.
    if (existing != null && !equals(existing)) {
      throw new IncompatibleAttributeException();
    }
  }

  @Override
  public int hashCode() {
    return value.hashCode();
  }

  private Object readResolve() throws InvalidObjectException {
    // Deserialisation replaces the read object with the registered constant of the same code, e.g.
    // "DZHNN" resolves to DZHNN.
    OrderAttribute resolved = INSTANCES.get(value);
    if (resolved == null) {
      throw new InvalidObjectException("Illegal OrderAttribute " + value);
    }
    return resolved;
  }

  public boolean isHashed() {
    // The third character marks hashing: "DZHNN" gives 'H' and true, "DZNNN" gives 'N' and false.
    return getValue().charAt(2) == 'H';
  }
  
  @Override
  public void endElement(ElementParser parser) throws SAXException {
    this.value = ((DelegatingParser)parser).getCondensed();
    if (INSTANCES.get(this.value) == null) {
      throw new SAXException("Illegal order attribute '" + value + "'");
    }
  }
}
