package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * Amount with a Ccy attribute limited to EUR. The amount's range and digit limits come from the
 * superclass.
 */
public class ActiveOrHistoricCurrencyAndAmountSEPA extends
		ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA {

	private static final long serialVersionUID = 1L;
	
	private ActiveOrHistoricCurrencyCodeEUR ccy;
	public ActiveOrHistoricCurrencyCodeEUR getCcy() {
		return ccy;
	}

	public ActiveOrHistoricCurrencyAndAmountSEPA(final BigDecimal amount, final ActiveOrHistoricCurrencyCodeEUR ccy) {
		super(amount);
		this.ccy = ccy;
	}

	public ActiveOrHistoricCurrencyAndAmountSEPA() {
	}
	
    @Override
	protected void addAttributes(final XmlWriter writer) {
		super.addAttributes(writer);
		// Ccy is written after the superclass's attributes.
		writer.writeAttributeValue("Ccy", ccy);
	}
    
    @Override
	protected void setAttributes(final ElementAttributes attributes)
			throws SAXException {
		super.setAttributes(attributes);
		// A new code object is created on every parse, replacing any currency passed to the
		// constructor. Ccy is parsed as a mandatory attribute.
		ccy = new ActiveOrHistoricCurrencyCodeEUR();
		attributes.parseMandatoryAttribute("Ccy", ccy);
	}
}
