/*
 * Represents a value given either as Cd, holding an
 * ExternalFinancialInstrumentIdentificationType1Code, or as Prtry, holding a Max35Text. The outer
 * element holds one IdentificationSource3Choice_C1, which stores the chosen value under its
 * element name. During parsing, the outer createChild uses matches to recognise either tag and
 * returns a fresh C1, whose own createChild then builds the typed value. Printing delegates
 * straight to the C1.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class IdentificationSource3Choice extends BaseElement {
	private static final long serialVersionUID = 1L;
	public static class IdentificationSource3Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		protected IdentificationSource3Choice_C1(String localName, BaseElement data) {
			super(localName, data);
		}
		public ExternalFinancialInstrumentIdentificationType1Code getCd() {
			return get(ExternalFinancialInstrumentIdentificationType1Code.class, "Cd");
		}
		/**
		 * This factory stores the value under the name Cd, which is the name getCd later passes to
		 * get.
		 */
		public static IdentificationSource3Choice_C1 fromCd(ExternalFinancialInstrumentIdentificationType1Code data) {
			return new IdentificationSource3Choice_C1(	"Cd", data);
		}
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		public static IdentificationSource3Choice_C1 fromPrtry(Max35Text data) {
			return new IdentificationSource3Choice_C1(	"Prtry", data);
		}
		public IdentificationSource3Choice_C1() {
		}
		/**
		 * This is static so that the outer class can test a tag before any C1 exists. It checks
		 * only the namespace and the name, and leaves the position check to allowChild in the
		 * callers.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName)) return true;
				if ("Prtry".equals(localName)) return true;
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
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ExternalFinancialInstrumentIdentificationType1Code());
				}
				// Both alternatives ask allowChild for index 0, because they compete for the same
				// single position.
				if ("Prtry".equals(localName) && parser.allowChild(0)) {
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
	private IdentificationSource3Choice_C1 choice1;
	public IdentificationSource3Choice_C1 getChoice1() {
		return this.choice1;
	}
	public IdentificationSource3Choice(IdentificationSource3Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	public IdentificationSource3Choice() {
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		// choice1 is assigned the still-empty C1 and returned, and its content arrives later
		// through C1.createChild.
		if (IdentificationSource3Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1 = new IdentificationSource3Choice_C1();
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	@Override
	protected void printValue(XmlWriter writer) {
		// Writes the chosen alternative with no tag of its own, so choice1 must be set, by parsing
		// or the one-argument constructor, before this runs.
		choice1.printValue(writer);
	}
}
