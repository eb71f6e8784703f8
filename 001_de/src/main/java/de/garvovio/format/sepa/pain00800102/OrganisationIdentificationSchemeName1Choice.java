/*
 * Reads and writes an element holding one of two alternatives: a Cd value of type
 * ExternalOrganisationIdentification1Code, or a Prtry value of type Max35Text. The nested
 * OrganisationIdentificationSchemeName1Choice_C1 holds whichever one is present. The outer
 * createChild first asks the static matches method whether the name is Cd or Prtry, then stores
 * and returns an empty holder. The holder's createChild creates the concrete value and registers
 * it under the element's local name through setElement. Output is written only by the holder, so
 * choice1 has to be set by parsing or by the constructor before printValue runs.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * OrganisationIdentificationSchemeName1Choice
 */
public class OrganisationIdentificationSchemeName1Choice extends BaseElement {
	private static final long						serialVersionUID	= 1L;

	/**
	 * Callers build a filled holder with fromCd or fromPrtry and read it back through getCd or
	 * getPrtry. Each pair uses the same literal name string.
	 */
	public static class OrganisationIdentificationSchemeName1Choice_C1 extends SingleElement {
		private static final long	serialVersionUID	= 1L;

		protected OrganisationIdentificationSchemeName1Choice_C1(String n, BaseElement v) {
			super(n, v);
		}

		public ExternalOrganisationIdentification1Code getCd() {
			return get(ExternalOrganisationIdentification1Code.class, "Cd");
		}

		public static OrganisationIdentificationSchemeName1Choice_C1 fromCd(ExternalOrganisationIdentification1Code v) {
			return new OrganisationIdentificationSchemeName1Choice_C1("Cd", v);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static OrganisationIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text v) {
			return new OrganisationIdentificationSchemeName1Choice_C1("Prtry", v);
		}

		public OrganisationIdentificationSchemeName1Choice_C1() {
		}

		/**
		 * Matching is an exact, case-sensitive String.equals on the local name, and it applies
		 * only when the namespace passes isParentUri.
		 */
		static boolean matches(ElementParser parser, String uri, String lName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(lName)) {
					return true;
				}
				if ("Prtry".equals(lName)) {
					return true;
				}
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		/**
		 * Each branch replaces the holder's content through setElement with a new empty value
		 * object, and returns that object so the parser fills it with the element's content.
		 */
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String lName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(lName) && parser.allowChild(0)) {
					return setElement(lName, new ExternalOrganisationIdentification1Code());
				}
				if ("Prtry".equals(lName) && parser.allowChild(0)) {
					return setElement(lName, new Max35Text());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	private OrganisationIdentificationSchemeName1Choice_C1 choice1;

	public OrganisationIdentificationSchemeName1Choice_C1 getChoice1() {
		return choice1;
	}

	public OrganisationIdentificationSchemeName1Choice(OrganisationIdentificationSchemeName1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public OrganisationIdentificationSchemeName1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String lName, String qName) throws SAXException {
		if (OrganisationIdentificationSchemeName1Choice_C1.matches(parser, uri, lName) && parser.allowChild(0)) {
			this.choice1 = new OrganisationIdentificationSchemeName1Choice_C1();
			return this.choice1;
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}
}
