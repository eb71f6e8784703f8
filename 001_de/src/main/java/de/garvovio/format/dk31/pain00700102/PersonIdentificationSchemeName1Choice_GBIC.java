/*
 * Wraps a person identification scheme name that here offers only the proprietary text alternative
 * (Prtry). The nested C1 class stores that value. The outer createChild creates a C1 when the
 * incoming tag is Prtry in this element's namespace. C1's createChild then builds the Max35Text
 * under the same name. printValue hands writing to choice1, which must therefore be set before
 * output.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PersonIdentificationSchemeName1Choice_GBIC extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	// ### Elements ### //
	
	private PersonIdentificationSchemeName1Choice_GBIC_C1 choice1;


	// ### Store Data ### //
	
	public PersonIdentificationSchemeName1Choice_GBIC_C1 getChoice1() {
		return this.choice1;
	}

	
	// ### External Choice Elements Portions ### //
	
	public static class PersonIdentificationSchemeName1Choice_GBIC_C1 extends SingleElement {
		
		private static final long serialVersionUID = 1L;
		
		// constructors
		protected PersonIdentificationSchemeName1Choice_GBIC_C1(String name, BaseElement parent) {
			super(name, parent);
		}
		
		// store data
		public Max35Text getPrtry() { return get(Max35Text.class, "Prtry"); }
		public static PersonIdentificationSchemeName1Choice_GBIC_C1 fromPrtry(Max35Text text) { return new PersonIdentificationSchemeName1Choice_GBIC_C1("Prtry", text); }
		
		// Constructor
		public PersonIdentificationSchemeName1Choice_GBIC_C1() {};

		// Methods
		static boolean matches(ElementParser parser, String uri, String localName) {
			if(parser.isParentUri(uri)) {
				if("Prtry".equals(localName)) return true;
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
				// setElement keeps the new text under the tag name Prtry, the same key getPrtry
				// reads.
				if("Prtry".equals(localName) && parser.allowChild(0)) return setElement(localName, new Max35Text());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// Index 0 is the only position used in this choice.
			parser.checkLastMandatory(0);
		}
		
	}
	

	// ### Constructor ### //
	
	public PersonIdentificationSchemeName1Choice_GBIC(PersonIdentificationSchemeName1Choice_GBIC_C1 choice1) {
		this.choice1 = choice1;
	}

	public PersonIdentificationSchemeName1Choice_GBIC() {
	}
	
	// ### Handling ### //
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// A C1 is created only when matches accepts the tag and the parser allows index 0.
		// Otherwise null is returned.
		if(PersonIdentificationSchemeName1Choice_GBIC_C1.matches(parser, uri, localName) && parser.allowChild(0)) return choice1 = new PersonIdentificationSchemeName1Choice_GBIC_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 is used directly, so an instance built with the no-argument constructor and
		// never parsed has nothing to print from.
		choice1.printValue(writer);
	}

}
