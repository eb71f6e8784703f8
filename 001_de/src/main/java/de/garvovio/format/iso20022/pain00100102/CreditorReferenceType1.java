/*
 * Describes a creditor reference type as an exclusive choice between a coded value (Cd) and a
 * proprietary text (Prtry), followed by an optional issuer. The nested choice class recognises and
 * holds whichever one of the two is present. The outer class creates the choice holder when it
 * sees Cd or Prtry, creates Issr on its own, and prints the choice content inline, followed by
 * Issr.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CreditorReferenceType1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Choice between a coded (Cd) and a proprietary (Prtry) reference type.
	 */
	public static class CreditorReferenceType1_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		/**
		 * Reads the value that the SingleElement base stores under the name "Cd". Before this, the
		 * choice must have been made with fromCd or filled from a Cd element.
		 */
		public DocumentType3Code getCd() {
			return get(DocumentType3Code.class, "Cd");
		}

		/**
		 * The factories record the chosen element name together with its value, so each factory
		 * gives a holder that carries exactly one of the two alternatives.
		 */
		public static CreditorReferenceType1_C1 fromCd(DocumentType3Code value) {
			return new CreditorReferenceType1_C1("Cd", value);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static CreditorReferenceType1_C1 fromPrtry(Max35Text value) {
			return new CreditorReferenceType1_C1("Prtry", value);
		}

		protected CreditorReferenceType1_C1(String choice, BaseElement value) {
			super(choice, value);
		}

		public CreditorReferenceType1_C1() {
		}

		/**
		 * Checks only the namespace and the name. It does not consult the parser's sequence state,
		 * so the outer createChild still calls allowChild(0) after a match.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if(parser.isParentUri(uri)) {
				if("Cd".equals(localName))
					return true; 
				if("Prtry".equals(localName))
					return true; 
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
				// Both alternatives pass position 0, the same slot in the sequence, because only
				// one of them may appear. setElement stores the new child under its element name.
				if("Cd".equals(localName) && (parser.allowChild(0)))
					return setElement(localName, new DocumentType3Code());
				if("Prtry".equals(localName) && (parser.allowChild(0)))
					return setElement(localName, new Max35Text());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	/**
	 * This field has no setter. It comes from the constructor or from createChild when matches()
	 * recognises Cd or Prtry.
	 */
	private CreditorReferenceType1_C1 choice1;
	public CreditorReferenceType1_C1 getChoice1() {
		return choice1;
	}

	private Max35Text issr;
	public Max35Text getIssr() {
		return issr;
	}

	public void setIssr(Max35Text value) {
		issr = value;
	}

	public CreditorReferenceType1(CreditorReferenceType1_C1 choice1) {
		this.choice1 = choice1;
	}

	public CreditorReferenceType1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName,
		String qName) throws SAXException {
		// Issr is tested before the choice. It is matched only in the parent namespace at position
		// 1, after the choice at position 0.
		if(parser.isParentUri(uri) && "Issr".equals(localName) && (parser.allowChild(1)))
			return issr = new Max35Text();
		else if(CreditorReferenceType1_C1.matches(parser, uri, localName) && (parser.allowChild(0)))
			return choice1 = new CreditorReferenceType1_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 0 is the choice, the only part that the one-argument constructor requires.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The choice is printed without a wrapper element, so its Cd or Prtry is written straight
		// into this element. choice1 must be set before printing, because it is dereferenced
		// without a null check.
		choice1.printValue(writer);
		writer.writeNamespacedElement(null, "Issr", issr);
	}
}
