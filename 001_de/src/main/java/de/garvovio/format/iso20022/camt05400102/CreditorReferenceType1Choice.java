/*
 * Holds a creditor reference type given either as a Cd document type code or as a Prtry text. The
 * outer createChild uses the static CreditorReferenceType1Choice_C1.matches to spot either name in
 * the parent namespace and, when allowChild(0) accepts, keeps a new
 * CreditorReferenceType1Choice_C1 in choice1. That object then creates the actual value and stores
 * it under its name through setElement. printValue writes only what choice1 writes.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CreditorReferenceType1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	public static class CreditorReferenceType1Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		/**
		 * Despite the parameter name, the second argument is the chosen value, passed to
		 * SingleElement together with the name it is written under, as fromCd and fromPrtry show.
		 */
		protected CreditorReferenceType1Choice_C1(String name, BaseElement parent) {
			super(name, parent);
		}

		public DocumentType3Code getCd() {
			return get(DocumentType3Code.class, "Cd");
		}

		public static CreditorReferenceType1Choice_C1 fromCd(DocumentType3Code cd) {
			return new CreditorReferenceType1Choice_C1("Cd", cd);
		}
		
		/**
		 * Reference information, as provided by the creditor, to allow the identification of the
underlying documents. Proprietary document type code.
		 */
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		/**
		 * Reference information, as provided by the creditor, to allow the identification of the
underlying documents. Proprietary document type code.
		 */
		public static CreditorReferenceType1Choice_C1 fromPrtry(Max35Text prtry) {
			return new CreditorReferenceType1Choice_C1("Prtry", prtry);
		}
		

		public CreditorReferenceType1Choice_C1(){
		}

		/**
		 * Static so it can be asked before any choice object exists; returns false for any
		 * namespace other than the parent's.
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
		protected BaseElement createChild(ElementParser parser, String uri,
				String localName, String qName) throws SAXException {
			if(parser.isParentUri(uri)) {
				// Cd and Prtry both use position 0, since they are alternatives for one slot.
				if("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new DocumentType3Code());
				}
				if("Prtry".equals(localName) && parser.allowChild(0)) {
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

	private CreditorReferenceType1Choice_C1 choice1;

	public CreditorReferenceType1Choice_C1 getChoice1() {
		return choice1;
	}
	
	/**
	 * Constructor that just sets the element for {@link #choice1}.
	 * @param choice1
	 */
	public CreditorReferenceType1Choice(CreditorReferenceType1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	
	public CreditorReferenceType1Choice() {};
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if(CreditorReferenceType1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1 = new CreditorReferenceType1Choice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Throws NullPointerException if choice1 is still null, as after the no-argument
		// constructor with nothing parsed.
		choice1.printValue(writer);
	}

}
