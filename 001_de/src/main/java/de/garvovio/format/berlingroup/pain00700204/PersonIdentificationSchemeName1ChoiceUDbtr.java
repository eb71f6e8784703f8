/*
 * Models a choice element whose content is one of two alternatives, Cd or Prtry, held in the
 * nested C1 wrapper. During parsing, the outer createChild uses C1.matches to recognise either
 * name and creates an empty C1. C1's own createChild then stores the chosen child under its local
 * name through setElement. Printing delegates straight to C1, so no separate tag is written for
 * choice1 itself.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PersonIdentificationSchemeName1ChoiceUDbtr extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds one alternative keyed by its local name. Each getter looks up its own key, so getCd on
	 * an instance built with fromPrtry asks for the Cd key, not Prtry.
	 */
	public static class PersonIdentificationSchemeName1ChoiceUDbtr_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected PersonIdentificationSchemeName1ChoiceUDbtr_C1(String localName, BaseElement element) {super(localName, element);}
		public ExternalPersonIdentification1Code getCd() {return get(ExternalPersonIdentification1Code.class, "Cd");}
		public static PersonIdentificationSchemeName1ChoiceUDbtr_C1 fromCd(ExternalPersonIdentification1Code cd) {return new PersonIdentificationSchemeName1ChoiceUDbtr_C1("Cd", cd);}
		public Max35TextSWIFT getPrtry() {return get(Max35TextSWIFT.class, "Prtry");}
		public static PersonIdentificationSchemeName1ChoiceUDbtr_C1 fromPrtry(Max35TextSWIFT prtry) {return new PersonIdentificationSchemeName1ChoiceUDbtr_C1("Prtry", prtry);}
		public PersonIdentificationSchemeName1ChoiceUDbtr_C1() {super();}

		/**
		 * Static so the outer element can test a name before any C1 exists. A name outside the
		 * parent's namespace never matches.
		 */
		static boolean matches(ElementParser p, String uri, String localName) {
			if (p.isParentUri(uri)) {
				if ("Cd".equals(localName)) return true;
				if ("Prtry".equals(localName)) return true;
			}
			return false;
		}
		@Override protected boolean isSubSequence() {return true;}

		@Override protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) throws SAXException {
			if (p.isParentUri(uri)) {
				// Both branches pass index 0 to allowChild, so Cd and Prtry share the same index.
				if ("Cd".equals(localName)) {if (p.allowChild(0)) return (setElement(localName, new ExternalPersonIdentification1Code()));}
				if ("Prtry".equals(localName)) {if (p.allowChild(0)) return (setElement(localName, new Max35TextSWIFT()));}
			}
			return null;
		}

		@Override protected void endElement(ElementParser p) throws SAXException {
			p.checkLastMandatory(0);
		}

	}

	private PersonIdentificationSchemeName1ChoiceUDbtr_C1 choice1;
	public PersonIdentificationSchemeName1ChoiceUDbtr_C1 getChoice1() {return choice1;}
	public PersonIdentificationSchemeName1ChoiceUDbtr(PersonIdentificationSchemeName1ChoiceUDbtr_C1 choice1) {this.choice1=choice1;}
	public PersonIdentificationSchemeName1ChoiceUDbtr() {}
	

	@Override protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) throws SAXException {
		if (PersonIdentificationSchemeName1ChoiceUDbtr_C1.matches(p, uri, localName)) {if (p.allowChild(0)) return (choice1 = new PersonIdentificationSchemeName1ChoiceUDbtr_C1());}
		return null;
	}

	@Override protected void endElement(ElementParser p) throws SAXException {
		p.checkLastMandatory(0);
	}

	@Override protected void printValue(XmlWriter wr) {
		// choice1 must be set, by parsing or by the constructor, before printing; if it is null,
		// this line throws NullPointerException.
		choice1.printValue(wr);
	}

}
