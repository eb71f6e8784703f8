/*
 * Wraps an organisation identification that holds one element, either a BICOrBEI identifier or an
 * Othr record. The nested C1 class stores that element together with its tag: callers build it
 * with fromBICOrBEI or fromOthr and read it with the getter of the same tag. During parsing the
 * outer createChild uses the static matches test to create an empty C1, and the C1's own
 * createChild then stores the concrete child through setElement. Writing goes through the outer
 * printValue, which hands the writer straight to the C1.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSEPAChoice extends BaseElement {

	private static final long serialVersionUID = 1L;

	// choice1
	public static class OrganisationIdentificationSEPAChoice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected OrganisationIdentificationSEPAChoice_C1(final String tag, final BaseElement element) {
			super(tag, element);
		}

		// BICOrBEI
		public AnyBICIdentifier getBICOrBEI() {
			// get is asked with the same tag string that fromBICOrBEI stores, so the two literals
			// must stay identical.
			return get(AnyBICIdentifier.class, "BICOrBEI");
		}

		public static OrganisationIdentificationSEPAChoice_C1 fromBICOrBEI(final AnyBICIdentifier bICOrBEI) {
			return new OrganisationIdentificationSEPAChoice_C1("BICOrBEI", bICOrBEI);
		}

		// Othr
		public GenericOrganisationIdentification1 getOthr() {
			return get(GenericOrganisationIdentification1.class, "Othr");
		}

		public static OrganisationIdentificationSEPAChoice_C1 fromOthr(final GenericOrganisationIdentification1 othr) {
			return new OrganisationIdentificationSEPAChoice_C1("Othr", othr);
		}

		// --------
		// CONSTRUCTORS
		// --------
		public OrganisationIdentificationSEPAChoice_C1() {
			// do nothing
		}

		// --------
		// XML HANDLING
		// --------
		static boolean matches(final ElementParser ep, final String uri, final String lName) {
			if (ep.isParentUri(uri)) {
				if ("BICOrBEI".equals(lName)) {
					return true;
				}
				if ("Othr".equals(lName)) {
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
				// Both alternatives use position 0, since whichever one arrives fills the single
				// slot; setElement records the tag with the new element, and the result is
				// returned for the parser to fill.
				if ("BICOrBEI".equals(lName) && ep.allowChild(0)) {
					return this.setElement(lName, new AnyBICIdentifier());
				}
				if ("Othr".equals(lName) && ep.allowChild(0)) {
					return this.setElement(lName, new GenericOrganisationIdentification1());
				}
			}
			return null;
		}

		@Override
		protected void endElement(final ElementParser ep) throws SAXException {
			ep.checkLastMandatory(0);
		}
	}

	private OrganisationIdentificationSEPAChoice_C1 choice1;

	public OrganisationIdentificationSEPAChoice_C1 getChoice1() {
		return this.choice1;
	}

	// --------
	// CONSTRUCTORS
	// --------
	public OrganisationIdentificationSEPAChoice(final OrganisationIdentificationSEPAChoice_C1 choice1) {
		this.choice1 = choice1;
	}

	public OrganisationIdentificationSEPAChoice() {
		// do nothing
	}

	// --------
	// XML HANDLING
	// --------
	@Override
	protected BaseElement createChild(final ElementParser ep, final String uri, final String lName, final String qName) throws SAXException {
		// A match here only decides that a wrapper is needed; the concrete BICOrBEI or Othr
		// element is created one level down, in the C1's createChild.
		if (OrganisationIdentificationSEPAChoice_C1.matches(ep, uri, lName) && ep.allowChild(0)) {
			this.choice1 = new OrganisationIdentificationSEPAChoice_C1();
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
		// The outer element adds no tag of its own here; the output is whatever the C1 writes for
		// its chosen element.
		this.choice1.printValue(xw);
	}
}
