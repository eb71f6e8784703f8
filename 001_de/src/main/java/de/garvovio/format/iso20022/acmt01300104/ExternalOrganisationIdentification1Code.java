/*
 * Code text value bounded to 1 to 4 characters. endElement first defers to the base class, then
 * tests the inherited value's length. A length of 0 or of 5 and more throws a SAXParseException at
 * the parser's current location; A and ABCD both pass.
 */
package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalOrganisationIdentification1Code extends TextValue {

	private static final long serialVersionUID = 1L;

		public ExternalOrganisationIdentification1Code(String _value) {
			super(_value);
		}

		public ExternalOrganisationIdentification1Code() {
			super();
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
