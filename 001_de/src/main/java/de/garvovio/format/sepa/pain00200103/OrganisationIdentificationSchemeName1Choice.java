/*
 * Wraps a scheme name that holds one element, either a Cd code or a Prtry text of type Max35Text.
 * As in the other choice types, a nested C1 holds the chosen element with its tag and offers a
 * from-method and a getter for each alternative. Parsing runs in two steps: the outer createChild
 * tests the name with matches and creates an empty C1, and the C1 then builds the concrete child
 * through setElement. printValue passes the writer on to the C1 unchanged.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSchemeName1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	// choice1
	public static class OrganisationIdentificationSchemeName1Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected OrganisationIdentificationSchemeName1Choice_C1(final String tag, final BaseElement element) {
			super(tag, element);
		}

		// Cd
		public ExternalOrganisationIdentification1Code getCd() {
			// The tag passed to get must be the same string that fromCd stores, or this getter
			// asks for a different entry than the one that was set.
			return get(ExternalOrganisationIdentification1Code.class, "Cd");
		}

		public static OrganisationIdentificationSchemeName1Choice_C1 fromCd(final ExternalOrganisationIdentification1Code cd) {
			return new OrganisationIdentificationSchemeName1Choice_C1("Cd", cd);
		}

		// Prtry
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static OrganisationIdentificationSchemeName1Choice_C1 fromPrtry(final Max35Text prtry) {
			return new OrganisationIdentificationSchemeName1Choice_C1("Prtry", prtry);
		}

		// --------
		// CONSTRUCTORS
		// --------
		public OrganisationIdentificationSchemeName1Choice_C1() {
			// do nothing
		}

		// --------
		// XML HANDLING
		// --------
		static boolean matches(final ElementParser ep, final String uri, final String lName) {
			// The namespace is tested first, so a Cd or Prtry tag from another namespace gives
			// false before any name is compared.
			if (ep.isParentUri(uri)) {
				if ("Cd".equals(lName)) {
					return true;
				}
				if ("Prtry".equals(lName)) {
					return true;
				}
				return false;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(final ElementParser ep, final String uri, final String lName, final String qName) throws SAXException {
			if (ep.isParentUri(uri)) {
				// Cd and Prtry share position 0 because only one of them fills the choice; the new
				// element is paired with its tag by setElement.
				if ("Cd".equals(lName) && ep.allowChild(0)) {
					return this.setElement(lName, new ExternalOrganisationIdentification1Code());
				}
				if ("Prtry".equals(lName) && ep.allowChild(0)) {
					return this.setElement(lName, new Max35Text());
				}
			}
			return null;
		}

		@Override
		protected void endElement(final ElementParser ep) throws SAXException {
			ep.checkLastMandatory(0);
		}
	}

	private OrganisationIdentificationSchemeName1Choice_C1 choice1;

	public OrganisationIdentificationSchemeName1Choice_C1 getChoice1() {
		return this.choice1;
	}

	// --------
	// CONSTRUCTORS
	// --------
	public OrganisationIdentificationSchemeName1Choice(final OrganisationIdentificationSchemeName1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public OrganisationIdentificationSchemeName1Choice() {
		// do nothing
	}

	// --------
	// XML HANDLING
	// --------
	@Override
	protected BaseElement createChild(final ElementParser ep, final String uri, final String lName, final String qName) throws SAXException {
		// allowChild(0) is the position check, and each accepted match replaces choice1 with a
		// fresh, empty C1.
		if (OrganisationIdentificationSchemeName1Choice_C1.matches(ep, uri, lName) && ep.allowChild(0)) {
			this.choice1 = new OrganisationIdentificationSchemeName1Choice_C1();
			return this.choice1;
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser ep) throws SAXException {
		ep.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter xw) {
		// The outer element adds no tag of its own; the C1 decides what is written for Cd or
		// Prtry.
		this.choice1.printValue(xw);
	}
}
