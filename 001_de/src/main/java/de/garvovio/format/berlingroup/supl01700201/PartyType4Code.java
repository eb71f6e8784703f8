/*
 * Text value for the PartyType4Code simple type, checked on element end against six codes. Unlike
 * PartyType3Code, it accepts TAXH and rejects DLIS and OPOI.
 */
package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

/**
 * Simple type {urn:iso:std:iso:20022:tech:xsd:supl.017.002.01}PartyType4Code.<br/>
 */
public class PartyType4Code extends TextValue {

  private static final long serialVersionUID = 1L;
  
  public PartyType4Code(String value) {
    super(value);
  }

  public PartyType4Code() {
    super();
  }

  private static final HashSet<String> ALLOWED_VALUES = new  HashSet<String>(6);
  static {
    ALLOWED_VALUES.add("ACCP");
    ALLOWED_VALUES.add("ACQR");
    ALLOWED_VALUES.add("CISS");
    ALLOWED_VALUES.add("ITAG");
    ALLOWED_VALUES.add("MERC");
    ALLOWED_VALUES.add("TAXH");
  }  

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // Any value outside the set, including null, aborts parsing with a SAXException that names the
    // value.
    if(!ALLOWED_VALUES.contains(value)) {
      throw new SAXException("Value '"+value+"' not allowed");
    }
  }
  
}
