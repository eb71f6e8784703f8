/*
 * Reads and writes a scheme-name choice for a person identification: either a code under "Cd"
 * (ExternalPersonIdentification1Code) or free text under "Prtry" (Max35Text). The outer class
 * stores one PersonSchemeNameOptions in choice1. When parsing, the static matches check decides
 * whether the outer createChild opens the holder. The holder's own createChild then creates the
 * concrete value and stores it with setElement. When writing, printValue forwards to the holder.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * 
 *                 Choice for the name of a scheme.
 *             
 */
public class PersonIdentificationSchemeName1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Carries one alternative tagged "Cd" or "Prtry". Each getter calls get with its own class and
	 * tag name, so each reads only the alternative it names.
	 */
	public static class PersonSchemeNameOptions extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected PersonSchemeNameOptions(String tagName, BaseElement element) {
			super(tagName, element);
		}

		public ExternalPersonIdentification1Code getCd() {
			return get(ExternalPersonIdentification1Code.class, "Cd");
		}
		/**
		 * Because the tag-and-element constructor is protected, outside code creates a filled
		 * holder only through fromCd or fromPrtry. For example, fromPrtry(t) stores t under
		 * "Prtry".
		 */
		public static PersonSchemeNameOptions fromCd(ExternalPersonIdentification1Code value) {
			return new PersonSchemeNameOptions("Cd", value);
		}
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		public static PersonSchemeNameOptions fromPrtry(Max35Text value) {
			return new PersonSchemeNameOptions("Prtry", value);
		}

		/** Constructor used by parser */
		public PersonSchemeNameOptions() {}

		/**
		 * Checks the namespace and tag names only, without an allowChild order check, so the outer
		 * element can test a tag before committing to create a holder.
		 */
		static boolean matches(ElementParser parser, String namespaceURI, String elementName) {
			if (parser.isParentUri(namespaceURI)) {
				if ("Cd".equals(elementName)) {
					return true;
				}
				if ("Prtry".equals(elementName)) {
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
		protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
			if (parser.isParentUri(namespaceURI)) {
				// The two alternatives share index 0 because one fills the slot instead of the
				// other.
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ExternalPersonIdentification1Code());
				}
				if ("Prtry".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new Max35Text());
				}
			}

			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}

	}

	public PersonSchemeNameOptions getChoice1() {
		return choice1;
	}

	private PersonSchemeNameOptions choice1;

	/** Constructor with all mandatory entries */
	public PersonIdentificationSchemeName1Choice(PersonSchemeNameOptions choice1) {
		this.choice1 = choice1;
	}
	
	/** Constructor used by parser */
	public PersonIdentificationSchemeName1Choice() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (PersonSchemeNameOptions.matches(parser, namespaceURI, localName) && parser.allowChild(0)) {
			// Each accepted start discards any previous holder, so choice1 reflects the last
			// alternative parsed.
			choice1 = new PersonSchemeNameOptions();
			return choice1;
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
    protected void printValue(XmlWriter xmlWriter) {
		choice1.printValue(xmlWriter);
	}

}
