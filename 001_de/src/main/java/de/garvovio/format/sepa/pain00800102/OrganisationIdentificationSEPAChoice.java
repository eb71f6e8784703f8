/*
 * Reads and writes an XML element that holds one of two alternatives, BICOrBEI or Othr, kept
 * inside the nested OrganisationIdentificationSEPAChoice_C1 holder. During parsing, the outer
 * createChild uses the static matches check to test the incoming name. On a match it stores a
 * fresh empty holder in choice1 and returns it, and the holder's own createChild then builds the
 * typed value under that name. When built by hand, a holder comes from one of the from factories
 * and goes in through the constructor. printValue hands all writing to the holder, so choice1 must
 * be set before printing.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * OrganisationIdentificationSEPAChoice
 */
public class OrganisationIdentificationSEPAChoice extends BaseElement
{
	private static final long serialVersionUID = 1L;
	private OrganisationIdentificationSEPAChoice_C1 choice1;

	/**
	 * The factories and getters key the single value by the same literal names that the parser
	 * accepts. Adding an alternative therefore needs a getter, a factory, a matches test and a
	 * createChild branch that all use one name.
	 */
	public static class OrganisationIdentificationSEPAChoice_C1 extends SingleElement {
		private static final long	serialVersionUID	= 1L;

		protected OrganisationIdentificationSEPAChoice_C1(String n, BaseElement v) {
			super(n, v);
		}

		public AnyBICIdentifier getBICOrBEI() {
			return get(AnyBICIdentifier.class, "BICOrBEI");
		}

		public static OrganisationIdentificationSEPAChoice_C1 fromBICOrBEI(AnyBICIdentifier v) {
			return new OrganisationIdentificationSEPAChoice_C1("BICOrBEI", v);
		}

		public GenericOrganisationIdentification1 getOthr() {
			return get(GenericOrganisationIdentification1.class, "Othr");
		}

		public static OrganisationIdentificationSEPAChoice_C1 fromOthr(GenericOrganisationIdentification1 v) {
			return new OrganisationIdentificationSEPAChoice_C1("Othr", v);
		}

		public OrganisationIdentificationSEPAChoice_C1() {
		}

		/**
		 * This check is static so the outer element can test a name before any holder exists. Keep
		 * its names in step with the holder's createChild.
		 */
		static boolean matches(ElementParser parser, String uri, String lName) {
			if (parser.isParentUri(uri)) {
				if ("BICOrBEI".equals(lName)) {
					return true;
				}
				if ("Othr".equals(lName)) {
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
		 * Both alternatives pass the same argument 0 to allowChild, so each goes through the same
		 * gate. A name outside the two, or a namespace the parser does not report as the parent's,
		 * returns null.
		 */
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String lName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				if ("BICOrBEI".equals(lName) && parser.allowChild(0)) {
					return setElement(lName, new AnyBICIdentifier());
				}
				if ("Othr".equals(lName) && parser.allowChild(0)) {
					return setElement(lName, new GenericOrganisationIdentification1());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	public OrganisationIdentificationSEPAChoice_C1 getChoice1() {
		return choice1;
	}

	public OrganisationIdentificationSEPAChoice(OrganisationIdentificationSEPAChoice_C1 choice1) {
		this.choice1 = choice1;
	}

	public OrganisationIdentificationSEPAChoice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String lName, String qName) throws SAXException {
		if (OrganisationIdentificationSEPAChoice_C1.matches(parser, uri, lName) && parser.allowChild(0)) {
			this.choice1 = new OrganisationIdentificationSEPAChoice_C1();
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
