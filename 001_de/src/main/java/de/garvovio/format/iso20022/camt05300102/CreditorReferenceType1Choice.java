/*
 * Models a choice between a Cd value of type DocumentType3Code and a Prtry value of type
 * Max35Text, keeping whichever one is present inside the nested single-element wrapper held in
 * choice1. While parsing, the outer createChild uses the wrapper's static matches to recognise
 * either name and stores a fresh, empty wrapper in choice1. The wrapper's own createChild then
 * builds the concrete child for that name. On output, printValue passes all the work to the
 * wrapper.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditorReferenceType1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Null until the constructor or createChild sets it. printValue dereferences it without a
	 * check, so printing while it is null throws NullPointerException.
	 */
	private CreditorReferenceType1Choice_C1 choice1;
			
	public static class CreditorReferenceType1Choice_C1 extends SingleElement
	{

		private static final long serialVersionUID = 1L;

		protected CreditorReferenceType1Choice_C1(String elemName, BaseElement element) {
			super(elemName, element);
		}
		
		public DocumentType3Code getCd()
		{
			return (DocumentType3Code)get(DocumentType3Code.class, "Cd");
		}
		
		/**
		 * Factory for building by hand. It stores the code under the name "Cd", which is the name
		 * getCd looks up.
		 */
		public static CreditorReferenceType1Choice_C1 fromCd(DocumentType3Code value)
		{
			return new CreditorReferenceType1Choice_C1("Cd", value);
		}		
		public Max35Text getPrtry()
		{
			return (Max35Text)get(Max35Text.class, "Prtry");
		}
		
		public static CreditorReferenceType1Choice_C1 fromPrtry(Max35Text value)
		{
			return new CreditorReferenceType1Choice_C1("Prtry", value);
		}		
		
		public CreditorReferenceType1Choice_C1()
		{
			
		}

		/**
		 * Checks only the namespace and the two alternative names. Unlike createChild it never
		 * calls allowChild, so the outer element can test a name before asking the parser for a
		 * position.
		 */
		static boolean matches(ElementParser parser, String uri, String localName)
		{
			if(parser.isParentUri(uri)){
				if("Cd".equals(localName))
					return true;								
				if("Prtry".equals(localName))
					return true;								
			}
			return false;
		}
		
		protected boolean isSubSequence()
		{
			return true;
		}

		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if(parser.isParentUri(uri)){
				if("Cd".equals(localName)){
					// Both alternatives pass index 0 because Cd and Prtry fill the same single
					// position. Whichever one arrives is placed with setElement under its own
					// local name.
					if(!parser.allowChild(0))
						return null;
					return setElement(localName, new DocumentType3Code());			
				}							
				if("Prtry".equals(localName)){
					if(!parser.allowChild(0))
						return null;
					return setElement(localName, new Max35Text());			
				}							
			}
			return null;
		}

		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}						
	}
		
	public CreditorReferenceType1Choice_C1 getChoice1() {
		return choice1;
	}
	
	public CreditorReferenceType1Choice(CreditorReferenceType1Choice_C1 choice1)
	{
		this.choice1 = choice1;				
	}
			
	public CreditorReferenceType1Choice()
	{
		
	}

	/**
	 * Each time either name matches and index 0 is allowed, a new empty wrapper replaces choice1.
	 * Any other name, or a foreign namespace, yields null.
	 */
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(CreditorReferenceType1Choice_C1.matches(parser, uri, localName))
		{
			if(!parser.allowChild(0))
				return null;
			choice1 = new CreditorReferenceType1Choice_C1();
			return choice1;
		}						
		return null;
	}

	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	protected void printValue(XmlWriter xml)
	{
		// No element name is added at this level; only what the wrapper writes appears.
		choice1.printValue(xml);
	}

}
