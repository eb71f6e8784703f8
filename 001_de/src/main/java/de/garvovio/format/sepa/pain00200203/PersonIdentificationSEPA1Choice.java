/*
 * Models a person identification as a choice between date and place of birth (DtAndPlcOfBirth) and
 * another identification (Othr). The outer element holds a single
 * PersonIdentificationSEPA1Choice_C1. Its createChild makes that holder when the static matches
 * test recognises either branch name. The holder's createChild then builds the chosen branch and
 * stores it by name with setElement, and printValue on the outer element writes only what the
 * holder writes.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <code>PersonIdentificationSEPA1Choice</code>
 * 
 *
 */
public class PersonIdentificationSEPA1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	
	/**
	 * Stores the selected branch under its element name, and each getter looks the value up by
	 * that name and the expected class.
	 */
	public static class PersonIdentificationSEPA1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;


		protected PersonIdentificationSEPA1Choice_C1(String elementName, BaseElement value) {
			super(elementName, value);
		}

		public DateAndPlaceOfBirth getDtAndPlcOfBirth() {
			return get( DateAndPlaceOfBirth.class, "DtAndPlcOfBirth");
		}

		/**
		 * Builds a holder already set to the DtAndPlcOfBirth branch, for constructing a message in
		 * code rather than parsing one.
		 */
		public static PersonIdentificationSEPA1Choice_C1 fromDtAndPlcOfBirth( DateAndPlaceOfBirth dtAndPlcOfBirth) {
			return new PersonIdentificationSEPA1Choice_C1( "DtAndPlcOfBirth",  dtAndPlcOfBirth);
		}

		public GenericPersonIdentification1 getOthr() {
			return get( GenericPersonIdentification1.class, "Othr");
		}

		public static PersonIdentificationSEPA1Choice_C1 fromOthr( GenericPersonIdentification1 othr) {
			return new PersonIdentificationSEPA1Choice_C1( "Othr",  othr);
		}

		public PersonIdentificationSEPA1Choice_C1(){
			super();
		}


		/**
		 * Name-and-namespace test with no allowChild call. The outer createChild adds the
		 * allowChild check itself before creating the holder.
		 */
		static boolean matches( ElementParser parser, String namespaceURI, String localName) {
			if (parser.isParentUri( namespaceURI)) {
				if ( "DtAndPlcOfBirth".equals(localName)) {
					return true;
				} else if ( "Othr".equals(localName)) {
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
				// Both branches use position 0, since only one of DtAndPlcOfBirth or Othr stands
				// at that place.
				if ( "DtAndPlcOfBirth".equals(localName) && parser.allowChild( 0)) {
					return setElement( localName, new DateAndPlaceOfBirth());
				} else if ( "Othr".equals(localName) && parser.allowChild( 0)) {
					return setElement( localName, new GenericPersonIdentification1());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// Position 0 is the only position in this holder, so the mandatory check covers the
			// single chosen branch.
			parser.checkLastMandatory( 0);
		}
	}


	private PersonIdentificationSEPA1Choice_C1 choice1;
	public PersonIdentificationSEPA1Choice_C1 getChoice1() {
		return choice1;
	}

	public PersonIdentificationSEPA1Choice(PersonIdentificationSEPA1Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public PersonIdentificationSEPA1Choice(){ super(); }

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
			throws SAXException {
		// Creates the holder only when matches accepts the name and the parser allows position 0.
		// Any other name returns null and creates nothing.
		if (PersonIdentificationSEPA1Choice_C1.matches( parser, namespaceURI, localName) && parser.allowChild( 0)) {
			return choice1 = new PersonIdentificationSEPA1Choice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}



	@Override
	protected void printValue(XmlWriter writer) {
		// The output is the chosen branch element itself, with no extra wrapper for the holder.
		choice1.printValue( writer);
	}

}
