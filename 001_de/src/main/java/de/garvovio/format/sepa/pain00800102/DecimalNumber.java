/*
 * Decimal value element that adds digit limits at the end of parsing: at most 17 fraction digits
 * and 18 digits in total.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class DecimalNumber extends DecimalElement
{
    private static final long serialVersionUID = 1L;

    public DecimalNumber(BigDecimal decimal)
    {
        super(decimal);
    }

    public DecimalNumber()
    {
    }

    @Override
    protected void           endElement     ( ElementParser p ) throws SAXException
    {
        // Base handling runs before the limits are applied, and the cast requires p to be a
        // DecimalElementParser.
        super.endElement(p);
        
        ((DecimalElement.DecimalElementParser)p).limitFractionDigits(17);
        ((DecimalElement.DecimalElementParser)p).limitTotalDigits(18);
    }

}
