/*
 * Holds an organisation identification given as exactly one of two forms: a BICOrBEI identifier or
 * an Othr element. It maps that identification to and from XML. The outer class only holds a
 * choice object, while the nested class records which form was picked and builds it during
 * parsing. printValue delegates to the choice, so the chosen element is written directly inside
 * this element.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSEPAChoice extends BaseElement {

	private static final long serialVersionUID = 1L;

	private OrganisationIdentificationSEPAChoice_C1 choice1;

	/**
	 * Each instance holds one chosen element together with its tag name. Build it with
	 * fromBICOrBEI or fromOthr, then pass it to the outer constructor.
	 */
	public static class OrganisationIdentificationSEPAChoice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		public AnyBICIdentifier getBICOrBEI() {
			return get(AnyBICIdentifier.class, "BICOrBEI");
		}

		public static OrganisationIdentificationSEPAChoice_C1 fromBICOrBEI(
				AnyBICIdentifier bICOrBEI) {
			return new OrganisationIdentificationSEPAChoice_C1("BICOrBEI", bICOrBEI);
		}

		public GenericOrganisationIdentification1 getOthr() {
			return get(GenericOrganisationIdentification1.class, "Othr");
		}

		public static OrganisationIdentificationSEPAChoice_C1 fromOthr(
				GenericOrganisationIdentification1 othr) {
			return new OrganisationIdentificationSEPAChoice_C1("Othr", othr);
		}

		public OrganisationIdentificationSEPAChoice_C1() {
			super();
		}

		protected OrganisationIdentificationSEPAChoice_C1(String name,
				BaseElement chosen) {
			super(name, chosen);
		}

		/**
		 * Lets the outer createChild recognise either tag in the parent's namespace before any
		 * choice object exists.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("BICOrBEI".equals(localName))
					return true;
				if ("Othr".equals(localName))
					return true;

			}
			return false;
		}

		protected boolean isSubSequence() {
			return true;
		}

		/**
		 * Both tags use index 0 because they are alternatives for the same single position.
		 * setElement stores the new object under its tag name so that the matching getter can find
		 * it.
		 */
		protected BaseElement createChild(ElementParser parser,
				String uri, String localName, String qName)
				throws SAXException {

			if (parser.isParentUri(uri)) {
				if ("BICOrBEI".equals(localName)
						&& parser.allowChild(0)) {
					return setElement(localName, new AnyBICIdentifier());
				}
				if ("Othr".equals(localName)
						&& parser.allowChild(0)) {
					return setElement(localName, new GenericOrganisationIdentification1());
				}
			}
			return null;
		}

		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	public OrganisationIdentificationSEPAChoice_C1 getChoice1() {
		return choice1;
	}

	public OrganisationIdentificationSEPAChoice(
			OrganisationIdentificationSEPAChoice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	/* *** serialization support *** */

	public OrganisationIdentificationSEPAChoice() {
		super();
	}

	protected BaseElement createChild(ElementParser parser,
			String uri, String localName, String qName) throws SAXException {

		// No separate namespace test is needed here, because matches performs it.
		if (OrganisationIdentificationSEPAChoice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {		
			this.choice1 = new OrganisationIdentificationSEPAChoice_C1();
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
