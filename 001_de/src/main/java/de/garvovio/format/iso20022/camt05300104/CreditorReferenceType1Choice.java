/*
 * Represents a choice between a DocumentType3Code (Cd) and a Prtry text. The outer element
 * recognises the tag through the nested wrapper's matches and creates the wrapper. The wrapper's
 * createChild then creates the chosen child and stores it by name. Output goes through the
 * wrapper, so a hand-built instance needs a wrapper from fromCd or fromPrtry.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditorReferenceType1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Wraps one name and element pair. The factories pair Cd with DocumentType3Code and Prtry with
	 * Max35Text, the same pairing createChild uses when parsing.
	 */
	public static class CreditorReferenceType1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected CreditorReferenceType1Choice_C1(String key, BaseElement value) {
			super(key, value);
		}


		public DocumentType3Code getCd() { return get(DocumentType3Code.class, "Cd"); }
		public static CreditorReferenceType1Choice_C1 fromCd(DocumentType3Code value) { return new CreditorReferenceType1Choice_C1("Cd", value); }

		public Max35Text getPrtry() { return get(Max35Text.class, "Prtry"); }
		public static CreditorReferenceType1Choice_C1 fromPrtry(Max35Text value) { return new CreditorReferenceType1Choice_C1("Prtry", value); }

		public CreditorReferenceType1Choice_C1() {
		}

		/**
		 * Must name the same tags as createChild below; a tag in another namespace than the
		 * parent's returns false.
		 */
		static boolean matches(ElementParser parser, String parentUri, String localName) {
			if( parser.isParentUri(parentUri) ) {
				if( "Cd".equals(localName) )
					return true;
				if( "Prtry".equals(localName) )
					return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String rawName) throws SAXException {
			if( parser.isParentUri(parentUri) ) {
				if( "Cd".equals(localName) && parser.allowChild(0) )
					return setElement(localName, new DocumentType3Code());
				if( "Prtry".equals(localName) && parser.allowChild(0) )
					return setElement(localName, new Max35Text());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	private CreditorReferenceType1Choice_C1 choice1;
	public CreditorReferenceType1Choice_C1 getChoice1() { return choice1; }

	public CreditorReferenceType1Choice(CreditorReferenceType1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public CreditorReferenceType1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String rawName) throws SAXException {
		// Creation and assignment happen together, so the returned object is the one printed
		// later.
		if( CreditorReferenceType1Choice_C1.matches(parser, parentUri, localName) && parser.allowChild(0) )
			return choice1 = new CreditorReferenceType1Choice_C1();

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Needs choice1 set, or this throws NullPointerException.
		choice1.printValue(writer);
	}
}
