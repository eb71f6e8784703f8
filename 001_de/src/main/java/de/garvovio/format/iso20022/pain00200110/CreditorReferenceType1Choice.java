/*
 * Models a choice that holds one of two alternatives, a Cd code or a Prtry text. The outer element
 * owns one nested holder. While parsing, the outer createChild creates that holder when Cd or
 * Prtry arrives, and the holder's own createChild builds the concrete child and stores it under
 * its element name through setElement. Code that builds the element instead calls fromCd or
 * fromPrtry and passes the result to the constructor. printValue hands all writing to the holder.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CreditorReferenceType1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	//
	// Choice
	//

	public static class CreditorReferenceType1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected CreditorReferenceType1Choice_C1(String selectedName,
				BaseElement selectedElement) {
			super(selectedName, selectedElement);
		}

		//
		// Getter and Constructor for each alternative
		//

		// Simple Type
		public DocumentType3Code getCd() {
			return get(DocumentType3Code.class, "Cd");
		}

		// Simple Type
		public static CreditorReferenceType1Choice_C1 fromCd(
				DocumentType3Code cd) {
			return new CreditorReferenceType1Choice_C1("Cd", cd);
		}

		// Simple Type
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		// Simple Type
		public static CreditorReferenceType1Choice_C1 fromPrtry(
				Max35Text prtry) {
			return new CreditorReferenceType1Choice_C1("Prtry", prtry);
		}

		public CreditorReferenceType1Choice_C1() {
			super();
		}

		/**
		 * Whether the element starts one of the alternatives of this choice
		 */
		static boolean matches(ElementParser ep, String namespaceURI,
				String localName) {
			if (ep.isParentUri(namespaceURI)) {
				if ("Cd".equals(localName)) {
					return true;
				} else if ("Prtry".equals(localName)) {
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
		protected BaseElement createChild(ElementParser ep, String namespaceURI,
				String localName, String qName) throws SAXException {
			if (ep.isParentUri(namespaceURI)) {
				if ("Cd".equals(localName) && ep.allowChild(0)) {
					DocumentType3Code child = new DocumentType3Code();
					// Both branches store the new child together with its element name through
					// setElement and return setElement's result to the parser.
					return setElement(localName, child);
				} else if ("Prtry".equals(localName) && ep.allowChild(0)) {
					Max35Text child = new Max35Text();
					return setElement(localName, child);
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser ep) throws SAXException {
			ep.checkLastMandatory(0);
		}
	}

	//
	// Choice
	//

	private CreditorReferenceType1Choice_C1 choice1; // 1..1

	// Getter
	public CreditorReferenceType1Choice_C1 getChoice1() {
		return choice1;
	}

	/**
	 * Use this with fromCd or fromPrtry to build the element in code. The no-argument constructor
	 * below serves parsing.
	 */
	public CreditorReferenceType1Choice(CreditorReferenceType1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	//
	// Writing
	//

	public CreditorReferenceType1Choice() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser ep, String namespaceURI,
			String localName, String qName) throws SAXException {
		// The outer element only recognises the names through matches. The actual Cd or Prtry
		// child is built later, in the holder's createChild.
		if (CreditorReferenceType1Choice_C1.matches(ep, namespaceURI, localName)
				&& ep.allowChild(0)) {
			choice1 = new CreditorReferenceType1Choice_C1();
			return choice1;
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser ep) throws SAXException {
		ep.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		// choice1 must be set before printing, either through the constructor or by parsing, or
		// this call throws NullPointerException.
		choice1.printValue(out);
	}
}
