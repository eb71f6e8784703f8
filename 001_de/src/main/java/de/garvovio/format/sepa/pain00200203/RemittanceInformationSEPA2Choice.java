/*
 * Models a remittance-information choice that holds one of two named elements, Ustrd (free text)
 * or Strd (structured). When parsing, the outer createChild applies the nested class's matches
 * test and, on a hit, creates an empty RemittanceInformationSEPA2Choice_C1 as its child. That
 * nested object is flagged as a sub-sequence and builds the actual Max140Text or
 * StructuredRemittanceInformationSEPA2 under the element's local name. When writing, the outer
 * printValue hands off to the nested object.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

// schema complexType RemittanceInformationSEPA2Choice
public class RemittanceInformationSEPA2Choice extends BaseElement {
	private static final long serialVersionUID = 1L;
		
/**
 * Holds the chosen branch as a single name/value pair. The factory methods and the parse path both
 * store the element under its local name, and the getters pass that same name to get.
 */
public static class RemittanceInformationSEPA2Choice_C1 extends SingleElement {
	private static final long serialVersionUID = 1L;
	
			protected RemittanceInformationSEPA2Choice_C1(String name, BaseElement value) {
				super(name, value);
			}
			
			public Max140Text getUstrd() {
				return get(Max140Text.class, "Ustrd");
			}
			
			public static RemittanceInformationSEPA2Choice_C1 fromUstrd(Max140Text value) {
				return new RemittanceInformationSEPA2Choice_C1("Ustrd", value);
			}
			public StructuredRemittanceInformationSEPA2 getStrd() {
				return get(StructuredRemittanceInformationSEPA2.class, "Strd");
			}
			
			public static RemittanceInformationSEPA2Choice_C1 fromStrd(StructuredRemittanceInformationSEPA2 value) {
				return new RemittanceInformationSEPA2Choice_C1("Strd", value);
			}
	
	public RemittanceInformationSEPA2Choice_C1() {}
    /**
     * The outer createChild calls this so that it only creates the holder for names the holder's
     * own createChild also accepts. Any other namespace or name gives false.
     */
    static boolean matches(ElementParser parser, String nsUri, String localName) {
		if (!parser.isParentUri(nsUri)) return false;
		
		if ("Ustrd".equals(localName)) return true;
		if ("Strd".equals(localName)) return true;
		
		return false;
	}
	
	@Override
    protected boolean isSubSequence() {
		return true;
	}
	
	@Override
    protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {		 	
		if (!parser.isParentUri(nsUri)) return null;

		// Both branches ask allowChild for slot 0, so the two names compete for the same position.
		// setElement records the name and returns the new child for the parser to fill.
		if ("Ustrd".equals(localName) && parser.allowChild(0)) return setElement(localName, new Max140Text());
		if ("Strd".equals(localName) && parser.allowChild(0)) return setElement(localName, new StructuredRemittanceInformationSEPA2());
		return null;
	}

	@Override
    protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);		
	}

}	
	
			private RemittanceInformationSEPA2Choice_C1 choice1;
	public RemittanceInformationSEPA2Choice_C1 getChoice1() {
        return choice1;
    }
	public RemittanceInformationSEPA2Choice(RemittanceInformationSEPA2Choice_C1 choice1) {
		super();
		this.choice1 = choice1; 
	}
	
	public RemittanceInformationSEPA2Choice() {}
	
	@Override
    protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {		 	
		// The holder is assigned to choice1 inside the return, so getChoice1 can reach it after
		// parsing.
		if (RemittanceInformationSEPA2Choice_C1.matches(parser, nsUri, localName) && parser.allowChild(0)) return (choice1 = new RemittanceInformationSEPA2Choice_C1());
		return null;
	}

	@Override
    protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);		
	}
	
	@Override
    protected void printValue(XmlWriter writer) {
		// choice1 is dereferenced directly, so it must be set through the constructor or by
		// parsing before printing.
		choice1.printValue(writer);
	}
}
