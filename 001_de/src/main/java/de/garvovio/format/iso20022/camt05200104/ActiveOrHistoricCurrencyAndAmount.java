/*
 * Represents a non-negative decimal amount limited to 5 fraction digits, together with a mandatory
 * Ccy attribute. addAttributes writes the base attributes first and then Ccy. setAttributes reads
 * them in the same order, with Ccy parsed as a mandatory attribute into a new currency code
 * object.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount extends ActiveOrHistoricCurrencyAndAmount_SimpleType {

        // --------------------------------------------------------------------------

        private static final long serialVersionUID = 1L;

        /**
         * Null after the no-argument constructor until parsing sets it through setAttributes.
         */
        private ActiveOrHistoricCurrencyCode ccy;


        // --------------------------------------------------------------------------

        public ActiveOrHistoricCurrencyCode getCcy()
        {
            return ccy;
        }


        // --------------------------------------------------------------------------

        public ActiveOrHistoricCurrencyAndAmount(BigDecimal value, ActiveOrHistoricCurrencyCode ccy)
        {
            super(value);

            this.ccy = ccy;
        }


        // --------------------------------------------------------------------------

        public ActiveOrHistoricCurrencyAndAmount() { }


        // --------------------------------------------------------------------------

        @Override
        protected void addAttributes(XmlWriter writer)
        {
            super.addAttributes(writer);

            writer.writeAttributeValue("Ccy", ccy);
        }

        @Override
        protected void setAttributes(ElementAttributes attributes) throws SAXException
        {
            super.setAttributes(attributes);

            // The assignment happens before parseMandatoryAttribute is called, so a failing parse
            // still leaves ccy pointing at the new, unfilled code object.
            attributes.parseMandatoryAttribute("Ccy", (ccy = new ActiveOrHistoricCurrencyCode()));
        }
}
