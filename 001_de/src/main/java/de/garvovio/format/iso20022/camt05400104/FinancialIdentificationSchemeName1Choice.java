/*
 * Reads and writes an XML choice whose content is a Cd code or a free-text Prtry name. When
 * parsing, the outer element checks the child name with the nested holder's static matches test
 * and creates a holder, and the holder's createChild builds the value object through setElement.
 * When writing, the outer printValue hands off to the holder. Both classes check slot 0 as
 * mandatory when their element closes, which matches the [1..1] cardinality in the table.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Specifies the name of the identification scheme. 
 * 
 * Formats: <br/> 
 * <table border="1"> 
 * <tr><td>One of:</td></tr> 
 * <tr><td>Cd</td><td>ExternalFinancialInstitutionIdentification1Code</td><td>[1..1]</td><td>choice</td></tr> 
 * <tr><td>Prtry</td><td>Max35Text</td><td>[1..1]</td><td>choice</td></tr> 
 * </table>
 */
public class FinancialIdentificationSchemeName1Choice extends BaseElement
{   
    private static final long serialVersionUID = 1L;
    
    /**
     * Holds whichever alternative was stored, under its element name. fromCd and fromPrtry build a
     * filled holder for writing, and the public no-argument constructor gives an empty holder for
     * the parser to fill.
     */
    public static class FinancialIdentificationSchemeName1Choice_C1 extends SingleElement
    {
        private static final long serialVersionUID = 1L;
        
        /**
         * [1..1]<br/>
         * Name of the identification scheme, in a coded from as published by an external list.
         */
        public ExternalFinancialInstitutionIdentification1Code getCd()
        {
            return this.get(ExternalFinancialInstitutionIdentification1Code.class, "Cd");
        }
        
        /**
         * [1..1]<br/>
         * Creates a new Cd instance.<br/>
         * Name of the identification scheme, in a coded from as published by an external list.
         */
        public static FinancialIdentificationSchemeName1Choice_C1 fromCd(final ExternalFinancialInstitutionIdentification1Code aCd)
        {
            return new FinancialIdentificationSchemeName1Choice_C1("Cd", aCd);
        }
        
        /**
         * [1..1]<br/>
         * Name of the identification scheme, in a free text form.
         */
        public Max35Text getPrtry()
        {
            return this.get(Max35Text.class, "Prtry");
        }
        
        /**
         * [1..1]<br/>
         * Creates a new Prtry instance.<br/>
         * Name of the identification scheme, in a free text form.
         */
        public static FinancialIdentificationSchemeName1Choice_C1 fromPrtry(final Max35Text aPrtry)
        {
            return new FinancialIdentificationSchemeName1Choice_C1("Prtry", aPrtry);
        }
        
        /**
         * Protected, so outside code builds a filled holder only through fromCd or fromPrtry,
         * which fix the element name to Cd or Prtry.
         */
        protected FinancialIdentificationSchemeName1Choice_C1(final String elemName, final BaseElement value)
        {
            super(elemName, value);
        }
        
        public FinancialIdentificationSchemeName1Choice_C1()
        {
            
        }
        
        /**
         * Accepts the same two names as createChild below, and only in the parent's namespace. If
         * an alternative is added, both places must change together, or the outer element will
         * never create a holder for it.
         */
        static boolean matches(ElementParser parser, String namespaceUri, String elemName)
        {
            if (parser.isParentUri(namespaceUri))
            {
                if ("Cd".equals(elemName))
                {
                    return true;
                }
                else if ("Prtry".equals(elemName))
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
        protected BaseElement createChild(ElementParser parser, String namespaceUri, String elemName, String qName) throws SAXException
        {
            if (parser.isParentUri(namespaceUri))
            {
                // Both alternatives request slot 0, so Cd and Prtry share one position rather than
                // each having its own.
                if ("Cd".equals(elemName) && parser.allowChild(0))
                {
                    return setElement(elemName, new ExternalFinancialInstitutionIdentification1Code());
                }
                else if ("Prtry".equals(elemName) && parser.allowChild(0))
                {
                    return setElement(elemName, new Max35Text());
                }
                else
                {
                    return null;
                }
            }
            else
            {
                return null;
            }
        }
        
        @Override
        protected void endElement(ElementParser parser) throws SAXException
        {
            // Checks slot 0 as mandatory when the holder's element closes, which enforces the
            // [1..1] cardinality of the alternative.
            parser.checkLastMandatory(0);
        }
    }
    
    /**
     * Null until it is set through the constructor or by parsing. printValue dereferences it
     * directly, so it must be set before the element is written.
     */
    private FinancialIdentificationSchemeName1Choice_C1 choice1;

    public FinancialIdentificationSchemeName1Choice_C1 getChoice1()
    {
        return choice1;
    }
    
    public FinancialIdentificationSchemeName1Choice(FinancialIdentificationSchemeName1Choice_C1 choice1)
    {
        this.choice1 = choice1;
    }
    
    public FinancialIdentificationSchemeName1Choice()
    {
        
    }
    
    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String elemName, String qName) throws SAXException
    {
        // matches is evaluated before allowChild, so slot 0 is consulted only for Cd or Prtry.
        // Every match assigns a new holder, which replaces any earlier one.
        if (FinancialIdentificationSchemeName1Choice_C1.matches(parser, namespaceUri, elemName) && parser.allowChild(0))
        {
            choice1 = new FinancialIdentificationSchemeName1Choice_C1();
            return choice1;
        }
        else
        {
            return null;
        }
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        parser.checkLastMandatory(0);
    }
    
    @Override
    protected void printValue(XmlWriter writer)
    {
        // Writes no markup of its own, only what the chosen holder prints.
        choice1.printValue(writer);
    }

}
