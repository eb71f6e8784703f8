package de.garvovio.format.iso20022.acmt01300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SkipElementType;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Accepts arbitrary child content but keeps none of it, and writes nothing back.
 */
public class SupplementaryDataEnvelope1 extends BaseElement {

        private static final long serialVersionUID = 1L;

		/**
		 * @return subelement or null if no further subelement according to schema is allowed
		 */

        @Override
        protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException
        {
            // Only the "##any" URI is matched. Each child gets the shared
            // SkipElementType.instance, so no child data is kept.
            if ("##any" .equals(uri)&& parser.allowChild(0)) {
					return SkipElementType.instance;
            }

            return null;
        }

        /**
		 * validate current element for schema requirements and pass on to
		 * ElementParser for parsing remaining elements.
		 *
		 * @throws SAXException if data does not correspond to schema
		 */
        @Override
        protected void endElement(final ElementParser parser) throws SAXException
        {
            parser.checkLastMandatory(0);
        }

        /**
         * Writes nothing, since this class keeps no child content.
         */
        @Override
        protected void printValue(final XmlWriter writer)
        {

        }
    }
