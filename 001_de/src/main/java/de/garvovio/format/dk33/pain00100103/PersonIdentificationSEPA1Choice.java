/*
 * Models a choice between two ways of identifying a person: a date-and-place-of-birth block or a
 * generic identification. When parsing, the outer createChild uses the nested class's matches test
 * to open an empty inner holder, and that holder's createChild builds the branch element that was
 * named. When writing, a holder made by a from factory is passed to the one-argument constructor,
 * and printValue hands output to it.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PersonIdentificationSEPA1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 * Holds the chosen branch. It is set by the one-argument constructor or by createChild while
	 * parsing, and stays null after the no-argument constructor until a matching child arrives.
	 */
	private PersonIdentificationSEPA1Choice_C1 choice1;
	
	/**
	 * Inner holder for one branch. It keeps the branch's element name next to its content, and
	 * each getter asks for the content by its own name.
	 */
	public static class PersonIdentificationSEPA1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		protected PersonIdentificationSEPA1Choice_C1(String localName, BaseElement element) {
			super(localName, element);
		}
		public DateAndPlaceOfBirth getDtAndPlcOfBirth() {
			return get(DateAndPlaceOfBirth.class, "DtAndPlcOfBirth");
		}
		/**
		 * Each factory pairs the element with its branch name. For example, fromOthr(x) builds a
		 * holder named Othr, and getOthr reads that content back.
		 */
		public static PersonIdentificationSEPA1Choice_C1 fromDtAndPlcOfBirth(DateAndPlaceOfBirth element) {
			return new PersonIdentificationSEPA1Choice_C1("DtAndPlcOfBirth", element);
		}
		public GenericPersonIdentification1 getOthr() {
			return get(GenericPersonIdentification1.class, "Othr");
		}
		public static PersonIdentificationSEPA1Choice_C1 fromOthr(GenericPersonIdentification1 element) {
			return new PersonIdentificationSEPA1Choice_C1("Othr", element);
		}
		
		public PersonIdentificationSEPA1Choice_C1() {
		}
		
		/**
		 * This name test must list the same two names as createChild below. Otherwise the outer
		 * class would ignore a valid branch, or open a holder that cannot build the child.
		 */
		static boolean matches(ElementParser parser, String namespaceURI, String localName) {
			if (parser.isParentUri(namespaceURI)) {
				if ("DtAndPlcOfBirth".equals(localName)) 
					return true;
				if ("Othr".equals(localName)) 
					return true;
			}
			return false;
		}
		
		@Override
		protected boolean isSubSequence() {
			return true;
		}

		/**
		 * Both names check slot index 0 because only one of the two may appear. The new branch is
		 * registered through setElement under its element name.
		 */
		@Override
		protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
			if (parser.isParentUri(namespaceURI)) {
				if ("DtAndPlcOfBirth".equals(localName) && parser.allowChild(0)) 
					return setElement(localName, new DateAndPlaceOfBirth());
				if ("Othr".equals(localName) && parser.allowChild(0)) 
					return setElement(localName, new GenericPersonIdentification1());
			}				
			return null;
		}
		
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	public PersonIdentificationSEPA1Choice_C1 getChoice1() {
		return choice1;
	}
	public PersonIdentificationSEPA1Choice(PersonIdentificationSEPA1Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	
	public PersonIdentificationSEPA1Choice() {
	}
	
	/**
	 * Opens a new holder only for the two branch names in the parent namespace. Any other name
	 * gives null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (PersonIdentificationSEPA1Choice_C1.matches(parser, namespaceURI, localName) && parser.allowChild(0)) {
			choice1 = new PersonIdentificationSEPA1Choice_C1();
			return choice1;
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	/**
	 * The output comes entirely from the holder, so this element writes no child markup of its own
	 * around the branch.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}

}
