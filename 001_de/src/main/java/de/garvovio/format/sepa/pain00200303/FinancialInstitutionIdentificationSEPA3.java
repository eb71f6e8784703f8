/*
 * Identifies a financial institution by exactly one of two alternatives, a BIC or an Othr
 * identification, held in the nested choice holder. While parsing, the outer createChild
 * recognises either name through the static matches test, creates an empty holder at position 0
 * and keeps it in choice1. The holder's own createChild then builds the chosen element through
 * setElement. When writing, the outer printValue delegates to the holder, so the choice itself
 * produces no element.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * BaseElement class
 *
 * "FinancialInstitutionIdentificationSEPA3" 
 * valued by "" 
 */
public class FinancialInstitutionIdentificationSEPA3 extends BaseElement {
	private static final long serialVersionUID = 1L;

	// Choice between BIC and Othr
	public static class FinancialInstitutionIdentificationSEPA3_C1  extends SingleElement {
		private static final long serialVersionUID = 1L;
		
		protected  FinancialInstitutionIdentificationSEPA3_C1(String name, BaseElement element) {
			super(name, element);
		}
		
		public BICIdentifier getBIC() {
			return (BICIdentifier) this.get(BICIdentifier.class, "BIC");
		}
		public static FinancialInstitutionIdentificationSEPA3_C1 fromBIC(BICIdentifier element) {
			return new FinancialInstitutionIdentificationSEPA3_C1("BIC", element);
		}
		public OthrIdentification getOthr() {
			return (OthrIdentification) this.get(OthrIdentification.class, "Othr");
		}
		public static FinancialInstitutionIdentificationSEPA3_C1 fromOthr(OthrIdentification element) {
			return new FinancialInstitutionIdentificationSEPA3_C1("Othr", element);
		}

		/**
		 * interner parameterloser Konstruktor zur Deserialisierung
		 */
		public  FinancialInstitutionIdentificationSEPA3_C1() {
		}

		/**
		 * Checks only the namespace and local name; the position check is left to the caller's
		 * allowChild.
		 */
		static  boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("BIC".equals(localName)) {
					return true;
				} else if ("Othr".equals(localName)) {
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
		protected BaseElement createChild(ElementParser parser, String uri,
				String localName, String name) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives use position 0, since only one of them fills the single slot.
				if ("BIC".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new BICIdentifier());
				} else if ("Othr".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new OthrIdentification());
				}
			}
			return null;
		}
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	
	private  FinancialInstitutionIdentificationSEPA3_C1 choice1;
	public  FinancialInstitutionIdentificationSEPA3_C1 getChoice1() {
		return choice1;
	}
	
	/**
	 * parametrisierter Konstruktor
	 * 
	 * @param choice1
	 */
	public  FinancialInstitutionIdentificationSEPA3(
			 FinancialInstitutionIdentificationSEPA3_C1 choice1) {
		this.choice1 = choice1;
	}
	
	/**
	 * interner parameterloser Konstruktor zur Deserialisierung
	 */
	public  FinancialInstitutionIdentificationSEPA3() {
	}

	/*
	 * (non-Javadoc)
	 * @see de.garvovio.ebics.BaseElement#createChild(de.garvovio.ebics.ElementParser, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String name) throws SAXException {
		BaseElement child = null;
		// The holder is created empty here; its BIC or Othr content is created by the holder's own
		// createChild, not by this method.
		if ( FinancialInstitutionIdentificationSEPA3_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			child = choice1 =  new FinancialInstitutionIdentificationSEPA3_C1();
		}
		return child;
	}
	
	/*
	 * (non-Javadoc)
	 * @see de.garvovio.ebics.BaseElement#endElement(de.garvovio.ebics.ElementParser)
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	/*
	 * (non-Javadoc)
	 * @see de.garvovio.ebics.BaseElement#printValue(de.garvovio.ebics.XmlWriter)
	 */
	@Override
	protected void printValue(XmlWriter printer) {
		// Needs choice1 to be set, by the constructor or by parsing; printing an instance without
		// it throws a NullPointerException.
		choice1.printValue(printer);
	}
}
