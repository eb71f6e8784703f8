/*
 * Text value accepted only when it equals one of six fixed codes. The codes are loaded once into a
 * static set. When the element ends, the parsed value is looked up in that set, and any other
 * value is rejected with a SAXParseException that carries the parser's location.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class AddressType2Code extends TextValue {

        // --------------------------------------------------------------------------

        private static final long serialVersionUID = 1L;


        // --------------------------------------------------------------------------

        public AddressType2Code(String value)
        {
            super(value);
        }


        // --------------------------------------------------------------------------

        public AddressType2Code() { }


        // --------------------------------------------------------------------------

        private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);
        /**
         * Fills the set once when the class is loaded; after that, the code in this class only
         * reads it.
         */
        static

        {
            ALLOWED_VALUES.add("ADDR");

            ALLOWED_VALUES.add("BIZZ");

            ALLOWED_VALUES.add("DLVY");

            ALLOWED_VALUES.add("HOME");

            ALLOWED_VALUES.add("MLTO");

            ALLOWED_VALUES.add("PBOX");

        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException
        {
            super.endElement(parser);

            // The lookup is exact and case-sensitive, so a lowercase "addr" is rejected. A null
            // value is also rejected, because the set never contains null.
            if (!ALLOWED_VALUES.contains(value))
            {
                throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
            }
        }
}
