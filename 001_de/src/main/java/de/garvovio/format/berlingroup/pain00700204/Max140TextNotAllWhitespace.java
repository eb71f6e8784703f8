/*
 * Text element whose endElement rejects, with a SAXException, any value shorter than 1 or longer
 * than 140 characters, after TextValue's own handling has run.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;

public class Max140TextNotAllWhitespace extends TextValue {
 private static final long serialVersionUID=1L;

public Max140TextNotAllWhitespace(String value) {
	super(value);
}
public Max140TextNotAllWhitespace() {
}


@Override
protected void endElement(ElementParser parser) throws SAXException {
super.endElement(parser);
// An empty value fails here; a 141-character value passes this line and fails the next.
if (value.length()<1) throw new SAXException("Min length of 1 undershoot.");
if (value.length()>140) throw new SAXException("Max length of 140 exeeded.");
}

}
