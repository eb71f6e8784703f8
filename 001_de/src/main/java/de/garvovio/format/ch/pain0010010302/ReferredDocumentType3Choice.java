package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Document type given either as a DocumentType6Code under Cd or as text under Prtry. The chosen
 * tag sits directly in this element.
 */
public class ReferredDocumentType3Choice extends BaseElement
{
	private static final long serialVersionUID = 1L;

	/**
	 * One value held under its tag name. The fromCd and fromPrtry factories keep the tag and the
	 * type consistent.
	 */
	public static class ReferredDocumentType3Choice_C1 extends SingleElement
	{
		private static final long serialVersionUID = 1L;

		protected ReferredDocumentType3Choice_C1(String choiceTagName, BaseElement choiceValue)
		{
			super(choiceTagName, choiceValue);
		}

		public DocumentType6Code getCd()
		{
			return get(DocumentType6Code.class, "Cd");
		}

		public static ReferredDocumentType3Choice_C1 fromCd(DocumentType6Code value)
		{
			return new ReferredDocumentType3Choice_C1("Cd", value);
		}

		public Max35Text getPrtry()
		{
			return get(Max35Text.class, "Prtry");
		}

		public static ReferredDocumentType3Choice_C1 fromPrtry(Max35Text value)
		{
			return new ReferredDocumentType3Choice_C1("Prtry", value);
		}

		public ReferredDocumentType3Choice_C1()
		{
			super();
		}

		/**
		 * Lets the outer createChild recognise both alternatives in the parent namespace.
		 */
		static boolean matches(ElementParser parser, String namespaceUri,String localName)
		{
	        if (parser.isParentUri(namespaceUri))
	        {
	            if ("Cd".equals(localName))
	                return true;
	            if ("Prtry".equals(localName))
	                return true;
	        }
	        return false;
		}

        @Override
        protected boolean isSubSequence() { return true; }

		@Override
		protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String elementName)throws SAXException
		{
			if (parser.isParentUri(namespaceUri))
			{
		        // Both tags use slot 0, which makes them alternatives.
		        if ("Cd".equals(localName) && parser.allowChild(0))
		        {
		            return setElement(localName, new DocumentType6Code());
		        }
		        if ("Prtry".equals(localName) && parser.allowChild(0))
		        {
		            return setElement(localName, new Max35Text());
		        }
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException { parser.checkLastMandatory(0); }
	}

	private ReferredDocumentType3Choice_C1 choice1;

	public ReferredDocumentType3Choice_C1 getChoice1()
	{
		return choice1;
	}

	public ReferredDocumentType3Choice(ReferredDocumentType3Choice_C1 choice1)
	{
		this.choice1 = choice1;
	}

	public ReferredDocumentType3Choice()
	{
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String elementName)throws SAXException
	{
	    // A new choice object is made for each matching tag and replaces choice1.
	    if (ReferredDocumentType3Choice_C1.matches(parser, namespaceUri, localName) && parser.allowChild(0))
	    {
	        choice1 = new ReferredDocumentType3Choice_C1();
	        return choice1;
	    }
	    return null;
	}

    /**
     * The end check covers slot 0, the choice itself.
     */
    @Override
    protected void endElement(ElementParser parser) throws SAXException { parser.checkLastMandatory(0); }

	@Override
	protected void printValue(XmlWriter writer)
	{
		// choice1 must be set before printing.
		choice1.printValue(writer);
	}
}
