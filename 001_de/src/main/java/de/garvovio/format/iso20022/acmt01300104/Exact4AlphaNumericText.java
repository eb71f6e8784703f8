/*
 * Text value limited to exactly four ASCII letters or digits. It is checked against PATTERN after
 * the base class ends the element, and the check casts the parser to TextValue.TextParser. AB12
 * passes, while AB-1 or ABC fails.
 */
package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

    public class Exact4AlphaNumericText extends TextValue {

    	private static final long serialVersionUID = 1L;

		public Exact4AlphaNumericText(String _value) {
            super(_value);
        }
        public Exact4AlphaNumericText() {
        }

        private static final Pattern PATTERN = Pattern.compile("[a-zA-Z0-9]{4}");

        @Override
        protected void endElement(ElementParser _parser) throws SAXException {
            super.endElement(_parser);
            ((TextValue.TextParser) _parser).checkPattern(PATTERN);
        }
    }
