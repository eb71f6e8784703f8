/*
 * Order ID text value: parsed text must be one uppercase letter followed by three uppercase
 * letters or digits, e.g. "A1B2" passes and "1ABC" fails, and the condensed text becomes the
 * value.
 */
package de.garvovio.ebics;

import java.util.regex.Pattern;

import org.xml.sax.SAXParseException;

/**
 * Auftrags-Id
 */
public class OrderId extends TextValue {
  private static final long serialVersionUID = 1L;

  private static final Pattern ORDER_ID_PATTERN = Pattern.compile("[A-Z]{1}[A-Z0-9]{3}"); 
  
  @Deprecated
  public OrderId() {
  }

  /**
   * Constructor to create new Order-ID
   * 
   * @param id
   *          Order-ID
   */
  public OrderId(String id) {
    super(id);
  }

  @Override
  protected void endElement(ElementParser parent) throws SAXParseException {
    DelegatingParser me = (DelegatingParser) parent;
    me.checkPattern(ORDER_ID_PATTERN);
    value = me.getCondensed();
  }
}
