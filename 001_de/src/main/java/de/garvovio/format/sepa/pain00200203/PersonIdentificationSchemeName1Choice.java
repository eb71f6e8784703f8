/*
 * Models the scheme name of a person identification as a choice between a code (Cd) and a free
 * text (Prtry) of up to 35 characters. The outer element keeps one
 * PersonIdentificationSchemeName1Choice_C1. Its createChild makes that holder when the static
 * matches test sees either name. The holder then builds the chosen value, either an
 * ExternalPersonIdentification1Code or a Max35Text, and registers it with setElement under the
 * element's local name. Writing goes through the holder, and fromCd or fromPrtry fixes the branch
 * when a message is built in code.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <code>PersonIdentificationSchemeName1Choice</code>
 * 
 *
 */
public class PersonIdentificationSchemeName1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	
	/**
	 * Keeps exactly the value passed with its element name. getCd and getPrtry ask for it by name
	 * and by class, Cd or Prtry.
	 */
	public static class PersonIdentificationSchemeName1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;


		protected PersonIdentificationSchemeName1Choice_C1(String elementName, BaseElement value) {
			super(elementName, value);
		}

		public ExternalPersonIdentification1Code getCd() {
			return get( ExternalPersonIdentification1Code.class, "Cd");
		}

		public static PersonIdentificationSchemeName1Choice_C1 fromCd( ExternalPersonIdentification1Code cd) {
			return new PersonIdentificationSchemeName1Choice_C1( "Cd",  cd);
		}

		public Max35Text getPrtry() {
			return get( Max35Text.class, "Prtry");
		}

		public static PersonIdentificationSchemeName1Choice_C1 fromPrtry( Max35Text prtry) {
			return new PersonIdentificationSchemeName1Choice_C1( "Prtry",  prtry);
		}

		public PersonIdentificationSchemeName1Choice_C1(){
			super();
		}


		/**
		 * Returns true for Cd or Prtry in the parent's namespace, regardless of position. The
		 * position is checked separately by the caller through allowChild.
		 */
		static boolean matches( ElementParser parser, String namespaceURI, String localName) {
			if (parser.isParentUri( namespaceURI)) {
				if ( "Cd".equals(localName)) {
					return true;
				} else if ( "Prtry".equals(localName)) {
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
		protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
				throws SAXException {
			if (parser.isParentUri( namespaceURI)) {
				if ( "Cd".equals(localName) && parser.allowChild( 0)) {
					// Cd and Prtry share position 0 because they are alternatives. The localName
					// alone decides whether a code or a text object is created.
					return setElement( localName, new ExternalPersonIdentification1Code());
				} else if ( "Prtry".equals(localName) && parser.allowChild( 0)) {
					return setElement( localName, new Max35Text());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// The mandatory check covers position 0, the only position the holder has.
			parser.checkLastMandatory( 0);
		}
	}


	private PersonIdentificationSchemeName1Choice_C1 choice1;
	public PersonIdentificationSchemeName1Choice_C1 getChoice1() {
		return choice1;
	}

	public PersonIdentificationSchemeName1Choice(PersonIdentificationSchemeName1Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public PersonIdentificationSchemeName1Choice(){ super(); }

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
			throws SAXException {
		// The holder is created only when both matches and allowChild(0) agree. Otherwise null is
		// returned and nothing is created.
		if (PersonIdentificationSchemeName1Choice_C1.matches( parser, namespaceURI, localName) && parser.allowChild( 0)) {
			return choice1 = new PersonIdentificationSchemeName1Choice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}



	@Override
	protected void printValue(XmlWriter writer) {
		// Delegates so that only the chosen Cd or Prtry element appears in the output.
		choice1.printValue( writer);
	}

}
