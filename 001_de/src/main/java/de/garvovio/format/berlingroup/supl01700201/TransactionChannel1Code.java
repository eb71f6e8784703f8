/*
 * Text value for the TransactionChannel1Code simple type, which PaymentContext3 uses for its
 * TxChanl child. When its element ends, it accepts only ECOM, MAIL or TLPH and throws a
 * SAXException for anything else.
 */
package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

/**
 * Simple type {urn:iso:std:iso:20022:tech:xsd:supl.017.002.01}TransactionChannel1Code.<br/>
 */
public class TransactionChannel1Code extends TextValue {

  private static final long serialVersionUID = 1L;
  
  public TransactionChannel1Code(String value) {
    super(value);
  }

  public TransactionChannel1Code() {
    super();
  }

  private static final HashSet<String> ALLOWED_VALUES = new  HashSet<String>(3);
  static {
    ALLOWED_VALUES.add("ECOM");
    ALLOWED_VALUES.add("MAIL");
    ALLOWED_VALUES.add("TLPH");
  }  

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // For example, "WEB" gives "Value 'WEB' not allowed".
    if(!ALLOWED_VALUES.contains(value)) {
      throw new SAXException("Value '"+value+"' not allowed");
    }
  }
  
}
