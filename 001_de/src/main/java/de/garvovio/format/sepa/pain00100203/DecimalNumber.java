/*
 * Decimal value whose end-of-element handling adds digit limits on top of the base decimal checks.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class DecimalNumber extends DecimalElement {

    private static final long serialVersionUID = 1L;

    public DecimalNumber(BigDecimal value) {
        super(value);
    }

    public DecimalNumber() {
        // empty
    }

    @Override
    protected void endElement(ElementParser aParser) throws SAXException {
        // Base checks run first; then at most 18 digits in total and 17 after the point are
        // allowed, so 12.345 (5 total, 3 fraction) fits. The casts throw ClassCastException for
        // any other parser type.
        super.endElement(aParser);
        ((DecimalElement.DecimalElementParser) aParser).limitFractionDigits(17);
        ((DecimalElement.DecimalElementParser) aParser).limitTotalDigits(18);
    }
    
}
