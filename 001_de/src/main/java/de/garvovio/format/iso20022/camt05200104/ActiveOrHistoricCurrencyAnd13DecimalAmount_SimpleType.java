/*
 * Holds a decimal value and, when its element ends during parsing, applies a lower bound of zero
 * and digit limits of 13 fraction digits and 18 total digits.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAnd13DecimalAmount_SimpleType extends DecimalElement {

        // --------------------------------------------------------------------------

        private static final long serialVersionUID = 1L;


        // --------------------------------------------------------------------------

        public ActiveOrHistoricCurrencyAnd13DecimalAmount_SimpleType(BigDecimal value)
        {
            super(value);
        }


        // --------------------------------------------------------------------------

        public ActiveOrHistoricCurrencyAnd13DecimalAmount_SimpleType() { }


        // --------------------------------------------------------------------------

        private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0");

        @Override
        protected void endElement(ElementParser parser) throws SAXException
        {
            super.endElement(parser);

            // This runs after the base end handling, with zero as the inclusive minimum, so 0
            // itself is in range. The casts below need the parser to be a DecimalElementParser or
            // a ClassCastException is thrown. For example, 0.12345678901234 has 14 fraction
            // digits, one over the limit of 13.
            checkMinInclusive(MIN_INCLUSIVE);

            ((DecimalElement.DecimalElementParser) parser).limitFractionDigits(13);
            ((DecimalElement.DecimalElementParser) parser).limitTotalDigits(18);
        }
}
