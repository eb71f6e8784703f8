/*
 * Wraps a choice between a date range ("Dt") and a date-time range ("DtTm"). The outer class keeps
 * one nested C1 holder. When parsing, its createChild uses C1.matches to recognise either name,
 * creates an empty C1 and returns it. C1's createChild then builds a DatePeriod2 or
 * DateTimePeriod1, which go on to parse their own from and to children. The static fromDt and
 * fromDtTm factories set name and value in one step, and the outer printValue hands writing over
 * to the holder.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DateOrDateTimePeriod1Choice  extends BaseElement
{
    private static final long serialVersionUID = 1L;

    public static class DateOrDateTimePeriod1Choice_C1 extends SingleElement 
    {
        private static final long serialVersionUID = 1L;
 
        protected DateOrDateTimePeriod1Choice_C1(String parentLocalName, BaseElement baseElement)
        {
            super(parentLocalName, baseElement);
        }

        /**
         * Looks up the held element through the inherited get, by the name "Dt" and type
         * DatePeriod2; getDtTm does the same for "DtTm" and DateTimePeriod1.
         */
        public DatePeriod2 getDt()
        {
            return get(DatePeriod2.class, "Dt");
        }
        
        public static DateOrDateTimePeriod1Choice_C1 fromDt(DatePeriod2 value)
        {
            return new DateOrDateTimePeriod1Choice_C1("Dt", value);
        }

        public DateTimePeriod1 getDtTm()
        {
            return get(DateTimePeriod1.class, "DtTm");
        }
        
        public static DateOrDateTimePeriod1Choice_C1 fromDtTm(DateTimePeriod1 value)
        {
            return new DateOrDateTimePeriod1Choice_C1("DtTm", value);
        }

        public DateOrDateTimePeriod1Choice_C1()
        {
        }

        /**
         * Accepts "Dt" or "DtTm" only in a namespace that isParentUri approves. Any other
         * combination returns false, so the outer class creates no holder.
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
         * Both alternatives ask allowChild with 0. The returned period object is stored by
         * setElement under its element name and then receives its own FrDt/ToDt or FrDtTm/ToDtTm
         * children.
         */
        @Override
        protected BaseElement createChild(ElementParser parser, String parentUri, String parentLocalName, String localName) throws SAXException
        {
            if (parser.isParentUri(parentUri))
            {
                if ("Dt".equals(parentLocalName) && parser.allowChild(0))
                {
                    return setElement(parentLocalName, new DatePeriod2());
                }
                else if ("DtTm".equals(parentLocalName) && parser.allowChild(0))
                {
                    return setElement(parentLocalName, new DateTimePeriod1());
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
    
    private DateOrDateTimePeriod1Choice_C1 choice1;
       
    public DateOrDateTimePeriod1Choice_C1 getChoice1()
    {
        return choice1;
    }
   
    public DateOrDateTimePeriod1Choice(DateOrDateTimePeriod1Choice_C1 choice1)
    {
        this.choice1 = choice1;
    }
    
    public DateOrDateTimePeriod1Choice()
    {
    }
    
    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String parentLocalName, String localName) throws SAXException
    {
        if (DateOrDateTimePeriod1Choice_C1.matches(parser, parentUri, parentLocalName) && parser.allowChild(0))
        {
            choice1 = new DateOrDateTimePeriod1Choice_C1();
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
     * choice1 must be non-null here, set by the constructor or by parsing; otherwise the call
     * throws NullPointerException.
     */
    @Override
    protected void printValue(XmlWriter writer)
    {
        choice1.printValue(writer);
    }
}
