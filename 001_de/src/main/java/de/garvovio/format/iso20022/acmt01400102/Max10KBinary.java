/*
 * A binary element whose parsed content must be between 1 and 10240 bytes long, inclusive.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BinaryElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * ACMT.014.001.02$Max10KBinary
 *
 */
public class Max10KBinary extends BinaryElement{


  private static final long serialVersionUID = 1L;


  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // The length is a byte count on the decoded array. An empty payload fails the first check, and
    // 10241 bytes fails the second.
    if(this.value.length < 1)
      throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
    if(this.value.length > 10240)
      throw new SAXParseException("Max length of 10240 exeeded.", parser.getLocator());
  }
}
