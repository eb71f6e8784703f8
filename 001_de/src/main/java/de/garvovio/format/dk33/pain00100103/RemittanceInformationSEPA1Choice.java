/*
 * Models remittance information as a choice between unstructured text, Ustrd, and a structured
 * block, Strd. The outer createChild asks the nested holder's matches whether an incoming name
 * belongs to the choice, then opens an empty holder whose own createChild builds the chosen child.
 * For output, a holder from fromUstrd or fromStrd is passed to the one-argument constructor, and
 * printValue delegates to the holder.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class RemittanceInformationSEPA1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 * Null after the no-argument constructor until parsing meets Ustrd or Strd.
	 */
	private RemittanceInformationSEPA1Choice_C1 choice1;
	
	/**
	 * Stores one branch as its element name plus content; each getter reads the content under its
	 * own name.
	 */
	public static class RemittanceInformationSEPA1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		protected RemittanceInformationSEPA1Choice_C1(String localName, BaseElement element) {
			super(localName, element);
		}
		public Max140Text getUstrd() {
			return get(Max140Text.class, "Ustrd");
		}
		/**
		 * Pairs the text with the name Ustrd. For example, fromUstrd(t) makes getUstrd return t.
		 */
		public static RemittanceInformationSEPA1Choice_C1 fromUstrd(Max140Text element) {
			return new RemittanceInformationSEPA1Choice_C1("Ustrd", element);
		}
		public StructuredRemittanceInformationSEPA1 getStrd() {
			return get(StructuredRemittanceInformationSEPA1.class, "Strd");
		}
		public static RemittanceInformationSEPA1Choice_C1 fromStrd(StructuredRemittanceInformationSEPA1 element) {
			return new RemittanceInformationSEPA1Choice_C1("Strd", element);
		}
		
		public RemittanceInformationSEPA1Choice_C1() {
		}
		
		/**
		 * Must list exactly the names that createChild below can build, because the outer class
		 * relies on this test alone to open a holder.
		 */
		static boolean matches(ElementParser parser, String namespaceURI, String localName) {
			if (parser.isParentUri(namespaceURI)) {
				if ("Ustrd".equals(localName)) 
					return true;
				if ("Strd".equals(localName)) 
					return true;
			}
			return false;
		}
		
		@Override
		protected boolean isSubSequence() {
			return true;
		}

		/**
		 * Both alternatives check slot 0, since a message carries only one of them. Unknown names
		 * or a foreign namespace return null.
		 */
		@Override
		protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
			if (parser.isParentUri(namespaceURI)) {
				if ("Ustrd".equals(localName) && parser.allowChild(0)) 
					return setElement(localName, new Max140Text());
				if ("Strd".equals(localName) && parser.allowChild(0)) 
					return setElement(localName, new StructuredRemittanceInformationSEPA1());
			}				
			return null;
		}
		
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	public RemittanceInformationSEPA1Choice_C1 getChoice1() {
		return choice1;
	}
	public RemittanceInformationSEPA1Choice(RemittanceInformationSEPA1Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	
	public RemittanceInformationSEPA1Choice() {
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		// Each accepted name creates a fresh holder and replaces any earlier one.
		if (RemittanceInformationSEPA1Choice_C1.matches(parser, namespaceURI, localName) && parser.allowChild(0)) {
			choice1 = new RemittanceInformationSEPA1Choice_C1();
			return choice1;
		}
		return null;
	}

	/**
	 * Closing this element checks that slot 0, the choice, was filled.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}

}
