/*
 * Models an element whose content is exactly one of Cd, a coded purpose, or Prtry, a text. The
 * outer class holds a single wrapper, Purpose2Choice_C1, which stores whichever alternative
 * appears under its tag name. During parsing the outer createChild creates an empty wrapper when
 * Cd or Prtry starts, and the wrapper's createChild builds the chosen child. When writing, the
 * outer printValue delegates straight to the wrapper, so no extra tag surrounds the alternative.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Purpose2Choice extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	//extends choice(Cd,0,true,Prtry,0,true)
	public static class Purpose2Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
	
		protected Purpose2Choice_C1(String name, BaseElement value) { super(name, value); }

		//Cd
		public ExternalPurpose1Code getCd() { return super.get(ExternalPurpose1Code.class, "Cd"); }
		public static Purpose2Choice_C1 fromCd(ExternalPurpose1Code cd) { return new Purpose2Choice_C1("Cd", cd); }
		
		//Prtry
		public Max35Text getPrtry() { return super.get(Max35Text.class, "Prtry"); }
		public static Purpose2Choice_C1 fromPrtry(Max35Text prtry) { return new Purpose2Choice_C1("Prtry", prtry); }
		
		public Purpose2Choice_C1() {}
		
		/**
		 * Checks only namespace and name, without calling allowChild; the outer createChild uses
		 * it to recognize either alternative.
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
		protected boolean isSubSequence() { return true; }

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName,
				String qName) throws SAXException {
			if(parser.isParentUri(uri)) {
				// Both alternatives use index 0 because they compete for the same single slot;
				// setElement records the tag name with the value so getCd and getPrtry can look it
				// up by name.
				if("Cd".equals(localName) && parser.allowChild(0))
					return this.setElement(localName, new ExternalPurpose1Code());
				if("Prtry".equals(localName) && parser.allowChild(0))
					return this.setElement(localName, new Max35Text());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	
	private Purpose2Choice_C1 choice1;
	
	public Purpose2Choice_C1 getChoice1() { return this.choice1; }

	public Purpose2Choice(Purpose2Choice_C1 c1) {
		this.choice1 = c1;
	}
	public Purpose2Choice() {}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if(Purpose2Choice_C1.matches(parser, uri, localName) && parser.allowChild(0))
			return this.choice1 = new Purpose2Choice_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		this.choice1.printValue(writer);
	}
}
