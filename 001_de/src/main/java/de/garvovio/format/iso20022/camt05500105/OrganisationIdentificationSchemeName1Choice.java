/*
 * Represents an XML choice between a Cd ExternalOrganisationIdentification1Code and a Prtry
 * Max35Text, the latter limited to 1 to 35 characters in this package. The outer class holds one
 * OrganisationIdentificationSchemeName1Choice_C1. During parsing the outer createChild recognises
 * either option name through the static matches test and returns a fresh C1, and that C1's
 * createChild builds the code or text value under the tag's name. Printing is handed to the held
 * option alone.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSchemeName1Choice extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Set by the one-argument constructor, or replaced by a new empty option whenever createChild
	 * accepts Cd or Prtry.
	 */
	private OrganisationIdentificationSchemeName1Choice_C1 choice1;
	
	public OrganisationIdentificationSchemeName1Choice_C1 getChoice1() {
		return choice1;
	}
	
	public OrganisationIdentificationSchemeName1Choice(OrganisationIdentificationSchemeName1Choice_C1 choice1) {
		
		this.choice1 = choice1;
	}

	public OrganisationIdentificationSchemeName1Choice() {
		
	}
	
	public static class OrganisationIdentificationSchemeName1Choice_C1 extends SingleElement {
	
		private static final long serialVersionUID = 1L;

		/**
		 * Reached only through the two factories, which pair the name Cd or Prtry with its value;
		 * the getters read back under the same names.
		 */
		protected OrganisationIdentificationSchemeName1Choice_C1(String name, BaseElement value) {
			
			super(name, value);
		}

		public ExternalOrganisationIdentification1Code getCd() {
			return get(ExternalOrganisationIdentification1Code.class, "Cd");
		}

		public static OrganisationIdentificationSchemeName1Choice_C1 fromCd(ExternalOrganisationIdentification1Code value) {
			
			return new OrganisationIdentificationSchemeName1Choice_C1("Cd", value);
		}
		
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static OrganisationIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text value) {
			
			return new OrganisationIdentificationSchemeName1Choice_C1("Prtry", value);
		}
		
		public OrganisationIdentificationSchemeName1Choice_C1() {
			
		}
		/**
		 * Static so the outer class can test a tag before creating an option. It is true only for
		 * Cd or Prtry in the parent's namespace.
		 */
		static boolean matches(ElementParser parser, String namespaceURI, String localName) {
			if (parser.isParentUri(namespaceURI)) {
				if ("Cd".equals(localName)) {
					return true;
				} else if ("Prtry".equals(localName)) {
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
				// Both branches ask allowChild for the shared index 0. If it refuses, the else-if
				// chain ends and the method returns null.
				if ("Cd".equals(localName)) {
					if (parser.allowChild(0)) {
						return setElement(localName, new ExternalOrganisationIdentification1Code());
					}
				} else if ("Prtry".equals(localName)) {
					if (parser.allowChild(0)) {
						return setElement(localName, new Max35Text());
					}
				}
			}
			return null;
		}
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		
		// A matching name still yields null when allowChild rejects index 0.
		if (OrganisationIdentificationSchemeName1Choice_C1.matches(parser, namespaceURI, localName)) {
			if (parser.allowChild(0)) {
				choice1 = new OrganisationIdentificationSchemeName1Choice_C1();
				return choice1;
			}
		}
		
		return null;
	}
		
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		
		parser.checkLastMandatory(0);
		
	}
	
	
	@Override
	protected void printValue(XmlWriter out) {
		// choice1 must be set before printing, or this call throws NullPointerException.
		choice1.printValue(out);
	}
	
}
