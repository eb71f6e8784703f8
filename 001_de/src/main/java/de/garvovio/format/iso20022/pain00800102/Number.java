/*
 * Decimal value that, after the superclass step, gets a fraction-digit limit of 0 and a
 * total-digit limit of 18 through calls on the parser.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class Number extends DecimalElement {

    private static final long serialVersionUID = 1L;

    public Number(final BigDecimal value) { super(value); }



	public Number() {}

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {

        // Both limit calls need a DecimalElement.DecimalElementParser, so any other parser type
        // throws ClassCastException.
        super.endElement(parser);

        ((DecimalElement.DecimalElementParser)parser).limitFractionDigits(0);
        ((DecimalElement.DecimalElementParser)parser).limitTotalDigits(18);
    }
}
