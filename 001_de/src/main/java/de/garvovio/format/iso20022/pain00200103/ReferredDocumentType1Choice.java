/*
 * Models a choice between a DocumentType5Code (Cd) and a proprietary text (Prtry). The outer
 * element keeps one nested ReferredDocumentType1Choice_C1, which holds the chosen value under its
 * tag name through the SingleElement methods get and setElement. While parsing, the outer
 * createChild uses the static matches test to create the C1 when a Cd or Prtry tag appears, and
 * the C1 then creates the typed value. Printing delegates to the C1 without writing a tag for it.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReferredDocumentType1Choice extends BaseElement
{
	private static final long serialVersionUID=1L;
	private ReferredDocumentType1Choice_C1 choice1;

	public static class ReferredDocumentType1Choice_C1 extends SingleElement
	{
		private static final long serialVersionUID=1L;

		protected ReferredDocumentType1Choice_C1(String name,BaseElement parent)
		{
			super(name,parent);
		}

		public DocumentType5Code getCd()
		{
			return get(DocumentType5Code.class,"Cd");
		}
		public static ReferredDocumentType1Choice_C1 fromCd(DocumentType5Code value)
		{
			// Builds a C1 that already holds value under the name Cd, for building a document in
			// code. fromPrtry does the same under Prtry.
			return new ReferredDocumentType1Choice_C1("Cd",value);
		}
		public Max35Text getPrtry()
		{
			return get(Max35Text.class,"Prtry");
		}
		public static ReferredDocumentType1Choice_C1 fromPrtry(Max35Text value)
		{
			return new ReferredDocumentType1Choice_C1("Prtry",value);
		}

		public ReferredDocumentType1Choice_C1()
		{
		}

		/**
		 * Recognises the choice from the chosen value's own tag name and namespace, without
		 * calling allowChild.
		 */
		static boolean matches(ElementParser parser,String uri,String localName)
		{
			if(parser.isParentUri(uri))
			{
				if("Cd".equals(localName))
					return true;
				if("Prtry".equals(localName))
					return true;
			}
			return false;
		}
		@Override
		protected boolean isSubSequence()
		{
			return true;
		}
		@Override
		protected BaseElement createChild(ElementParser parser,String uri,String localName,String qName) throws SAXException
		{
			if(parser.isParentUri(uri))
			{
				// Both names ask for index 0, so only one of Cd and Prtry fills the single slot.
				if("Cd".equals(localName)&&parser.allowChild(0))
					return setElement(localName,new DocumentType5Code());
				if("Prtry".equals(localName)&&parser.allowChild(0))
					return setElement(localName,new Max35Text());
			}
			return null;
		}
		@Override
		protected void endElement(ElementParser parser) throws SAXException
		{
			// On close, checks index 0, the slot that Cd or Prtry fills.
			parser.checkLastMandatory(0);
		}
	}

	public ReferredDocumentType1Choice_C1 getChoice1()
	{
		return choice1;
	}

	public ReferredDocumentType1Choice(ReferredDocumentType1Choice_C1 choice1)
	{
		this.choice1=choice1;
	}

	public ReferredDocumentType1Choice()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser,String uri,String localName,String qName) throws SAXException
	{
		// Creates and stores the C1 only for Cd or Prtry in the parent namespace when index 0 is
		// allowed, and otherwise returns null.
		if(ReferredDocumentType1Choice_C1.matches(parser,uri,localName)&&parser.allowChild(0))
			return choice1=new ReferredDocumentType1Choice_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		// choice1 must be non-null here, set either by parsing or by the one-argument constructor,
		// since the no-argument constructor leaves it null.
		choice1.printValue(writer);
	}
}
