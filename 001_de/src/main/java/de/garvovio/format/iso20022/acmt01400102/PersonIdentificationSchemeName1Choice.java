/*
 * Reads and writes an element whose content is one of two alternatives: a coded scheme name under
 * Cd or a proprietary text under Prtry. The outer element never stores the value itself. On a Cd
 * or Prtry start tag in the parent namespace it creates an empty SchemeNameChoice, whose own
 * createChild builds the concrete child and records it under its tag name with setElement. Writing
 * is handed straight to that wrapper.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PersonIdentificationSchemeName1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	public static class SchemeNameChoice extends SingleElement {
		private static final long serialVersionUID = 1L;
		
		protected SchemeNameChoice(String tag, BaseElement value) {
			super(tag, value);
		}
	
		public ExternalPersonIdentification1Code getCd() {
			return get(ExternalPersonIdentification1Code.class, "Cd");
		}
		public static SchemeNameChoice fromCd(ExternalPersonIdentification1Code value) {
			return new SchemeNameChoice("Cd", value);
		}
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		public static SchemeNameChoice fromPrtry(Max35Text value) {
			return new SchemeNameChoice("Prtry", value);
		}
	
		public SchemeNameChoice() { }
		
		/**
		 * Checks only the namespace and tag name; the outer createChild adds the allowChild(0)
		 * test.
		 */
		static boolean matches(ElementParser parser, String ns, String tag) {
			if (parser.isParentUri(ns)) {
				if ("Cd".equals(tag)) return true;
				if ("Prtry".equals(tag)) return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both branches use slot 0 because exactly one alternative fills the choice.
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
	private SchemeNameChoice choice1;
	public SchemeNameChoice getChoice1() { return choice1; }

	public PersonIdentificationSchemeName1Choice(SchemeNameChoice choice1) {
		super();
		this.choice1 = choice1;
	}

	public PersonIdentificationSchemeName1Choice() { }

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (SchemeNameChoice.matches(parser, uri, localName) && parser.allowChild(0)) {
			choice1 = new SchemeNameChoice();
			return choice1;
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter xw) {
		// choice1 stays null after the no-argument constructor until a child is parsed, so calling
		// this earlier throws NullPointerException.
		choice1.printValue(xw);

	}

}
