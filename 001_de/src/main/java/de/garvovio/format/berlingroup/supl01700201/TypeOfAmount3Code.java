/*
 * Text value for the TypeOfAmount3Code simple type. Once its element ends and the superclass
 * handling has run, it accepts only the six codes in ALLOWED_VALUES and otherwise stops parsing
 * with a SAXException.
 */
package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

/**
 * Simple type {urn:iso:std:iso:20022:tech:xsd:supl.017.002.01}TypeOfAmount3Code.<br/>
 */
public class TypeOfAmount3Code extends TextValue {

  private static final long serialVersionUID = 1L;
  
  public TypeOfAmount3Code(String value) {
    super(value);
  }

  public TypeOfAmount3Code() {
    super();
  }

  /**
   * Filled once in the static block and only read afterwards; the initial capacity of 6 equals the
   * number of codes added.
   */
  private static final HashSet<String> ALLOWED_VALUES = new  HashSet<String>(6);
  static {
    ALLOWED_VALUES.add("CSHB");
    ALLOWED_VALUES.add("GRTY");
    ALLOWED_VALUES.add("INTC");
    ALLOWED_VALUES.add("ORIG");
    ALLOWED_VALUES.add("SRCH");
    ALLOWED_VALUES.add("SRVF");
  }  

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    if(!ALLOWED_VALUES.contains(value)) {
      throw new SAXException("Value '"+value+"' not allowed");
    }
  }
  
}
