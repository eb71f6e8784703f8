/*
 * Represents a non-negative decimal amount that also carries a mandatory Ccy attribute, layering
 * that attribute on top of the range and digit checks inherited from its base type. When writing,
 * addAttributes lets the base emit its attributes first and then adds Ccy. When parsing,
 * setAttributes follows the same order and reads Ccy as a mandatory attribute.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAnd13DecimalAmount extends ActiveOrHistoricCurrencyAnd13DecimalAmount_SimpleType {

        // --------------------------------------------------------------------------

        private static final long serialVersionUID = 1L;

        /**
         * Stays null after the no-argument constructor until setAttributes runs, so writing such
         * an instance passes a null currency to the writer.
         */
        private ActiveOrHistoricCurrencyCode ccy;


        // --------------------------------------------------------------------------

        public ActiveOrHistoricCurrencyCode getCcy()
        {
            return ccy;
        }


        // --------------------------------------------------------------------------

        public ActiveOrHistoricCurrencyAnd13DecimalAmount(BigDecimal value, ActiveOrHistoricCurrencyCode ccy)
        {
            super(value);

            this.ccy = ccy;
        }


        // --------------------------------------------------------------------------

        public ActiveOrHistoricCurrencyAnd13DecimalAmount() { }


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

            // ccy is replaced with a fresh code object before the parse call runs, so even if that
            // call throws, ccy no longer holds its previous value.
            attributes.parseMandatoryAttribute("Ccy", (ccy = new ActiveOrHistoricCurrencyCode()));
        }
}
