/*
 * Code text value that must be 1 to 4 characters long. After the base class ends the element,
 * endElement checks the inherited value. Empty text gives the minimum-length SAXParseException,
 * text such as ABCDE the maximum-length one, each reported at the parser's locator.
 */
package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

    public class ExternalPersonIdentification1Code extends TextValue {

    	private static final long serialVersionUID = 1L;

		public ExternalPersonIdentification1Code(String _value) {
            super(_value);
        }
        public ExternalPersonIdentification1Code() {
        }

        @Override
        protected void endElement(ElementParser _parser) throws SAXException {
            super.endElement(_parser);
            if (value.length()<1)
                throw new SAXParseException("Min length of 1 undershoot.",_parser.getLocator());
            if (value.length()>4)
                throw new SAXParseException("Max length of 4 exeeded.",_parser.getLocator());
        }
    }
