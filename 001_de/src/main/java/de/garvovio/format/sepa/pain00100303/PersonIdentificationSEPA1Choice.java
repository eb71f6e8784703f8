/*
 * Models a person identification that takes one of two alternatives: a date and place of birth, or
 * another identification. The chosen alternative is held in an inner SingleElement. The outer
 * createChild asks the inner matches method whether a child name belongs to the choice. If it
 * does, it creates an empty inner object, and the inner createChild stores the chosen value under
 * its element name through setElement. printValue delegates straight to the inner object.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

@SuppressWarnings("all")
public class PersonIdentificationSEPA1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	public static class PersonIdentificationSEPA1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
	
		/**
		 * Protected, so code outside the package builds a filled choice through the two static
		 * factories. These pass the element name that the typed getters later look up.
		 */
		protected PersonIdentificationSEPA1Choice_C1(String name, BaseElement value) {
			super(name,value);
		}
		
		/**
		 * Looks the value up by the name DtAndPlcOfBirth and the expected class; what comes back
		 * when Othr was chosen depends on SingleElement.get.
		 */
		public DateAndPlaceOfBirth getDtAndPlcOfBirth() {
			return (DateAndPlaceOfBirth) get(DateAndPlaceOfBirth.class,"DtAndPlcOfBirth");
		}
		public static PersonIdentificationSEPA1Choice_C1 fromDtAndPlcOfBirth(DateAndPlaceOfBirth value) {
			return new PersonIdentificationSEPA1Choice_C1("DtAndPlcOfBirth",value);
		}
		public GenericPersonIdentification1 getOthr() {
			return (GenericPersonIdentification1) get(GenericPersonIdentification1.class,"Othr");
		}
		public static PersonIdentificationSEPA1Choice_C1 fromOthr(GenericPersonIdentification1 value) {
			return new PersonIdentificationSEPA1Choice_C1("Othr",value);
		}
		
		public PersonIdentificationSEPA1Choice_C1() {
			
		}
	
		/**
		 * Checks only namespace and local name, not allowChild, so the outer class can test a
		 * child before anything is created.
		 */
		static boolean matches(ElementParser parser, String uri,String localName) {
			if (parser.isParentUri(uri)) {
				if ("DtAndPlcOfBirth".equals(localName))
					return true;
				else if ("Othr".equals(localName))
					return true;
			}
			return false;
		}
	
		@Override
		protected boolean isSubSequence() {
			return true;
		}
	
		@Override
		protected BaseElement createChild(ElementParser parser,String uri,String localName,String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives pass index 0 to allowChild because they fill the same single
				// slot.
				if ("DtAndPlcOfBirth".equals(localName) && parser.allowChild(0)) {
					return setElement(localName,new DateAndPlaceOfBirth());
				}
				else if ("Othr".equals(localName) && parser.allowChild(0)) {
					return setElement(localName,new GenericPersonIdentification1());
				}
			}
			return null;
		}
	
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
			
		}
	}
	private PersonIdentificationSEPA1Choice_C1 choice1;
	public PersonIdentificationSEPA1Choice_C1 getChoice1() {
		return choice1;
	}
	
	public PersonIdentificationSEPA1Choice(PersonIdentificationSEPA1Choice_C1 choice1) {
		this.choice1=choice1;
	}

	public PersonIdentificationSEPA1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser,String uri,String localName,String qName) throws SAXException {
		if (PersonIdentificationSEPA1Choice_C1.matches(parser,uri,localName) && parser.allowChild(0)) {
			// The inner object starts empty here; it receives the actual DtAndPlcOfBirth or Othr
			// value through its own createChild.
			return choice1=new PersonIdentificationSEPA1Choice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Writes the inner value with no element of its own around it. choice1 must be set first,
		// otherwise this line throws a NullPointerException.
		choice1.printValue(writer);
	}
	
}
