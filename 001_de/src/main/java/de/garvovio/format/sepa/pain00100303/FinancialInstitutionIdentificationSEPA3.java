/*
 * Identifies a financial institution through a choice between a BIC and an Othr identification,
 * held in the nested choice class. The outer createChild only asks matches whether the element
 * belongs to the choice and then creates an empty holder. The holder's own createChild builds the
 * actual value and records it by name with setElement. printValue hands writing straight to that
 * holder.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentificationSEPA3 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Choice holder built on SingleElement: the value is stored and read under its element name,
	 * BIC or Othr, through setElement and get.
	 */
	public static class FinancialInstitutionIdentificationSEPA3_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;
		
		protected FinancialInstitutionIdentificationSEPA3_C1(String choice, BaseElement value) {
			super(choice, value);
		}

		public BICIdentifier getBIC() {
			return get(BICIdentifier.class, "BIC");
		}
		
		/**
		 * fromBIC and fromOthr pair a value with its element name when building a document, while
		 * the public no-argument constructor serves parsing.
		 */
		public static FinancialInstitutionIdentificationSEPA3_C1 fromBIC(BICIdentifier identifier) {
			return new FinancialInstitutionIdentificationSEPA3_C1("BIC", identifier);
		}

		public OthrIdentification getOthr() {
			return get(OthrIdentification.class, "Othr");
		}
		
		public static FinancialInstitutionIdentificationSEPA3_C1 fromOthr(OthrIdentification identification) {
			return new FinancialInstitutionIdentificationSEPA3_C1("Othr", identification);
		}
		
		public FinancialInstitutionIdentificationSEPA3_C1() {
			super();
		}

		/**
		 * Name and namespace test with no side effects, so the outer element can decide whether to
		 * create a holder.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("BIC".equals(localName))
					return true;
				else if ("Othr".equals(localName))
					return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives pass index 0 because they fill the same single slot.
				if ("BIC".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new BICIdentifier());
				}
				else if ("Othr".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new OthrIdentification());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser)
			throws SAXException {
			parser.checkLastMandatory(0);
		}
		
	}
	
	private FinancialInstitutionIdentificationSEPA3_C1 choice1;
	
	public FinancialInstitutionIdentificationSEPA3_C1 getChoice1() {
		return choice1;
	}

	public FinancialInstitutionIdentificationSEPA3(FinancialInstitutionIdentificationSEPA3_C1 choice1) {
		this.choice1 = choice1;
	}

	public FinancialInstitutionIdentificationSEPA3() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
		throws SAXException {
		if (FinancialInstitutionIdentificationSEPA3_C1.matches(parser, uri, localName)) {
			if (parser.allowChild(0)) {
				choice1 = new FinancialInstitutionIdentificationSEPA3_C1();
				return choice1;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser)	throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		// This class writes no element name for the holder itself, and choice1 must be set before
		// this call because it is dereferenced directly.
		choice1.printValue(out);
	}

}
