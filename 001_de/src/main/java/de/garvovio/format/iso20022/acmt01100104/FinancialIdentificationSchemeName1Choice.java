/*
 * Wraps a choice between a code (Cd) and a proprietary name (Prtry) for an identification scheme.
 * The choice has no tag of its own: when a Cd or Prtry child arrives, Selection.matches lets
 * createChild start a Selection. Selection.createChild then creates the concrete value for Cd or
 * Prtry and stores it under that name through setElement. printValue hands writing straight to the
 * selection, so no wrapper tag is written, and endElement requires index 0 to have been filled.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Name of the identification scheme, either as a code or as a proprietary name.
 */
public class FinancialIdentificationSchemeName1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	public static class Selection extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected Selection(String name, BaseElement element) {
			super(name, element);
		}
		/**
		 * Name of the identification scheme.
		 */
		public ExternalFinancialInstitutionIdentification1Code getCd() {
			return get(ExternalFinancialInstitutionIdentification1Code.class, "Cd");
		}
		/**
		 * fromCd and fromPrtry record the same names that getCd and getPrtry later look up, so a
		 * selection built here reads back through the matching getter.
		 */
		public static Selection fromCd(ExternalFinancialInstitutionIdentification1Code code) {
			return new Selection("Cd", code);
		}

		/**
		 * Proprietary name of the identification scheme.
		 */
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		public static Selection fromPrtry(Max35Text text) {
			return new Selection("Prtry", text);
		}
		
		public Selection(){}

		/**
		 * Checks only the namespace and the local name, not allowChild. This lets the outer
		 * createChild decide whether a Selection should start before it asks the parser to accept
		 * index 0.
		 */
		static boolean matches(ElementParser parser, String uri, String local) {
			if(parser.isParentUri(uri)) {
				if("Cd".equals(local)) return true;
				if("Prtry".equals(local)) return true;
			}
			return false;
		}
		
		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String local, String qName) throws SAXException {
			if(parser.isParentUri(uri)) {
				// Cd and Prtry both use index 0, the single slot of this choice, and each stores
				// its value under its own local name through setElement.
				if("Cd".equals(local) && parser.allowChild(0))
					return setElement(local, new ExternalFinancialInstitutionIdentification1Code());
				if("Prtry".equals(local) && parser.allowChild(0)) 
					return setElement(local, new Max35Text());
			}
			return null;
		}
		
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	
	private Selection choice1; 
	public Selection getChoice1() {
		return choice1;
	}
	
	public FinancialIdentificationSchemeName1Choice(Selection choice1) {
		this.choice1 = choice1;
	}
	
	public FinancialIdentificationSchemeName1Choice() {}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String local, String qName)
			throws SAXException {
		if(Selection.matches(parser, uri, local) && parser.allowChild(0))
			return choice1 = new Selection();

		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 must be set, by the constructor or by parsing, before printing, since printValue
		// calls it without a check.
		choice1.printValue(writer);
	}
}
