/*
 * Models an element that contains either Pctg, a percentage rate, or Othr, a text, but not both.
 * RateType4Choice_C1 keeps the chosen value together with its tag name and offers a static factory
 * per alternative, fromPctg or fromOthr, for building one in code. While parsing, the outer
 * createChild opens an empty wrapper as soon as either tag appears, and the wrapper creates the
 * actual child. printValue hands writing to the wrapper directly.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class RateType4Choice extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	//extends choice(Pctg,0,true,Othr,0,true)
	public static class RateType4Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
	
		protected RateType4Choice_C1(String name, BaseElement value) { super(name, value); }

		//Pctg
		public PercentageRate getPctg() { return super.get(PercentageRate.class, "Pctg"); }
		public static RateType4Choice_C1 fromPctg(PercentageRate pctg) { return new RateType4Choice_C1("Pctg", pctg); }
		
		//Othr
		public Max35Text getOthr() { return super.get(Max35Text.class, "Othr"); }
		public static RateType4Choice_C1 fromOthr(Max35Text othr) { return new RateType4Choice_C1("Othr", othr); }
		
		public RateType4Choice_C1() {}
		
		static boolean matches(ElementParser parser, String uri, String localName) {
			if(parser.isParentUri(uri)) {
				if("Pctg".equals(localName))
					return true;
				if("Othr".equals(localName))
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
				if("Pctg".equals(localName) && parser.allowChild(0))
					return this.setElement(localName, new PercentageRate());
				if("Othr".equals(localName) && parser.allowChild(0))
					return this.setElement(localName, new Max35Text());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	
	private RateType4Choice_C1 choice1;
	
	public RateType4Choice_C1 getChoice1() { return this.choice1; }

	public RateType4Choice(RateType4Choice_C1 c1) {
		this.choice1 = c1;
	}
	public RateType4Choice() {}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		// With a tag named Pctg, matches returns true and, if allowChild(0) agrees, an empty
		// wrapper becomes choice1 and is returned in place of a PercentageRate.
		if(RateType4Choice_C1.matches(parser, uri, localName) && parser.allowChild(0))
			return this.choice1 = new RateType4Choice_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 must be set by the constructor or by parsing; when it is null this call throws
		// NullPointerException.
		this.choice1.printValue(writer);
	}
}
