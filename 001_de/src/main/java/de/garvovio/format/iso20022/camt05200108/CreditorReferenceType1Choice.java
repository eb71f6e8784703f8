/*
 * Wraps a choice between a document type code ("Cd") and a proprietary text ("Prtry") for a
 * creditor reference type. The outer class keeps one nested C1 holder. When parsing, its
 * createChild uses C1.matches to recognise either name, creates an empty C1 and returns it. C1's
 * own createChild then builds the chosen element and records it through setElement. When building
 * by hand, the static fromCd and fromPrtry factories set the name and value in one step, and the
 * outer printValue hands writing over to the holder.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditorReferenceType1Choice  extends BaseElement
{
    private static final long serialVersionUID = 1L;

    public static class CreditorReferenceType1Choice_C1 extends SingleElement 
    {
        private static final long serialVersionUID = 1L;
 
        protected CreditorReferenceType1Choice_C1(String parentLocalName, BaseElement baseElement)
        {
            super(parentLocalName, baseElement);
        }

        /**
         * Looks up the held element through the inherited get, by the name "Cd" and type
         * DocumentType3Code; getPrtry does the same for "Prtry" and Max35Text.
         */
        public DocumentType3Code getCd()
        {
            return get(DocumentType3Code.class, "Cd");
        }
        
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
         * Both names are accepted only when isParentUri approves the namespace. Any other name or
         * namespace returns false, so the outer createChild declines the element.
         */
        static boolean matches(ElementParser parser, String nextUri, String nextLocalName)
        {
            if (parser.isParentUri(nextUri))
            {
                if ("Cd".equals(nextLocalName))
                {
                    return true;
                }
                if ("Prtry".equals(nextLocalName))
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

        /**
         * Both branches pass the same allowChild argument, 0, because the two names are
         * alternatives. setElement stores the new object under the element name, which is the name
         * the getters later look up.
         */
        @Override
        protected BaseElement createChild(ElementParser parser, String parentUri, String parentLocalName, String localName) throws SAXException
        {
            if (parser.isParentUri(parentUri))
            {
                if ("Cd".equals(parentLocalName) && parser.allowChild(0))
                {
                    return setElement(parentLocalName, new DocumentType3Code());
                }
                else if ("Prtry".equals(parentLocalName) && parser.allowChild(0))
                {
                    return setElement(parentLocalName, new Max35Text());
                }       
            }
            return null;    
        }      
        
        @Override
        protected void endElement(ElementParser parser) throws SAXException
        {
            parser.checkLastMandatory(0);
        }
    }
    
    private CreditorReferenceType1Choice_C1 choice1;
       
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
    
    /**
     * Each matching element that allowChild accepts replaces the holder with a new, empty C1.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String parentLocalName, String localName) throws SAXException
    {
        if (CreditorReferenceType1Choice_C1.matches(parser, parentUri, parentLocalName) && parser.allowChild(0))
        {
            choice1 = new CreditorReferenceType1Choice_C1();
            return choice1;
        }
        return null;    
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        parser.checkLastMandatory(0);
    }
    
    /**
     * choice1 must be set before printing, either by the constructor or by parsing. Calling
     * printValue on a null holder throws NullPointerException.
     */
    @Override
    protected void printValue(XmlWriter writer)
    {
        choice1.printValue(writer);
    }
}
