/*
 * A decimal amount element that carries its currency in a Ccy attribute, written from the stored
 * currency's code and read back in setAttributes.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.util.Currency;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * Represents a SEPA amount value. 
 * <p>This class is mostly immutable.</p>
 */
public class CurrencyAndAmount extends DecimalElement {
    private static final long serialVersionUID = 1L;
    private Currency ccy;

    /**
     * The no-arg form leaves the currency null until setAttributes fills it, and addAttributes
     * needs it set.
     */
    public CurrencyAndAmount() {}
    
    public CurrencyAndAmount(Currency currency, BigDecimal value) {
        super(value);
        this.ccy = currency;        
        }
    
    /**
     * Gets the currency used in the transaction.
     * @return the currency
     */
    public Currency getCcy() {
        return this.ccy;
        }
    @Override
    public void addAttributes(XmlWriter w) {
        w.writeAttribute("Ccy", this.ccy.getCurrencyCode());
        }

    @Override
    protected void setAttributes(ElementAttributes attributes) throws SAXException {
        // The attribute is fetched as mandatory and converted to a Currency by its code.
        this.ccy = Currency.getInstance(attributes.getMandatoryValue("Ccy"));
        }
    }
