/*
 * Models an XML element whose content is one of two alternatives, DtAndPlcOfBirth
 * (DateAndPlaceOfBirth) or Othr (GenericPersonIdentification1), held through the nested wrapper
 * PersonIdentificationSEPA1Choice_C1. The outer createChild checks the arriving name with
 * C1.matches and, on a match, stores a new wrapper. The wrapper's createChild then builds the
 * value for that name and records both with setElement. Writing goes through the wrapper, so the
 * outer element contributes no tag and only the chosen alternative is emitted.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import lombok.Getter;

import org.xml.sax.SAXException;

public class PersonIdentificationSEPA1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	@Getter
	private PersonIdentificationSEPA1Choice_C1 choice1;
	
	/**
	 * Holds a single value keyed by its element name; the getters look it up by passing their own
	 * name and class to get.
	 */
	public static class PersonIdentificationSEPA1Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected PersonIdentificationSEPA1Choice_C1(String name, BaseElement value) {
			super(name, value);
		}

		public DateAndPlaceOfBirth getDtAndPlcOfBirth() {
			return get(DateAndPlaceOfBirth.class, "DtAndPlcOfBirth");
		}
		
		/**
		 * Builds the wrapper in code. For example, fromDtAndPlcOfBirth(d) records d under
		 * "DtAndPlcOfBirth", the key getDtAndPlcOfBirth reads.
		 */
		public static PersonIdentificationSEPA1Choice_C1 fromDtAndPlcOfBirth(DateAndPlaceOfBirth dtAndPlcOfBirth) {
			return new PersonIdentificationSEPA1Choice_C1("DtAndPlcOfBirth", dtAndPlcOfBirth);
		}
		
		public GenericPersonIdentification1 getOthr() {
			return get(GenericPersonIdentification1.class, "Othr");
		}
		
		public static PersonIdentificationSEPA1Choice_C1 fromOthr(GenericPersonIdentification1 othr) {
			return new PersonIdentificationSEPA1Choice_C1("Othr", othr);
		}
		
		public PersonIdentificationSEPA1Choice_C1() {
		}
		
		/**
		 * Uses the same namespace check and the same two names as createChild but skips
		 * allowChild, so it can be called before a wrapper instance exists.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if(parser.isParentUri(uri)) {
				if("DtAndPlcOfBirth".equals(localName)) {
					return true;
				}
				if("Othr".equals(localName)) {
					return true;
				}
			}
			return false;  // wrong parent or other child
		}
		
		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
				throws SAXException {
			// Both alternatives use allowChild(0) because whichever one arrives occupies the
			// wrapper's only slot.
			if(parser.isParentUri(uri)) {
				if(
						"DtAndPlcOfBirth".equals(localName) &&
						parser.allowChild(0)
					) {
					// setElement stores the name and the new value, and its return value goes back
					// to the parser.
					return setElement(localName, new DateAndPlaceOfBirth());
				}
				if(
						"Othr".equals(localName) &&
						parser.allowChild(0)
					) {
					return setElement(localName, new GenericPersonIdentification1());
				}
			}	
			return null;  // empty/wrong child (or parent) returns null
		}

		@Override
		protected void endElement(ElementParser p) throws SAXException {
			// Passes index 0, the wrapper's single slot, to the parser's mandatory check when the
			// wrapper closes.
			p.checkLastMandatory(0);
		}
	}
	
	public PersonIdentificationSEPA1Choice(PersonIdentificationSEPA1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public PersonIdentificationSEPA1Choice() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if(
				PersonIdentificationSEPA1Choice_C1.matches(parser, uri, localName) &&
				parser.allowChild(0)
			) {
			// Every matching child installs a new wrapper, replacing any wrapper stored earlier.
			return choice1 = new PersonIdentificationSEPA1Choice_C1();
		}
		
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Delegation means the output is the chosen alternative under its recorded name, with
		// nothing added around it.
		choice1.printValue(writer);
	}
	
	
}
