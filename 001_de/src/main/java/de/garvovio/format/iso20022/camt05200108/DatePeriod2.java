/*
 * Holds a date range as a from-date and a to-date. Neither has a setter, so both come either from
 * the two-argument constructor or from parsing. createChild creates an ISODate for FrDt or ToDt,
 * endElement runs the parser's mandatory check with 1, and printValue writes FrDt then ToDt.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DatePeriod2  extends BaseElement
{
    private static final long serialVersionUID = 1L;

    /**
     * Date from which the period applies.
     */
    private ISODate frDt;
    /**
     * Date until which the period applies.
     */
    private ISODate toDt;

    public ISODate getFrDt()
    {
        return frDt;
    }
   
    public ISODate getToDt()
    {
        return toDt;
    }
   
    public DatePeriod2(ISODate frDt, ISODate toDt)
    {
        this.frDt = frDt;
        this.toDt = toDt;
    }
    
    public DatePeriod2()
    {
    }
    
    /**
     * FrDt asks allowChild with 0 and ToDt with 1. A repeated name replaces the stored date, and
     * any other name or namespace gives null.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String parentLocalName, String localName) throws SAXException
    {
        if (parser.isParentUri(parentUri))
        {
            if ("FrDt".equals(parentLocalName) && parser.allowChild(0))
            {
                frDt = new ISODate();
                return frDt;
            }
            else if ("ToDt".equals(parentLocalName) && parser.allowChild(1))
            {
                toDt = new ISODate();
                return toDt;
            }   
        }
        return null;    
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        parser.checkLastMandatory(1);
    }
        
    @Override 
    protected void printValue(XmlWriter writer)
    {
        writer.writeNamespacedElement(null, "FrDt", frDt);
        writer.writeNamespacedElement(null, "ToDt", toDt);
    }
}
