/*
 * Free text code limited to one to four characters. The length is checked when the element ends,
 * after the base text handling.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ExternalAccountIdentification1Code  extends de.garvovio.ebics.TextValue
{
private static final long serialVersionUID = 1L;
public ExternalAccountIdentification1Code(String value) {super(value);}
public ExternalAccountIdentification1Code() {}

@Override
protected void endElement(ElementParser parser) throws SAXException {
  super.endElement(parser);
  // Both bounds are inclusive. "CACC" with 4 characters passes, while "ABCDE" with 5 is rejected
  // on the next line.
  if (value.length()<1) throw new SAXException("Min length of 1 undershoot.");
  if (value.length()>4) throw new SAXException("Max length of 4 exeeded.");
}
}
