/*
 * Text value for the OnLineCapability1CodeBGSupl simple type. When its XML element ends, it
 * rejects any text other than the single code in ALLOWED_VALUES by throwing a SAXException that
 * stops parsing.
 */
package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

/**
 * Simple type {urn:iso:std:iso:20022:tech:xsd:supl.017.002.01}OnLineCapability1CodeBGSupl.<br/>
 */
public class OnLineCapability1CodeBGSupl extends TextValue {

  private static final long serialVersionUID = 1L;
  
  public OnLineCapability1CodeBGSupl(String value) {
    super(value);
  }

  public OnLineCapability1CodeBGSupl() {
    super();
  }

  private static final HashSet<String> ALLOWED_VALUES = new  HashSet<String>(1);
  static {
    ALLOWED_VALUES.add("OFLN");
  }  

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // A null value also fails, because HashSet.contains(null) is false here.
    if(!ALLOWED_VALUES.contains(value)) {
      throw new SAXException("Value '"+value+"' not allowed");
    }
  }
  
}
