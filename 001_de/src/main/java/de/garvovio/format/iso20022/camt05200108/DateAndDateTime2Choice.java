/*
 * Wraps a choice between a plain date ("Dt") and a date with time ("DtTm"). The outer class keeps
 * one nested C1 holder. When parsing, its createChild uses C1.matches to recognise either name,
 * creates an empty C1 and returns it. C1's createChild then builds an ISODate or ISODateTime and
 * records it through setElement. The static fromDt and fromDtTm factories set name and value in
 * one step when building by hand, and the outer printValue hands writing over to the holder.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DateAndDateTime2Choice  extends BaseElement
{
    private static final long serialVersionUID = 1L;

    public static class DateAndDateTime2Choice_C1 extends SingleElement 
    {
        private static final long serialVersionUID = 1L;
 
        protected DateAndDateTime2Choice_C1(String parentLocalName, BaseElement baseElement)
        {
            super(parentLocalName, baseElement);
        }

        /**
         * Looks up the held element through the inherited get, by the name "Dt" and type ISODate;
         * getDtTm does the same for "DtTm" and ISODateTime.
         */
        public ISODate getDt()
        {
            return get(ISODate.class, "Dt");
        }
        
        public static DateAndDateTime2Choice_C1 fromDt(ISODate value)
        {
            return new DateAndDateTime2Choice_C1("Dt", value);
        }

        public ISODateTime getDtTm()
        {
            return get(ISODateTime.class, "DtTm");
        }
        
        public static DateAndDateTime2Choice_C1 fromDtTm(ISODateTime value)
        {
            return new DateAndDateTime2Choice_C1("DtTm", value);
        }

        public DateAndDateTime2Choice_C1()
        {
        }

        /**
         * Returns true only for "Dt" or "DtTm" in a namespace that isParentUri approves. Otherwise
         * it returns false and the outer class does not create a holder.
         */
        static boolean matches(ElementParser parser, String nextUri, String nextLocalName)
        {
            if (parser.isParentUri(nextUri))
            {
                if ("Dt".equals(nextLocalName))
                {
                    return true;
                }
                if ("DtTm".equals(nextLocalName))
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
         * Both alternatives ask allowChild with 0. setElement stores the new date object under the
         * element name, so the getter with that name finds it.
         */
        @Override
        protected BaseElement createChild(ElementParser parser, String parentUri, String parentLocalName, String localName) throws SAXException
        {
            if (parser.isParentUri(parentUri))
            {
                if ("Dt".equals(parentLocalName) && parser.allowChild(0))
                {
                    return setElement(parentLocalName, new ISODate());
                }
                else if ("DtTm".equals(parentLocalName) && parser.allowChild(0))
                {
                    return setElement(parentLocalName, new ISODateTime());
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
    
    private DateAndDateTime2Choice_C1 choice1;
       
    public DateAndDateTime2Choice_C1 getChoice1()
    {
        return choice1;
    }
   
    public DateAndDateTime2Choice(DateAndDateTime2Choice_C1 choice1)
    {
        this.choice1 = choice1;
    }
    
    public DateAndDateTime2Choice()
    {
    }
    
    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String parentLocalName, String localName) throws SAXException
    {
        if (DateAndDateTime2Choice_C1.matches(parser, parentUri, parentLocalName) && parser.allowChild(0))
        {
            choice1 = new DateAndDateTime2Choice_C1();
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
     * choice1 must be set before printing, by the constructor or by parsing; a null holder throws
     * NullPointerException here.
     */
    @Override
    protected void printValue(XmlWriter writer)
    {
        choice1.printValue(writer);
    }
}
