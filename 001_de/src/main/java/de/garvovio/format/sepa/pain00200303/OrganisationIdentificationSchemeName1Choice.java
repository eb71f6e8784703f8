/*
 * Holds an organisation identification scheme name given as exactly one of two forms: a Cd code or
 * a proprietary Prtry text. It maps that name to and from XML. The outer class keeps only the
 * choice object, and the nested class records which form was picked and builds it during parsing.
 * Output goes through the choice, so the chosen element appears directly inside this element.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSchemeName1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	private OrganisationIdentificationSchemeName1Choice_C1 choice1;

	/**
	 * Each instance holds one chosen element together with its tag name. Build it with fromCd or
	 * fromPrtry, then pass it to the outer constructor.
	 */
	public static class OrganisationIdentificationSchemeName1Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		public ExternalOrganisationIdentification1Code getCd() {
			return get(ExternalOrganisationIdentification1Code.class, "Cd");
		}

		public static OrganisationIdentificationSchemeName1Choice_C1 fromCd(
				ExternalOrganisationIdentification1Code cd) {
			return new OrganisationIdentificationSchemeName1Choice_C1("Cd", cd);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static OrganisationIdentificationSchemeName1Choice_C1 fromPrtry(
				Max35Text prtry) {
			return new OrganisationIdentificationSchemeName1Choice_C1("Prtry", prtry);
		}

		public OrganisationIdentificationSchemeName1Choice_C1() {
			super();
		}

		protected OrganisationIdentificationSchemeName1Choice_C1(String name,
				BaseElement chosen) {
			super(name, chosen);
		}

		/**
		 * Lets the outer createChild recognise Cd or Prtry in the parent's namespace before any
		 * choice object exists.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName))
					return true;
				if ("Prtry".equals(localName))
					return true;

			}
			return false;
		}

		protected boolean isSubSequence() {
			return true;
		}

		/**
		 * Both tags use index 0 because they are alternatives for one position. setElement keeps
		 * the tag name, so getCd and getPrtry can each find their own branch.
		 */
		protected BaseElement createChild(ElementParser parser,
				String uri, String localName, String qName)
				throws SAXException {

			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName)
						&& parser.allowChild(0)) {
					return setElement(localName, new ExternalOrganisationIdentification1Code());
				}
				// Prtry reuses Max35Text, so a proprietary name outside 1 to 35 characters fails
				// when that element ends.
				if ("Prtry".equals(localName)
						&& parser.allowChild(0)) {
					return setElement(localName, new Max35Text());
				}
			}
			return null;
		}

		protected void endElement(ElementParser parser) throws SAXException {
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

	/* *** serialization support *** */

	public OrganisationIdentificationSchemeName1Choice() {
		super();
	}

	protected BaseElement createChild(ElementParser parser,
			String uri, String localName, String qName) throws SAXException {

		// No separate namespace test is needed here, because matches performs it before the empty
		// choice is created.
		if (OrganisationIdentificationSchemeName1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {		
			this.choice1 = new OrganisationIdentificationSchemeName1Choice_C1();
			return this.choice1;
		}
		
		return null;
	}

	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}


	/**
	 * choice1 must be set before printing: the no-argument constructor leaves it null, and calling
	 * printValue on null throws NullPointerException.
	 */
	@Override
	protected void printValue(XmlWriter mapper) {
		choice1.printValue(mapper);
	}
}
