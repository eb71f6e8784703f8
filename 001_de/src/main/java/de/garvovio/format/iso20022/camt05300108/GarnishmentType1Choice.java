/*
 * Models a choice between a Cd code and a Prtry text. This mirrors the pattern used by the
 * quantity choice: the outer class holds one GarnishmentType1Choice_C1, a SingleElement that keeps
 * exactly one named alternative. Parsing creates the C1 once matches accepts the element name, and
 * the C1's createChild stores the actual value through setElement under that name. Code that
 * builds a message instead calls fromCd or fromPrtry and passes the result to the outer
 * constructor.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GarnishmentType1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;
	public static class GarnishmentType1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		protected GarnishmentType1Choice_C1(String eName, BaseElement elem) { super(eName, elem); }
		/**
		 * get receives both the class and the name, so the typed getters read back whichever
		 * alternative setElement or a from* factory stored.
		 */
		public ExternalGarnishmentType1Code getCd() { return get(ExternalGarnishmentType1Code.class, "Cd"); }
		public static GarnishmentType1Choice_C1 fromCd(ExternalGarnishmentType1Code value) { return new GarnishmentType1Choice_C1("Cd", value); }
		public Max35Text getPrtry() { return get(Max35Text.class, "Prtry"); }
		public static GarnishmentType1Choice_C1 fromPrtry(Max35Text value) { return new GarnishmentType1Choice_C1("Prtry", value); }
		public GarnishmentType1Choice_C1() { }
		static boolean matches(ElementParser parser, String namespaceURI, String localName) {
			if (parser.isParentUri(namespaceURI))
				return "Cd".equals(localName) || "Prtry".equals(localName);
			return false;
		}
		@Override
		protected boolean isSubSequence() { return true; }
		@Override
		protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qual) throws SAXException {
			if (parser.isParentUri(namespaceURI)) {
				// Both alternatives share slot 0, because exactly one of them forms the choice.
				if ("Cd".equals(localName) && parser.allowChild(0))
					return setElement(localName, new ExternalGarnishmentType1Code());
				if ("Prtry".equals(localName) && parser.allowChild(0))
					return setElement(localName, new Max35Text());
			}
			return null;
		}
		@Override
		protected void endElement(ElementParser parser) throws SAXException { parser.checkLastMandatory(0); }
	}
	
	private GarnishmentType1Choice_C1 choice1;
	
	public GarnishmentType1Choice_C1 getChoice1() { return choice1; }
	
	public GarnishmentType1Choice(GarnishmentType1Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	public GarnishmentType1Choice() {}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (GarnishmentType1Choice_C1.matches(parser, namespaceURI, localName) && parser.allowChild(0)) {
			return choice1 = new GarnishmentType1Choice_C1();
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException { parser.checkLastMandatory(0); }
	
	@Override
	protected void printValue(XmlWriter xmlOut) {
		// No null check is made, so choice1 has to be set by the constructor or by parsing before
		// writing.
		choice1.printValue(xmlOut);
	}
	}
