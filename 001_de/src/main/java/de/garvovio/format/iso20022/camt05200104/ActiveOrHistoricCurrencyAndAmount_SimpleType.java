/*
 * Holds a decimal value and, at element end, enforces a minimum of zero plus limits of 5 fraction
 * digits and 18 total digits.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount_SimpleType extends DecimalElement {

        // --------------------------------------------------------------------------

        private static final long serialVersionUID = 1L;


        // --------------------------------------------------------------------------

        public ActiveOrHistoricCurrencyAndAmount_SimpleType(BigDecimal value)
        {
            super(value);
        }


        // --------------------------------------------------------------------------

        public ActiveOrHistoricCurrencyAndAmount_SimpleType() { }


        // --------------------------------------------------------------------------

        private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0");

        @Override
        protected void endElement(ElementParser parser) throws SAXException
        {
            super.endElement(parser);

            // Runs after the base end handling, and zero is allowed because the bound is
            // inclusive. The parser must be a DecimalElementParser for the casts below to succeed.
            // A value such as 10.123456 has 6 fraction digits, one more than the 5 allowed.
            checkMinInclusive(MIN_INCLUSIVE);

            ((DecimalElement.DecimalElementParser) parser).limitFractionDigits(5);
            ((DecimalElement.DecimalElementParser) parser).limitTotalDigits(18);
        }
}
