package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Holds one account identification, either IBAN or Othr, through the nested IdentificationChoice.
 */
public class AccountIdentification4Choice extends BaseElement {

        private static final long serialVersionUID = 1L;

        /**
         * Holds a single named child. The getters look that child up by the element name it was
         * stored under.
         */
        public static class IdentificationChoice extends SingleElement {

        		private static final long serialVersionUID = 1L;

        		protected IdentificationChoice(String name, BaseElement element) {
        			super(name, element);
        		}

        		public IBAN2007Identifier getIBAN() {
        			return get(IBAN2007Identifier.class, "IBAN");
        		}

        		/**
        		 * Convenience constructor for element "IBAN"
        		*/
          		public static IdentificationChoice fromIBAN(IBAN2007Identifier element) {
        			// The name stored here must equal a tag accepted by matches and createChild,
        			// because getIBAN looks the element up by this name.
        			return new IdentificationChoice("IBAN", element);
        		}

        		public GenericAccountIdentification1 getOthr() {
        			return get(GenericAccountIdentification1.class, "Othr");
        		}

        		/**
        		 * Convenience constructor for element "Othr"
        		*/
          		public static IdentificationChoice fromOthr(GenericAccountIdentification1 element) {
        			return new IdentificationChoice("Othr", element);
        		}

              /**
               * Constructor for class IdentificationChoice
               */
              public  IdentificationChoice() {
              }

    		/**
    		 * Check if single sub element requires changed processing
    		 */
    		static boolean matches(ElementParser parser, final String uri, final String localName)
    		{
    			if (parser.isParentUri(uri)) {
    				if ("IBAN" .equals(localName)) {
    						return true;
    				}
    				if ("Othr" .equals(localName)) {
    						return true;
    				}
    			}
             	return false;

    		}

    		@Override
    		protected boolean isSubSequence() {
    			return true;
    		}

    		@Override
            protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException
            {
                if (parser.isParentUri(uri)) {
                    // Both alternatives share index 0 because only one of them fills this
                    // position.
                    if ("IBAN" .equals(localName)&& parser.allowChild(0)) {
    					return setElement(localName, new IBAN2007Identifier());
                    }
                    if ("Othr" .equals(localName)&& parser.allowChild(0)) {
    					return setElement(localName, new GenericAccountIdentification1());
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
    			parser.checkLastMandatory(0);
            }
        }

        private AccountIdentification4Choice.IdentificationChoice choice1;

        public AccountIdentification4Choice.IdentificationChoice getChoice1() {
            return choice1;
        }

    	/**
    	 * Constructor for class AccountIdentification4Choice
    	 * @param choice1
    	 */

        public  AccountIdentification4Choice(AccountIdentification4Choice.IdentificationChoice choice1) {
            this.choice1 = choice1;
        }

    	/**
    	 * Constructor for class AccountIdentification4Choice
    	 */
        public  AccountIdentification4Choice() {
        }

		/**
		 * @return subelement or null if no further subelement according to schema is allowed
		 */

        @Override
        protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException
        {
            // The alternatives are not wrapped in a tag of their own. IBAN or Othr is recognised
            // here directly, and the holder is created in slot 0.
            if (AccountIdentification4Choice.IdentificationChoice.matches(parser, uri, localName)&& parser.allowChild(0)) {
    			return choice1 = new IdentificationChoice();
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
			// The argument 0 is the index of the single choice slot.
			parser.checkLastMandatory(0);
        }

        @Override
        protected void printValue(final XmlWriter writer)
        {
            // Delegates to the choice, so no wrapper tag is written. choice1 must be set first; if
            // it is null, this throws NullPointerException.
            choice1.printValue(writer);

        }
    }
