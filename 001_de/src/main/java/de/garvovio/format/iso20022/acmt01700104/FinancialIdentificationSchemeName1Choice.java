/*
 * Represents a scheme name given either as a Cd code or as a proprietary Prtry text. The outer
 * element spots a Cd or Prtry tag through SchemeNameChoice.matches, creates an empty
 * SchemeNameChoice at index 0 and returns it. The nested class then stores whichever child arrives
 * under its tag name. On output the outer printValue delegates to the nested one, so no wrapper
 * element appears between this element and Cd or Prtry.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FinancialIdentificationSchemeName1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	private SchemeNameChoice choice1;

	public static class SchemeNameChoice extends SingleElement {
		private static final long serialVersionUID = 1L;
		
		/**
		 * Other packages build a choice through fromCd or fromPrtry, which pair the value with its
		 * tag name.
		 */
		protected SchemeNameChoice(String name, BaseElement choice) {
			super(name, choice);
		}

		public ExternalFinancialInstitutionIdentification1Code getCd() {
			return get(ExternalFinancialInstitutionIdentification1Code.class, "Cd");
		}
		
		public static SchemeNameChoice fromCd(ExternalFinancialInstitutionIdentification1Code cd) {
			return new SchemeNameChoice("Cd", cd);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		
		public static SchemeNameChoice fromPrtry(Max35Text prtry) {
			return new SchemeNameChoice("Prtry", prtry);
		}

		public SchemeNameChoice() {
		}

		/**
		 * Repeats the tag test from createChild without the parser's index check, so the outer
		 * class can decide whether to open a choice.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if(parser.isParentUri(uri)) {
				if("Cd".equals(localName)) {
					return true;
				} else if("Prtry".equals(localName)) {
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
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if(parser.isParentUri(uri)) {
				// Both alternatives claim index 0, the same slot, which is also the index
				// endElement checks.
				if("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ExternalFinancialInstitutionIdentification1Code());
				} else if("Prtry".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new Max35Text());
				}
			}
			return null;
		}
		
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	public SchemeNameChoice getChoice1() {
		return choice1;
	}

	public FinancialIdentificationSchemeName1Choice(SchemeNameChoice choice1) {
		this.choice1 = choice1;
	}
	
	public FinancialIdentificationSchemeName1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(SchemeNameChoice.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1 = new SchemeNameChoice();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 must be set before writing, because calling printValue on null throws
		// NullPointerException.
		choice1.printValue(writer);
	}
}
