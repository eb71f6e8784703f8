/*
 * Models a choice between a code (Cd) and a proprietary text (Prtry). The outer element holds one
 * nested C1 object. When parsing meets Cd or Prtry, the outer createChild uses the static matches
 * test to create a C1. C1's own createChild then builds the actual value and stores it with
 * setElement under the element name. Printing delegates to C1's printValue. The fromCd and
 * fromPrtry factories build a C1 directly when a message is created in code.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditorReferenceType1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	public static class CreditorReferenceType1Choice_C1 extends SingleElement {
			private static final long serialVersionUID = 1L;
		protected CreditorReferenceType1Choice_C1(String name,
				BaseElement value) {
			super(name, value);
		}

		public DocumentType3Code getCd() {
			return get(DocumentType3Code.class, "Cd");
		}

		public static CreditorReferenceType1Choice_C1 fromCd(DocumentType3Code value) {
			return new CreditorReferenceType1Choice_C1("Cd", value);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static CreditorReferenceType1Choice_C1 fromPrtry(Max35Text value) {
			return new CreditorReferenceType1Choice_C1("Prtry", value);
		}

		public CreditorReferenceType1Choice_C1() {
			super();
		}

		/**
		 * It tests only the namespace and name, with no allowChild call, so the outer element can
		 * check that the name belongs to this choice before creating C1.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName)) {
					return true;
				}
				if ("Prtry".equals(localName)) {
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
		protected BaseElement createChild(final ElementParser parser,
				final String uri, final String localName, final String qName)
				throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives pass position 0, the same slot.
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new DocumentType3Code());
				}
				if ("Prtry".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new Max35Text());
				}
			}
			return null;
		}

		@Override
		protected void endElement(final ElementParser parser)
				throws SAXException {
			parser.checkLastMandatory(0);
		}
	};

	private CreditorReferenceType1Choice_C1 choice1;

	public CreditorReferenceType1Choice_C1 getChoice1() {
		return choice1;
	}

	public CreditorReferenceType1Choice(CreditorReferenceType1Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public CreditorReferenceType1Choice() {
		super();
	}

	@Override
	protected BaseElement createChild(final ElementParser parser,
			final String uri, final String localName, final String qName)
			throws SAXException {
		if (CreditorReferenceType1Choice_C1.matches(parser,uri,localName) && parser.allowChild(0)) {
			return choice1 = new CreditorReferenceType1Choice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		// choice1 must be set by the constructor or by parsing before printing. With the
		// no-argument constructor and no parsing it is null, and this call throws
		// NullPointerException.
		choice1.printValue(writer);
	}
}
