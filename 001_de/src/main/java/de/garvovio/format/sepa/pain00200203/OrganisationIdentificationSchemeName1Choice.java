/*
 * Models a choice between a Cd code and a Prtry text, held in one nested holder. On a matching
 * tag, the outer createChild creates an empty holder and returns it, and the holder's createChild
 * then builds the chosen child and stores it by name with setElement. For writing, fromCd or
 * fromPrtry produce a filled holder for the outer constructor. printValue passes output straight
 * to the holder.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Element &lt;OrganisationIdentificationSchemeName1Choice&gt;
 * 
 */
public class OrganisationIdentificationSchemeName1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;
	/**
	 * Null until a matching tag is parsed or a holder is passed to the constructor. printValue
	 * uses it without a null check.
	 */
	private OrganisationIdentificationSchemeName1Choice_C1 choice1;
	
	/**
	 * Keeps exactly the alternative that was set, under its element name. getCd and getPrtry look
	 * it up with get by name and class.
	 */
	public static class OrganisationIdentificationSchemeName1Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;
		
		protected OrganisationIdentificationSchemeName1Choice_C1(String name, BaseElement element) {
			super(name, element);
		}
		
		public ExternalOrganisationIdentification1Code getCd() {
			return get(ExternalOrganisationIdentification1Code.class, "Cd");
		}
		/**
		 * Example: fromCd(code) gives a holder named Cd around code, and getCd then asks for that
		 * same name.
		 */
		public static OrganisationIdentificationSchemeName1Choice_C1 fromCd(ExternalOrganisationIdentification1Code cd) {
			return new OrganisationIdentificationSchemeName1Choice_C1("Cd", cd);
		}
		
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		public static OrganisationIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text prtry) {
			return new OrganisationIdentificationSchemeName1Choice_C1("Prtry", prtry);
		}

		public OrganisationIdentificationSchemeName1Choice_C1() {
			super();
		}
		
		/**
		 * Checks names and namespace only, without claiming a slot, so the outer element can test
		 * a tag before allowChild.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName)) return true;
				if ("Prtry".equals(localName)) return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri,
				String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Cd and Prtry both use slot 0, so only one alternative can be accepted. The
				// element setElement returns is the one the parser fills.
				if ("Cd".equals(localName) && parser.allowChild(0)) return setElement(localName, new ExternalOrganisationIdentification1Code());
				if ("Prtry".equals(localName) && parser.allowChild(0)) return setElement(localName, new Max35Text());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// Slot 0 is mandatory, so the holder must end with one alternative set.
			parser.checkLastMandatory(0);
		}
		
	}
	
	public OrganisationIdentificationSchemeName1Choice_C1 getChoice1() {
		return choice1;
	}
	public OrganisationIdentificationSchemeName1Choice(
			OrganisationIdentificationSchemeName1Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public OrganisationIdentificationSchemeName1Choice() {
		super();
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (OrganisationIdentificationSchemeName1Choice_C1.matches(parser, uri, localName)) {
			// A refused slot 0 returns null before any holder is made.
			if (!parser.allowChild(0)) return null;
			// Replaces any earlier holder with a new empty one. The actual Cd or Prtry child is
			// created by the holder itself.
			choice1 = new OrganisationIdentificationSchemeName1Choice_C1();
			return choice1;
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Delegates all output to the holder.
		choice1.printValue(writer);
	}

	
}
