/*
 * Choice element for an organisation identification scheme name: either a Cd code or a Prtry text
 * of at most 35 characters. The outer element keeps a single C1 holder, and its createChild uses
 * the static matches test to create an empty holder when a Cd or Prtry tag in the parent's
 * namespace appears. The holder's own createChild then stores the concrete child through
 * setElement under that tag name. For writing, the holder comes from fromCd or fromPrtry, and
 * printing delegates to it.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSchemeName1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Holder for the one chosen alternative; getCd and getPrtry read the stored child back through
	 * SingleElement's get by class and element name.
	 */
	public static class OrganisationIdentificationSchemeName1Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected OrganisationIdentificationSchemeName1Choice_C1(String elementName, BaseElement child) {
			super(elementName, child);
		}

		public ExternalOrganisationIdentification1Code getCd() {
			return get(ExternalOrganisationIdentification1Code.class,
					"Cd");
		}

		public static OrganisationIdentificationSchemeName1Choice_C1 fromCd(ExternalOrganisationIdentification1Code cd) {
			return new OrganisationIdentificationSchemeName1Choice_C1("Cd", cd);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class,
					"Prtry");
		}

		public static OrganisationIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text prtry) {
			return new OrganisationIdentificationSchemeName1Choice_C1("Prtry", prtry);
		}

		public OrganisationIdentificationSchemeName1Choice_C1() {
		}

		/**
		 * Only Cd or Prtry in the parent's namespace match; anything else returns false, leaving
		 * the outer createChild to return null.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if(parser.isParentUri(uri)) {
				if("Cd".equals(localName)) {
					return true;
				}
				if("Prtry".equals(localName)) {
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
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if(parser.isParentUri(uri)) {
				// Both branches call allowChild(0) because the two alternatives fill the same
				// single position.
				if("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ExternalOrganisationIdentification1Code());
				}
				if("Prtry".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new Max35Text());
				}
			}
			return null;
		}
		
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// Position 0 is the only one here and is passed as the last mandatory position.
			parser.checkLastMandatory(0);
		}
	}

	// Order/Sequence 0 Choice1 (OrganisationIdentificationSchemeName1Choice_C1)
	private OrganisationIdentificationSchemeName1Choice_C1 choice1;

	public OrganisationIdentificationSchemeName1Choice_C1 getChoice1() {
		return choice1;
	}

	/**
	 * Write path: pass a holder built by fromCd or fromPrtry.
	 */
	public OrganisationIdentificationSchemeName1Choice(OrganisationIdentificationSchemeName1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public OrganisationIdentificationSchemeName1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(OrganisationIdentificationSchemeName1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1 = new OrganisationIdentificationSchemeName1Choice_C1();
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter printer) {
		// choice1 must be set by the constructor or by parsing first; a null holder here throws
		// NullPointerException.
		choice1.printValue(printer);
	}
}
