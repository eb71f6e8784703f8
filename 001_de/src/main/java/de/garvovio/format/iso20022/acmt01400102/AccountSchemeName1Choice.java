package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Holds one scheme name, either Cd or Prtry, through the nested SchemeNameChoice.
 */
public class AccountSchemeName1Choice extends BaseElement {

        private static final long serialVersionUID = 1L;

        /**
         * Holds a single named child. getCd and getPrtry look that child up by the element name it
         * was stored under.
         */
        public static class SchemeNameChoice extends SingleElement {

        		private static final long serialVersionUID = 1L;

        		protected SchemeNameChoice(String name, BaseElement element) {
        			super(name, element);
        		}

        		public ExternalAccountIdentification1Code getCd() {
        			return get(ExternalAccountIdentification1Code.class, "Cd");
        		}

        		/**
        		 * Convenience constructor for element "Cd"
        		*/
          		public static SchemeNameChoice fromCd(ExternalAccountIdentification1Code element) {
        			// The name stored here must equal a tag accepted by matches and createChild,
        			// because getCd looks the element up by this name.
        			return new SchemeNameChoice("Cd", element);
        		}

        		public Max35Text getPrtry() {
        			return get(Max35Text.class, "Prtry");
        		}

        		/**
        		 * Convenience constructor for element "Prtry"
        		*/
          		public static SchemeNameChoice fromPrtry(Max35Text element) {
        			return new SchemeNameChoice("Prtry", element);
        		}

              /**
               * Constructor for class SchemeNameChoice
               */
              public  SchemeNameChoice() {
              }

    		/**
    		 * Check if single sub element requires changed processing
    		 */
    		static boolean matches(ElementParser parser, final String uri, final String localName)
    		{
    			if (parser.isParentUri(uri)) {
    				if ("Cd" .equals(localName)) {
    						return true;
    				}
    				if ("Prtry" .equals(localName)) {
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
                    // Cd and Prtry share index 0 because only one of them fills this position.
                    if ("Cd" .equals(localName)&& parser.allowChild(0)) {
    					return setElement(localName, new ExternalAccountIdentification1Code());
                    }
                    if ("Prtry" .equals(localName)&& parser.allowChild(0)) {
    					return setElement(localName, new Max35Text());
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

        private AccountSchemeName1Choice.SchemeNameChoice choice1;

        public AccountSchemeName1Choice.SchemeNameChoice getChoice1() {
            return choice1;
        }

    	/**
    	 * Constructor for class AccountSchemeName1Choice
    	 * @param choice1
    	 */

        public  AccountSchemeName1Choice(AccountSchemeName1Choice.SchemeNameChoice choice1) {
            this.choice1 = choice1;
        }

    	/**
    	 * Constructor for class AccountSchemeName1Choice
    	 */
        public  AccountSchemeName1Choice() {
        }

		/**
		 * @return subelement or null if no further subelement according to schema is allowed
		 */

        @Override
        protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException
        {
            // The alternatives carry no wrapper tag. Cd or Prtry is recognised here directly, and
            // the holder is created in slot 0.
            if (AccountSchemeName1Choice.SchemeNameChoice.matches(parser, uri, localName)&& parser.allowChild(0)) {
    			return choice1 = new SchemeNameChoice();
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
