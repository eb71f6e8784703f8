/*
 * Wraps a SEPA text value; the nested Parser turns an element's gathered text into a Max35Text
 * when the element closes.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.BaseElement;

import org.xml.sax.SAXException;

public class Max35Text extends TextValue {
    private static final long serialVersionUID = 1L;
    public Max35Text(String content) throws IllegalArgumentException {
        super(content);
    }
    public static class Parser extends TextValue.TextParser {
        @Override
        protected BaseElement endElement() throws SAXException {
            // From 1 to 35 characters, so an empty element is rejected when parsed.
            checkLength(1,35);
            // sb is the inherited buffer of the element's text, passed on whole.
            return new Max35Text(sb.toString());
        }
    }
}
