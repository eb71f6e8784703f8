/*
 * Maps an XML element whose content is exactly one of two children, a Cd code or a Prtry text,
 * held in the nested CreditorReferenceType1Choice_C1. During parsing, the outer createChild uses
 * the holder's static matches to spot either tag, then creates the holder and returns it. The
 * holder's own createChild then stores the value under that tag name. When writing, the outer
 * printValue hands off directly to the holder, so the chosen child is written without an extra
 * wrapper element.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditorReferenceType1Choice extends BaseElement
{
	private static final long serialVersionUID = 1L;
	/**
	 * The chosen alternative. It stays null after the no-argument constructor until parsing meets
	 * a Cd or Prtry tag.
	 */
	private CreditorReferenceType1Choice_C1 choice1;
	
	public static class CreditorReferenceType1Choice_C1 extends SingleElement 
	{
		private static final long serialVersionUID = 1L;
		
		protected CreditorReferenceType1Choice_C1(String name, BaseElement value) 
		{
			super(name, value);
		}
		public DocumentType3Code getCd() 
		{
			return get(DocumentType3Code.class, "Cd");
		}
		
		/**
		 * Builds a holder that already carries a code under the tag name Cd, for code that builds
		 * messages rather than parsing them. fromPrtry does the same under Prtry.
		 */
		public static CreditorReferenceType1Choice_C1 fromCd(DocumentType3Code value) 
		{
			return new CreditorReferenceType1Choice_C1("Cd", value);
		}
		
		public Max35Text getPrtry() 
		{
			return get(Max35Text.class, "Prtry");
		}
		
		public static CreditorReferenceType1Choice_C1 fromPrtry(Max35Text value) 
		{
			return new CreditorReferenceType1Choice_C1("Prtry", value);
		}
		public CreditorReferenceType1Choice_C1() 
		{
		}

		/**
		 * Static so that the parent can test a tag before any holder exists. It accepts only Cd or
		 * Prtry in the parent's namespace.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) 
		{
			if (parser.isParentUri(uri)) 
			{
				if ("Cd".equals(localName)) 
				{
					return true;
				}
				if ("Prtry".equals(localName)) 
				{
					return true;
				}
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() 
		{
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser state, String uri, String localName, String name) throws SAXException 
		{
			if (state.isParentUri(uri)) 
			{
				// Both alternatives pass position 0 because only one of them appears.
				if ("Cd".equals(localName) && state.allowChild(0)) 
				{
					return setElement(localName, new DocumentType3Code());
				}
				if ("Prtry".equals(localName) && state.allowChild(0)) 
				{
					return setElement(localName, new Max35Text());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser state) throws SAXException 
		{
			state.checkLastMandatory(0);
		}
	}

	public CreditorReferenceType1Choice_C1 getChoice1() 
	{
		return choice1;
	}

	public CreditorReferenceType1Choice(CreditorReferenceType1Choice_C1 choice1) 
	{
		this.choice1 = choice1;
	}

	public CreditorReferenceType1Choice() 
	{
	}

	@Override
	protected BaseElement createChild(ElementParser state, String uri, String localName, String name) throws SAXException
	{
		if (CreditorReferenceType1Choice_C1.matches(state, uri, localName) && state.allowChild(0)) 
		{
			choice1 = new CreditorReferenceType1Choice_C1();
			return choice1;
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser state) throws SAXException 
	{
		state.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter printer) 
	{
		// choice1 must be set, through the constructor or by parsing, before printing. A null
		// value throws NullPointerException here.
		choice1.printValue(printer);
	}
}
