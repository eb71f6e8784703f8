/*
 * Holds a document line type that is given either as a code or as proprietary text. The outer
 * element keeps one DocumentLineType1Choice_C1, which it starts when the parser sees Cd or Prtry
 * in the parent namespace. The nested class creates the value element and stores it under its
 * name. Output comes straight from the printValue of the held choice.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DocumentLineType1Choice extends BaseElement {
    private static final long serialVersionUID = 1L;
    
    
	public static class DocumentLineType1Choice_C1 extends SingleElement
	{
	    private static final long serialVersionUID = 1L;

	    protected DocumentLineType1Choice_C1(String name, BaseElement value)
	    {
	        super(name, value);
	    }
	    public ExternalDocumentLineType1Code getCd()
	    {
	        return get(ExternalDocumentLineType1Code.class, "Cd");
	    }

	    public static DocumentLineType1Choice_C1 fromCd(ExternalDocumentLineType1Code element)
	    {
	        return new DocumentLineType1Choice_C1("Cd", element);
	    }
	    public Max35Text getPrtry()
	    {
	        return get(Max35Text.class, "Prtry");
	    }

	    public static DocumentLineType1Choice_C1 fromPrtry(Max35Text element)
	    {
	        return new DocumentLineType1Choice_C1("Prtry", element);
	    }

	    public DocumentLineType1Choice_C1()
	    {
	    }

	    /**
	     * Returns true only for Cd or Prtry in the parent namespace. Any other name, or either
	     * name in another namespace, gives false, and the outer createChild then returns null.
	     */
	    static boolean matches(ElementParser parser, String uri, String name)
	    {
	        if(parser.isParentUri(uri))
	        {
	            if("Cd".equals(name))
	                return true;
	            if("Prtry".equals(name))
	                return true;
	        }
	        return false;
	    }


	    @Override
	    protected boolean isSubSequence()
	    {
	        return true;
	    }

	    protected BaseElement createChild(ElementParser parser, String uri, String name, String local) throws SAXException
	    {
	        if(parser.isParentUri(uri))
	        {
	            // Both names are tested against index 0 because they are alternatives for one
	            // slot. setElement records the name with the new value and returns that value to
	            // the parser.
	            if("Cd".equals(name) && parser.allowChild(0))
	                return setElement(name, new ExternalDocumentLineType1Code());
	            if("Prtry".equals(name) && parser.allowChild(0))
	                return setElement(name, new Max35Text());
	        }
	        return null;
	    }

	    protected void endElement(ElementParser parser) throws SAXException
	    {
	        parser.checkLastMandatory(0);
	    }

	}


	private DocumentLineType1Choice_C1 choice1;
	
	/**
	 * Exactly one choice
	 */
	public DocumentLineType1Choice_C1 getChoice1()
	{
	    return choice1;
	}

	public DocumentLineType1Choice(DocumentLineType1Choice_C1 choice1)
	{
	    this.choice1 = choice1;
	}

	

	public DocumentLineType1Choice()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String local) throws SAXException {
        if(DocumentLineType1Choice_C1.matches(parser, uri, name) && parser.allowChild(0))
            return choice1 = new DocumentLineType1Choice_C1();


		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {

        // choice1 has to be set first by the constructor or by parsing, because its printValue is
        // called with no null check.
        choice1.printValue(writer);
	}

    
    

}
