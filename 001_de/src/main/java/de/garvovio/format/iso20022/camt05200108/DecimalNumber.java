/*
 * A decimal value type that, once its element has been parsed, passes limits of 17 fraction digits
 * and 18 total digits to the parser.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.DecimalElement.DecimalElementParser;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class DecimalNumber extends DecimalElement
{
    private static final long serialVersionUID = 1L;

    public DecimalNumber(BigDecimal value)
    {
        super(value);
    }
    
    public DecimalNumber()
    {
        super();
    }
    
    /**
     * Runs the superclass's end handling first, then casts the parser to DecimalElementParser for
     * the two limit calls. A parser of any other type would throw ClassCastException.
     */
    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        super.endElement(parser);
        ((DecimalElementParser) parser).limitFractionDigits(17);
        ((DecimalElementParser) parser).limitTotalDigits(18);
    }
}
