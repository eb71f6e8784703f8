/*
 * Models a choice element whose one piece of content is either a Cd code or a Prtry text, and is
 * used both to parse it and to write it. The nested holder class keeps whichever branch is present
 * under its element name. When writing, that holder comes from fromCd or fromPrtry. When parsing,
 * the outer createChild creates an empty holder once matches accepts the incoming name, and the
 * holder's own createChild then builds the actual value through setElement. printValue passes
 * writing to the holder, so choice1 must be set before output.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PersonIdentificationSchemeName1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Keeps exactly one branch, stored under its element name; getCd and getPrtry look the element
	 * up through get using the names "Cd" and "Prtry".
	 */
	public static class PersonIdentificationSchemeName1Choice_C1 extends SingleElement {
	
		private static final long serialVersionUID = 1L;

		protected PersonIdentificationSchemeName1Choice_C1(String name,
				BaseElement elem) {
			super(name, elem);
		}

		public ExternalPersonIdentification1Code getCd() {
			return get(ExternalPersonIdentification1Code.class, "Cd");
		}

		public static PersonIdentificationSchemeName1Choice_C1 fromCd(ExternalPersonIdentification1Code id) {
			return new PersonIdentificationSchemeName1Choice_C1("Cd", id);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static PersonIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text id) {
			return new PersonIdentificationSchemeName1Choice_C1("Prtry", id);
		}

		public PersonIdentificationSchemeName1Choice_C1() {}

		/**
		 * Lets the outer element test a child name without creating a holder first; it accepts
		 * only Cd or Prtry in the parent's namespace, the same names the holder's createChild
		 * accepts.
		 */
		static boolean matches(ElementParser p, String uri, String localName) {
			if (p.isParentUri(uri)) {
				if ("Cd".equals(localName)) return true;
				if ("Prtry".equals(localName)) return true;
			}
			return false;
		}

		protected boolean isSubSequence() {
			return true;
		}

		protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) 
				throws SAXException {
			if (p.isParentUri(uri)) {
				// Both branches pass position 0 to allowChild, because they are alternatives for
				// the same single slot.
				if ("Cd".equals(localName) && p.allowChild(0)) {
					return setElement(localName, new ExternalPersonIdentification1Code());
				}
				if ("Prtry".equals(localName) && p.allowChild(0)) {
					return setElement(localName, new Max35Text());
				}
			}
			return null;
		}

		protected void endElement(ElementParser p) throws SAXException {
			p.checkLastMandatory(0);
		}

	}
	
	private PersonIdentificationSchemeName1Choice_C1 choice1;

	public PersonIdentificationSchemeName1Choice_C1 getChoice1() {
		return choice1;
	}

	public PersonIdentificationSchemeName1Choice(PersonIdentificationSchemeName1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public PersonIdentificationSchemeName1Choice() {}

	protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) 
			throws SAXException {
		// When matches accepts the name, a new empty holder is stored in choice1 and returned; any
		// other name, or a namespace that is not the parent's, gives null.
		if (PersonIdentificationSchemeName1Choice_C1.matches(p, uri, localName) && p.allowChild(0)) {
			return choice1 = new PersonIdentificationSchemeName1Choice_C1();
		}
		return null;
	}

	protected void endElement(ElementParser p) throws SAXException {
		// Position 0 is the only slot, so this check covers the one required choice.
		p.checkLastMandatory(0);
	}

	protected void printValue(XmlWriter w) {
		choice1.printValue(w);
	}
	
}
