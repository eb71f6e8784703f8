package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Id and Ccy are set only by the constructor or by parsing; neither has a setter.
 */
public class AccountForAction1 extends BaseElement {

        private static final long serialVersionUID = 1L;


        private AccountIdentification4Choice id;

        public AccountIdentification4Choice getId() {
            return id;
        }


        private ActiveCurrencyCode ccy;

        public ActiveCurrencyCode getCcy() {
            return ccy;
        }


    	/**
    	 * Constructor for class AccountForAction1
    	 * @param id
    	 * @param ccy
    	 */

        public  AccountForAction1(final AccountIdentification4Choice id, final ActiveCurrencyCode ccy) {
            this.id = id;
            this.ccy = ccy;
        }

    	/**
    	 * Constructor for class AccountForAction1
    	 */
        public  AccountForAction1() {
        }

		/**
		 * @return subelement or null if no further subelement according to schema is allowed
		 */

        @Override
        protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException
        {
            // Only tags in the parent's namespace are matched; any other child yields null.
            if (parser.isParentUri(uri)) {
                // Id is index 0 and Ccy is index 1, matching the write order in printValue.
                if ("Id" .equals(localName) && parser.allowChild(0)) {
                    return id = new AccountIdentification4Choice();
                }
                if ("Ccy" .equals(localName) && parser.allowChild(1)) {
                    return ccy = new ActiveCurrencyCode();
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
			// The argument 1 is the index of Ccy, the last child checked here.
			parser.checkLastMandatory(1);
        }

        @Override
        protected void printValue(final XmlWriter writer)
        {
            // Keeps the same order as the indices in createChild.
            writer.writeElement(null, "Id", id);
            writer.writeElement(null, "Ccy", ccy);

        }
    }
