/*
 * Wraps a two-way choice. The outer element holds one nested choice object, and that object holds
 * a single named child: either Cd, an ExternalPersonIdentification1Code, or Prtry, a Max35Text.
 * During parsing, the outer createChild first asks the static matches check whether the incoming
 * name is one of these two, and only then creates the nested object. The nested object's
 * createChild then stores the actual child under its local name through setElement. Writing
 * delegates straight to the nested object, so choice1 must be set first, either by the
 * one-argument constructor or by parsing.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PersonIdentificationSchemeName1Choice extends BaseElement {
	private static final long serialVersionUID = 1;
	
	public static class PersonIdentificationSchemeName1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1;
		
		protected PersonIdentificationSchemeName1Choice_C1(String name, BaseElement value) {
			super(name, value);
		}
		
		public ExternalPersonIdentification1Code getCd() {
			return get(ExternalPersonIdentification1Code.class, "Cd");
		}
		
		/**
		 * The factories fix the stored name to Cd or Prtry. getCd and getPrtry read back the child
		 * stored under that name through get.
		 */
		public static PersonIdentificationSchemeName1Choice_C1 fromCd(ExternalPersonIdentification1Code value) {
			return new PersonIdentificationSchemeName1Choice_C1("Cd", value);
		}
		
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		
		public static PersonIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text value) {
			return new PersonIdentificationSchemeName1Choice_C1("Prtry", value);
		}
		
		public PersonIdentificationSchemeName1Choice_C1() {
		}
		
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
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
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives claim slot 0, so the two compete for the one slot.
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ExternalPersonIdentification1Code()); 
				} else if ("Prtry".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new Max35Text()); 
				} else {
					return null;
				}
			} else {
				return null;
			}
		}
		
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	
	private PersonIdentificationSchemeName1Choice_C1 choice1;
	
	public PersonIdentificationSchemeName1Choice_C1 getChoice1() {
		return choice1;
	}
	
	public PersonIdentificationSchemeName1Choice(PersonIdentificationSchemeName1Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	
	public PersonIdentificationSchemeName1Choice() {
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// matches checks only the URI and the name. Creating the nested object also needs the
		// parser to accept slot 0.
		if (PersonIdentificationSchemeName1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0 /* attribute 0 */)) {
			return (choice1 = new PersonIdentificationSchemeName1Choice_C1()); 
		} else {
			return null;
		}
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}
}
