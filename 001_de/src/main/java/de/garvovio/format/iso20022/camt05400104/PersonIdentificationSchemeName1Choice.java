/*
 * Represents an identification scheme name that is either a Cd code or a Prtry text, held through
 * one nested SingleElement wrapper. The outer createChild creates the wrapper for a Cd or Prtry
 * tag. The wrapper's own createChild builds the concrete value and stores it under its element
 * name via setElement. Both levels call checkLastMandatory(0) at element end, and printing is
 * delegated to the wrapper.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PersonIdentificationSchemeName1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	public static class PersonIdentificationSchemeName1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		
		protected PersonIdentificationSchemeName1Choice_C1(String elementName, BaseElement element) {
			super(elementName, element);
		}
		
		public ExternalPersonIdentification1Code getCd() {
			return get(ExternalPersonIdentification1Code.class, "Cd");
		}
		
		/**
		 * The factories fix the element name to Cd or Prtry, and getCd and getPrtry pass the same
		 * strings to get, so keep these names identical between factory and getter.
		 */
		public static PersonIdentificationSchemeName1Choice_C1 fromCd(ExternalPersonIdentification1Code cd) {
			return new PersonIdentificationSchemeName1Choice_C1("Cd", cd);
		}
		
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		
		public static PersonIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text prtry) {
			return new PersonIdentificationSchemeName1Choice_C1("Prtry", prtry);
		}
		
		public PersonIdentificationSchemeName1Choice_C1() {
			super();
		}
		
		/**
		 * This check and the wrapper's createChild list the same two names, Cd and Prtry, behind
		 * the same namespace test, and they should change together.
		 */
		static boolean matches(ElementParser parser, String uri, String qName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(qName))
					return true;
				if ("Prtry".equals(qName))
					return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String qName, String preName) throws SAXException {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(qName)) {
					if (parser.allowChild(0))
						return setElement(qName, new ExternalPersonIdentification1Code());
				} else if ("Prtry".equals(qName)) {
					if (parser.allowChild(0))
						return setElement(qName, new Max35Text());
				}
			}
			return null;
		}

		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	
	private PersonIdentificationSchemeName1Choice_C1 choice1;

	public PersonIdentificationSchemeName1Choice_C1 getChoice1() {
		return choice1;
	}

	public PersonIdentificationSchemeName1Choice(PersonIdentificationSchemeName1Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public PersonIdentificationSchemeName1Choice() {
		super();
	}

	protected BaseElement createChild(ElementParser parser, String uri, String qName, String preName) throws SAXException {
		if (PersonIdentificationSchemeName1Choice_C1.matches(parser, uri, qName)) {
			if (parser.allowChild(0))
				return this.choice1 = new PersonIdentificationSchemeName1Choice_C1();
		}
		return null;
	}

	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	protected void printValue(XmlWriter writer) {
		// choice1 must be non-null here; the no-argument constructor leaves it null, so printing
		// such an instance before parsing or setting a choice throws NullPointerException.
		choice1.printValue(writer);
	}
}
