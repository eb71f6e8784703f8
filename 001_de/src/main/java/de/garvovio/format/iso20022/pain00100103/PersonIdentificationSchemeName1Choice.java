/*
 * Models a choice between a coded Cd and a Max35Text Prtry scheme name. The outer element keeps
 * one PersonIdentificationSchemeName1Choice_C1 holder, which stores whichever single child was
 * read, under that child's element name. When parsing, the outer createChild uses matches to spot
 * a Cd or Prtry name and then creates the holder. When writing, it hands off directly to the
 * holder, so no extra element is written around the chosen child.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/** Name of the identification scheme, in a coded form as published in an external list. */
public class PersonIdentificationSchemeName1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	public static class PersonIdentificationSchemeName1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected PersonIdentificationSchemeName1Choice_C1(String name, BaseElement child) {
			super(name, child);
		}
		public ExternalPersonIdentification1Code getCd() {
			return get(ExternalPersonIdentification1Code.class, "Cd");
		}
		/**
		 * Each factory pairs the child with its name, and getCd and getPrtry later pass that same
		 * name to get.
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
			// empty Choice
		}
		/**
		 * Only tests the namespace and the name and creates nothing, so the outer element can
		 * decide before making the holder.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName))
					return true;
				if ("Prtry".equals(localName))
					return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String name, String elementName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Cd and Prtry share position 0 because they are the two options of one choice.
				if ("Cd".equals(name) && parser.allowChild(0))
					return setElement(name, new ExternalPersonIdentification1Code());
				if ("Prtry".equals(name) && parser.allowChild(0))
					return setElement(name, new Max35Text());
			}
			return null;
		}
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}

	}
	
	/*+ Choice */
	private PersonIdentificationSchemeName1Choice_C1 choice1;
	
	public PersonIdentificationSchemeName1Choice_C1 getChoice1() {
		return choice1;
	}
	
	public PersonIdentificationSchemeName1Choice(PersonIdentificationSchemeName1Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	
	public PersonIdentificationSchemeName1Choice() {
		// empty Choice
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String elementName) throws SAXException {
		if (PersonIdentificationSchemeName1Choice_C1.matches(parser, uri, name) && parser.allowChild(0))
			return choice1 = new PersonIdentificationSchemeName1Choice_C1();
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	@Override
	protected void printValue(XmlWriter out) {
		// choice1 must be set, either by the constructor or by parsing, before printing; nothing
		// else is written for the outer element.
		choice1.printValue(out);
	}
	
}
