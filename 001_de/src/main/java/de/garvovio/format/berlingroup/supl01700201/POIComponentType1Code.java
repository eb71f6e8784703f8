/*
 * Text value for the POIComponentType1Code simple type. When its element ends, the superclass
 * handling runs first, and then the inherited value is checked against the seven codes in
 * ALLOWED_VALUES.
 */
package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

/**
 * Simple type {urn:iso:std:iso:20022:tech:xsd:supl.017.002.01}POIComponentType1Code.<br/>
 */
public class POIComponentType1Code extends TextValue {

  private static final long serialVersionUID = 1L;
  
  public POIComponentType1Code(String value) {
    super(value);
  }

  public POIComponentType1Code() {
    super();
  }

  private static final HashSet<String> ALLOWED_VALUES = new  HashSet<String>(7);
  static {
    ALLOWED_VALUES.add("CHIT");
    ALLOWED_VALUES.add("EMVK");
    ALLOWED_VALUES.add("EMVO");
    ALLOWED_VALUES.add("MRIT");
    ALLOWED_VALUES.add("PEDV");
    ALLOWED_VALUES.add("SECM");
    ALLOWED_VALUES.add("SOFT");
  }  

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // Matching is exact and case-sensitive, so "soft" is not in the set and throws "Value 'soft'
    // not allowed".
    if(!ALLOWED_VALUES.contains(value)) {
      throw new SAXException("Value '"+value+"' not allowed");
    }
  }
  
}
