/*
 * Text value for the PartyType3Code simple type. Its endElement accepts only the seven codes in
 * ALLOWED_VALUES and throws a SAXException otherwise; the set is filled once in a static block and
 * only read afterwards.
 */
package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

/**
 * Simple type {urn:iso:std:iso:20022:tech:xsd:supl.017.002.01}PartyType3Code.<br/>
 */
public class PartyType3Code extends TextValue {

  private static final long serialVersionUID = 1L;
  
  public PartyType3Code(String value) {
    super(value);
  }

  public PartyType3Code() {
    super();
  }

  private static final HashSet<String> ALLOWED_VALUES = new  HashSet<String>(7);
  static {
    ALLOWED_VALUES.add("ACCP");
    ALLOWED_VALUES.add("ACQR");
    ALLOWED_VALUES.add("CISS");
    ALLOWED_VALUES.add("DLIS");
    ALLOWED_VALUES.add("ITAG");
    ALLOWED_VALUES.add("MERC");
    ALLOWED_VALUES.add("OPOI");
  }  

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // The superclass handling runs first, and the check then reads the inherited value field.
    super.endElement(parser);
    if(!ALLOWED_VALUES.contains(value)) {
      throw new SAXException("Value '"+value+"' not allowed");
    }
  }
  
}
