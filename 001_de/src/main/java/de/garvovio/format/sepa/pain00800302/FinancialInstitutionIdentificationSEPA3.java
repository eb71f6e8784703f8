/*
 * Parses and writes an element whose content is one of two alternatives, BIC or Othr, held through
 * the nested choice class. The outer createChild only recognises the start tag and hands back an
 * empty choice object. The choice object's own createChild then builds the concrete value and
 * records it with setElement under the tag's local name. The getters read it back by that same
 * name. On output the outer element delegates straight to the choice.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Unambiguous identification of a financial institution.
 * 
 * Definition:
 * Unique and unambiguous identification of a financial institution.
 * 
 */
public class FinancialInstitutionIdentificationSEPA3 extends BaseElement {
	private static final long serialVersionUID = 1;
	/** Choice of BIC or Othr */
	public static class FinancialInstitutionIdentificationSEPA3_C1 extends SingleElement {
		private static final long serialVersionUID = 1;
		protected FinancialInstitutionIdentificationSEPA3_C1(String name, BaseElement element) {
			super(name, element);
		}
		public BICIdentifier getBIC() {return get(BICIdentifier.class, "BIC");}
		public static FinancialInstitutionIdentificationSEPA3_C1 fromBIC(BICIdentifier bic) {
			return new FinancialInstitutionIdentificationSEPA3_C1("BIC", bic);
		}
		/** Othr alternative */
		public OthrIdentification getOthr() {return get(OthrIdentification.class, "Othr");}
		public static FinancialInstitutionIdentificationSEPA3_C1 fromOthr(OthrIdentification othr) {
			return new FinancialInstitutionIdentificationSEPA3_C1("Othr", othr);
		}
		public FinancialInstitutionIdentificationSEPA3_C1() {
		}
		/**
		 * The outer createChild also uses this test, so the two tag names accepted there and here
		 * stay the same. The URI must also be the parent's.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("BIC".equals(localName)) return true;
				if ("Othr".equals(localName)) return true;
			}
			return false;
		}
		@Override
		protected boolean isSubSequence() {
			return true;
		}
		@Override
		protected BaseElement createChild(ElementParser parser, String uri,
				String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)){
				if ("BIC".equals(localName)) {
					// Both alternatives pass index 0, because either one fills the same single
					// slot.
					if (parser.allowChild(0)) return setElement(localName,new BICIdentifier());
				}
				if ("Othr".equals(localName)) {
					if (parser.allowChild(0)) return setElement(localName,new OthrIdentification());
				}
			}
			return null;
		}
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	
	private FinancialInstitutionIdentificationSEPA3_C1 choice1;
	public FinancialInstitutionIdentificationSEPA3_C1 getChoice1() {return choice1;}

	public FinancialInstitutionIdentificationSEPA3(
			FinancialInstitutionIdentificationSEPA3_C1 choice1) {
		super();
		this.choice1 = choice1;
	}
	
	public FinancialInstitutionIdentificationSEPA3() {
		super();
	}
		
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (FinancialInstitutionIdentificationSEPA3_C1.matches(parser, uri, localName)) {
			if (parser.allowChild(0)) return choice1 = new FinancialInstitutionIdentificationSEPA3_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
		
	}
		
	@Override
	protected void printValue(XmlWriter out) {
		// Calls the choice's printValue directly instead of writing it as a named child, so this
		// class emits no tag for the choice itself. choice1 must have been set by the constructor
		// or by parsing, or this throws NullPointerException.
		choice1.printValue(out);
	}
}
