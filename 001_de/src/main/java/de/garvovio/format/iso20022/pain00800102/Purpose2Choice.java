/*
 * Models a purpose given either as a code (Cd) or as free text (Prtry), kept in the nested
 * SingleElement holder. While parsing, the outer createChild makes the holder when matches accepts
 * the tag, and the holder's own createChild then builds the value and stores it with setElement.
 * When building in code, the fromCd and fromPrtry factories pair the element name with its value
 * instead. printValue passes writing straight to the holder.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Purpose of the credit transfer, in a coded form or as a text.
 */
public class Purpose2Choice extends BaseElement {
	private static final long serialVersionUID = 1L;
    /**
     * Choice between a coded or a free text Purpose.
     */
    public static class Purpose2Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		protected Purpose2Choice_C1(String name, BaseElement parent) {
			super(name, parent);
		}

        public ExternalPurpose1Code getCd() {
			return get(ExternalPurpose1Code.class,"Cd");
		}	
		
        public static Purpose2Choice_C1 fromCd(ExternalPurpose1Code cd) {
			// The name given here is the same "Cd" that getCd asks for, so the value built here is
			// what getCd reads back.
			return new Purpose2Choice_C1("Cd", cd);
		}
		
		public Max35Text getPrtry() {
			return get(Max35Text.class,"Prtry");
		}
		
        public static Purpose2Choice_C1 fromPrtry(Max35Text prtry) {
			return new Purpose2Choice_C1("Prtry", prtry);
		}
		
		
		public Purpose2Choice_C1() {
			super();
		}
		
		/**
		 * The outer createChild uses this test before it creates a holder, so its names must match
		 * the ones accepted in createChild below. It checks only namespace and name.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if ( parser.isParentUri(uri) ) {
				if( "Cd".equals(localName)) {
					return true;
				}
				if( "Prtry".equals(localName)) {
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
		protected BaseElement createChild(ElementParser parser, String uri,
				String localName, String qName) throws SAXException {
			if ( parser.isParentUri(uri) ) {
				// Cd and Prtry both ask the parser for slot 0, the holder's only slot.
				if( "Cd".equals(localName) && parser.allowChild(0)) {
					ExternalPurpose1Code retval = new ExternalPurpose1Code();
					return setElement(localName, retval);
				}
			
				if( "Prtry".equals(localName) && parser.allowChild(0)) {
					Max35Text retval = new Max35Text();
					return setElement(localName, retval);
				}
			}
			return null;
		}
		

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}


	private Purpose2Choice_C1 choice1;

    public Purpose2Choice_C1 getChoice1() {
		return choice1;
	}

	public Purpose2Choice(Purpose2Choice_C1 choice) {
        this.choice1 = choice;
    }
    
    public Purpose2Choice() {
	}
    

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		// The same holder type is created for either name; which value it carries is settled by
		// the holder's own createChild.
		if ( Purpose2Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return  choice1 = new Purpose2Choice_C1();
		}
		
		return null;
	}


	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 must already be set, through the choice constructor or by parsing, before this
		// is called.
		choice1.printValue(writer);
	}
}
