/*
 * Models a financial institution identification that holds one of two alternatives, a BIC or an
 * Othr identification, inside the nested choice class. While parsing, createChild uses the
 * choice's static matches test to decide whether an incoming child is BIC or Othr in the parent's
 * namespace, and if so creates an empty choice. The choice's own createChild then builds the
 * chosen child and records its name with setElement. When writing, printValue hands off straight
 * to the choice, so the chosen element appears directly inside this element with no tag of its own
 * for the choice.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**<p>Unique and unambiguous identification of a financial institution.</p>
 */
public class FinancialInstitutionIdentificationSEPA3 extends BaseElement {

	public FinancialInstitutionIdentificationSEPA3_C1 getChoice1() {
		return choice1;
	}

	/**<p>This element contains a subset of choice elements.</p>*/
	public static class FinancialInstitutionIdentificationSEPA3_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected FinancialInstitutionIdentificationSEPA3_C1(String elementName, BaseElement value) {
			super(elementName, value);
		}

        public BICIdentifier getBIC() {
            return get(BICIdentifier.class, "BIC");
        }

        /**
         * Factory for the BIC branch; the name "BIC" given here is the key that getBIC later
         * passes to get, so the two strings must stay identical, and the same holds for fromOthr
         * and getOthr.
         */
        public static FinancialInstitutionIdentificationSEPA3_C1 fromBIC(BICIdentifier bIC) {
            return new FinancialInstitutionIdentificationSEPA3_C1("BIC", bIC);
        }

        public OthrIdentification getOthr() {
            return get(OthrIdentification.class, "Othr");
        }

        public static FinancialInstitutionIdentificationSEPA3_C1 fromOthr(OthrIdentification Othr) {
            return new FinancialInstitutionIdentificationSEPA3_C1("Othr", Othr);
        }

        /**<p>This element contains a subset of choice elements.</p>*/
        public FinancialInstitutionIdentificationSEPA3_C1() {
		}

        /**
         * Checks only the namespace and local name, not the position, so the outer createChild
         * must still call allowChild before it accepts the choice.
         */
        static boolean matches(ElementParser p, String uri, String localName) {
			if (p.isParentUri(uri)) {
				if (("BIC".equals(localName))) {
					return true;
				}
				if (("Othr".equals(localName))) {
					return true;
				}
			}
			return false;
		}

		@Override protected boolean isSubSequence() {
			return true;
		}

		/**
		 * Both branches pass index 0 to allowChild, since BIC and Othr compete for the same single
		 * slot of the choice; a foreign namespace or any other name returns null.
		 */
		@Override protected BaseElement createChild(ElementParser p, String uri, String localName, String name) throws SAXException {
			if (p.isParentUri(uri)) {
				if (("BIC".equals(localName)) && p.allowChild(0)) {
					return this.setElement(localName, new BICIdentifier());
				}
				if (("Othr".equals(localName)) && p.allowChild(0)) {
					return this.setElement(localName, new OthrIdentification());
				}
			}
			return null;
		}

		@Override protected void endElement(ElementParser p) throws SAXException {
			p.checkLastMandatory(0);
		}
    }

	private static final long serialVersionUID = 1L;

	private FinancialInstitutionIdentificationSEPA3_C1 choice1;

	/**<p>Unique and unambiguous identification of a financial institution.</p>
	 */
	public FinancialInstitutionIdentificationSEPA3(FinancialInstitutionIdentificationSEPA3_C1 choice1) {
		this.choice1 = choice1;
	}

	/**<p>Unique and unambiguous identification of a financial institution.</p>
	 */
	public FinancialInstitutionIdentificationSEPA3() {
	}

	@Override protected BaseElement createChild(ElementParser p, String uri, String localName, String name) throws SAXException {
		if (FinancialInstitutionIdentificationSEPA3_C1.matches(p, uri, localName) && p.allowChild(0)) {
			return this.choice1 = new FinancialInstitutionIdentificationSEPA3_C1();
		}
		return null;
	}

	@Override protected void endElement(ElementParser p) throws SAXException {
		p.checkLastMandatory(0);
	}

	@Override protected void printValue(XmlWriter out) {
		choice1.printValue(out);
	}

}
