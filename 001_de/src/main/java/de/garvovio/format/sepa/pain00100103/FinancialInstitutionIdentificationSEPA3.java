/*
 * Financial institution identification whose content is a choice between a BIC and an Othr block,
 * held in the nested choice class. While parsing, the outer createChild uses the static matches
 * test to spot either alternative and creates an empty choice at slot 0. The choice's own
 * createChild then stores the actual BICIdentifier or OthrIdentification under its tag name, and
 * endElement on each level checks slot 0.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentificationSEPA3 extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Holds one alternative, keyed by its tag name. The fromBIC and fromOthr factories build a
	 * filled choice for writing a message.
	 */
	public static class FinancialInstitutionIdentificationSEPA3_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected FinancialInstitutionIdentificationSEPA3_C1(String name, BaseElement element) {
			super(name, element);
		}
		
		public BICIdentifier getBIC() {
			// Looks up the held element by the name BIC and the expected class.
			return this.get(BICIdentifier.class, "BIC");
		}

		public static FinancialInstitutionIdentificationSEPA3_C1 fromBIC(BICIdentifier value) {
			return new FinancialInstitutionIdentificationSEPA3_C1("BIC", value);
		}

		public OthrIdentification getOthr() {
			return this.get(OthrIdentification.class, "Othr");
		}

		public static FinancialInstitutionIdentificationSEPA3_C1 fromOthr(OthrIdentification value) {
			return new FinancialInstitutionIdentificationSEPA3_C1("Othr", value);
		}

		public FinancialInstitutionIdentificationSEPA3_C1() { super(); }

		/**
		 * Decides, before any object exists, whether a tag belongs to this choice: it returns true
		 * only for BIC or Othr in the parent namespace.
		 */
		static boolean matches(ElementParser parser, String namespaceURI, String localName) {
			if (parser.isParentUri(namespaceURI)) {
				if ("BIC".equals(localName)) {
					return true;
				}
				if ("Othr".equals(localName)) {
					return true;
				}
			}
			
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			// Tells the base class that this choice is a sub-sequence inside its parent.
			return true;
		}
		
		@Override
		protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName,
				String qName) throws SAXException {
			BaseElement child = null;
			if (parser.isParentUri(namespaceURI)) {
				if ("BIC".equals(localName)) {
					if (parser.allowChild(0)) {
						child = setElement(localName, new BICIdentifier());
					}
				}
				// Both alternatives claim slot 0 because only one of them belongs in the choice.
				// The names differ, so at most one branch runs per call.
				if ("Othr".equals(localName)) {
					if (parser.allowChild(0)) {
						child = setElement(localName, new OthrIdentification());
					}
				}
			}
			
			return child;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
		
	}

	private FinancialInstitutionIdentificationSEPA3_C1 choice1;

    public FinancialInstitutionIdentificationSEPA3_C1 getChoice1() {
        return choice1;
    }

	public FinancialInstitutionIdentificationSEPA3(
			FinancialInstitutionIdentificationSEPA3_C1 choice1) {
		this.choice1 = choice1;
	}

	public FinancialInstitutionIdentificationSEPA3() {
		super();
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName,
			String qName) throws SAXException {
		BaseElement child = null;
		
		// The choice object is created on the first alternative tag, and its own createChild later
		// stores the concrete element.
		if (FinancialInstitutionIdentificationSEPA3_C1.matches(parser, namespaceURI, localName)) {
			if (parser.allowChild(0)) {
				child = choice1 = new FinancialInstitutionIdentificationSEPA3_C1();
			}
		}
		
		return child;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		
		// The call goes straight to the choice instead of through writeNamespacedElement, so the
		// output has the alternative's own tag and no enclosing tag named after the choice.
		choice1.printValue(writer);
	}

}
