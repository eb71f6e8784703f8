/*
 * Holds a date-time range as a from-value and a to-value, both ISODateTime. Neither has a setter,
 * so both come either from the two-argument constructor or from parsing. createChild creates the
 * object for FrDtTm or ToDtTm, endElement runs the parser's mandatory check with 1, and printValue
 * writes FrDtTm then ToDtTm.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DateTimePeriod1  extends BaseElement
{
    private static final long serialVersionUID = 1L;

    /**
     * Date and time from which the period applies.
     */
    private ISODateTime frDtTm;
    /**
     * Date and time until which the period applies.
     */
    private ISODateTime toDtTm;

    public ISODateTime getFrDtTm()
    {
        return frDtTm;
    }
   
    public ISODateTime getToDtTm()
    {
        return toDtTm;
    }
   
    public DateTimePeriod1(ISODateTime frDtTm, ISODateTime toDtTm)
    {
        this.frDtTm = frDtTm;
        this.toDtTm = toDtTm;
    }
    
    public DateTimePeriod1()
    {
    }
    
    /**
     * FrDtTm asks allowChild with 0 and ToDtTm with 1. A repeated name overwrites the stored
     * value, and unrecognised names or namespaces give null.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String parentLocalName, String localName) throws SAXException
    {
        if (parser.isParentUri(parentUri))
        {
            if ("FrDtTm".equals(parentLocalName) && parser.allowChild(0))
            {
                frDtTm = new ISODateTime();
                return frDtTm;
            }
            else if ("ToDtTm".equals(parentLocalName) && parser.allowChild(1))
            {
                toDtTm = new ISODateTime();
                return toDtTm;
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
        writer.writeNamespacedElement(null, "FrDtTm", frDtTm);
        writer.writeNamespacedElement(null, "ToDtTm", toDtTm);
    }
}
