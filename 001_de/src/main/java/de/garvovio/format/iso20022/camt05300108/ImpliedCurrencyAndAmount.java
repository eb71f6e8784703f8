/*
 * Holds a non-negative decimal amount whose digits are checked once its text has been parsed.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ImpliedCurrencyAndAmount extends DecimalElement {
    private static final long serialVersionUID = 1;

    public ImpliedCurrencyAndAmount(BigDecimal value) {
        super(value);
    }
    
    public ImpliedCurrencyAndAmount() {
    }

   
    private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0");
   
    @Override protected void endElement(ElementParser elementParser) throws SAXException
    {
        super.endElement(elementParser);
        // Base parsing runs first so the value exists. It is then checked against 0 and, through
        // the parser cast, limited to 5 fraction and 18 total digits; for example, 12.345678 has 6
        // fraction digits.
        checkMinInclusive(MIN_INCLUSIVE);
        ((DecimalElement.DecimalElementParser)elementParser).limitFractionDigits(5);
        ((DecimalElement.DecimalElementParser)elementParser).limitTotalDigits(18);
    }
}
