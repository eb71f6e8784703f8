package de.garvovio.format.iso20022.acmt01300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * PlcAndNm is optional and has a setter. Envlp is given only through the constructor or by
 * parsing, and has no setter.
 */
public class SupplementaryData1 extends BaseElement {

        private static final long serialVersionUID = 1L;


        private Max350Text plcAndNm;

        public Max350Text getPlcAndNm() {
            return plcAndNm;
        }

        public void setPlcAndNm(final Max350Text plcAndNm) {
            this.plcAndNm = plcAndNm;
        }

        private SupplementaryDataEnvelope1 envlp;

        public SupplementaryDataEnvelope1 getEnvlp() {
            return envlp;
        }


    	/**
    	 * Constructor for class SupplementaryData1
    	 * @param envlp
    	 */

        public  SupplementaryData1(final SupplementaryDataEnvelope1 envlp) {
            this.envlp = envlp;
        }

    	/**
    	 * Constructor for class SupplementaryData1
    	 */
        public  SupplementaryData1() {
        }

		/**
		 * @return subelement or null if no further subelement according to schema is allowed
		 */

        @Override
        protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException
        {
            // Tags outside the parent's namespace are never matched and yield null.
            if (parser.isParentUri(uri)) {
                if ("PlcAndNm" .equals(localName) && parser.allowChild(0)) {
                    return plcAndNm = new Max350Text();
                }
                // Envlp uses the two-argument allowChild form, while PlcAndNm uses index 0 alone.
                // The second argument 1 is Envlp's position in the write order.
                if ("Envlp" .equals(localName) && parser.allowChild(-1, 1)) {
                    return envlp = new SupplementaryDataEnvelope1();
                }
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
			// The argument 1 is the index of Envlp, the last child checked here.
			parser.checkLastMandatory(1);
        }

        @Override
        protected void printValue(final XmlWriter writer)
        {
            // Written in the same order as the indices in createChild.
            writer.writeElement(null, "PlcAndNm", plcAndNm);
            writer.writeElement(null, "Envlp", envlp);

        }
    }
