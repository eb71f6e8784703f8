/*
 * Holds a two-way choice between a Cd code and a Prtry text inside one inner object. The outer
 * createChild uses the static matches test to spot either name and then creates an empty
 * GarnishmentType1Choice_C1. The inner createChild stores the chosen element under its local name
 * through setElement. printValue hands off to the inner object, so this method writes no element
 * of its own for choice1, only what the inner object prints.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GarnishmentType1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;
	private GarnishmentType1Choice.GarnishmentType1Choice_C1 choice1;

	/**
	 * Wraps one named value. fromCd and fromPrtry build it for writing, and getCd and getPrtry
	 * pass a class and a name to get.
	 */
	public static class GarnishmentType1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		protected GarnishmentType1Choice_C1(String name, BaseElement value) {super(name, value);}
		public ExternalGarnishmentType1Code getCd() {return get(ExternalGarnishmentType1Code.class, "Cd");}
		public static GarnishmentType1Choice_C1 fromCd(ExternalGarnishmentType1Code value) {return new GarnishmentType1Choice_C1("Cd", value);}
		public Max35Text getPrtry() {return get(Max35Text.class, "Prtry");}
		public static GarnishmentType1Choice_C1 fromPrtry(Max35Text value) {return new GarnishmentType1Choice_C1("Prtry", value);}
		public GarnishmentType1Choice_C1() {}
		/**
		 * Uses the same namespace test as the inner createChild, so both agree on which tags
		 * count; any other name returns false.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if(parser.isParentUri(uri)) {
				if("Cd".equals(localName)) return true;
				if("Prtry".equals(localName)) return true;
			}
			return false;
		}
		@Override protected boolean isSubSequence() {return true;}

		@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if(parser.isParentUri(uri)) {
				if("Cd".equals(localName) && parser.allowChild(0)) return this.setElement(localName, new ExternalGarnishmentType1Code());
				// Both alternatives use position 0 because only one of them fills the single slot.
				if("Prtry".equals(localName) && parser.allowChild(0)) return this.setElement(localName, new Max35Text());
			}
			return null;
		}

		@Override protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	public GarnishmentType1Choice.GarnishmentType1Choice_C1 getChoice1() {return choice1;}

	public GarnishmentType1Choice(GarnishmentType1Choice.GarnishmentType1Choice_C1 choice1) {this.choice1=choice1;}
	public GarnishmentType1Choice() {}

	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(GarnishmentType1Choice.GarnishmentType1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) return this.choice1=new GarnishmentType1Choice.GarnishmentType1Choice_C1();
		return null;
	}

	@Override protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}
}
