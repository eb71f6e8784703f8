/*
 * Remittance information that is either one unstructured text (Ustrd) or one structured block
 * (Strd), kept in a nested SingleElement holder. Parsing first goes through the outer createChild,
 * which checks the name with matches and creates the empty holder. The holder's createChild then
 * records the alternative by its element name with setElement. Printing delegates to the holder,
 * so choice1 must be set first.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Has no content of its own apart from the holder in choice1.
 */
public class RemittanceInformationSEPA1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	public static class RemittanceInformationSEPA1Choice_C1 extends SingleElement {		
		private static final long serialVersionUID = 1L;

		protected RemittanceInformationSEPA1Choice_C1(String name, BaseElement value) {
			super(name, value);
		}
		
		/**
		 * Optional<br/>
		 * Occurs 1 time(s)
		 */
		public Max140Text getUstrd() { return get(Max140Text.class,"Ustrd"); }
	
		/**
		 * Use fromUstrd or fromStrd to build a holder. The name stored here is the key the
		 * matching getter passes to get, so each getter asks for its own alternative's name.
		 */
		public static RemittanceInformationSEPA1Choice_C1 fromUstrd(Max140Text value) { return new RemittanceInformationSEPA1Choice_C1("Ustrd",value); }

		/**
		 * Optional<br/>
		 * Occurs 1 time(s)
		 */
		public StructuredRemittanceInformationSEPA1 getStrd() { return get(StructuredRemittanceInformationSEPA1.class,"Strd"); }
	
		public static RemittanceInformationSEPA1Choice_C1 fromStrd(StructuredRemittanceInformationSEPA1 value) { return new RemittanceInformationSEPA1Choice_C1("Strd",value); }
		
		/**
		 * Empty constructor; only for use for parsing.
		 */	
		public RemittanceInformationSEPA1Choice_C1() {
			super();
		}
	
		/**
		 * Check, if values coming from a parser conform to this element.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			// Accepts either name in the parent namespace, without any position check.
			if (parser.isParentUri(uri)) {
					if ("Ustrd".equals(localName)) {
						return true;
					} else if ("Strd".equals(localName)) {
						return true;
					}
			}
			return false;
		}
	
		/**
		 * Marks this element as a sub sequence.
		 */
		@Override
		protected boolean isSubSequence() {
			return true;
		}
		
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {		
			if (parser.isParentUri(uri)) {
				// Both branches use position 0, so the two alternatives share the single slot.
				if ("Ustrd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName,	new Max140Text());
				} else if ("Strd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName,	new StructuredRemittanceInformationSEPA1());
				}			
			}
	
			return null;
		}
	
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	
	private RemittanceInformationSEPA1Choice_C1 choice1;

	public RemittanceInformationSEPA1Choice_C1 getChoice1() {
		return choice1;
	}

	/**
	 * Full assembly constructor.
	 */
	public RemittanceInformationSEPA1Choice(RemittanceInformationSEPA1Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}	

	/**
	 * Empty constructor; only for use for parsing.
	 */		
	public RemittanceInformationSEPA1Choice() {
		super();
	}	

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,	String localName, String qName) throws SAXException {
		// matches runs before allowChild, so a non-matching name never reaches the position check.
		if (RemittanceInformationSEPA1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1 = new RemittanceInformationSEPA1Choice_C1();
		}
		
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Dereferences choice1 without a null check.
		choice1.printValue(writer);		
	}
	
}
