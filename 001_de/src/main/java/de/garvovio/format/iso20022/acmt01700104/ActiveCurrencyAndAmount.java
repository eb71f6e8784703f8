/*
 * Adds a mandatory Ccy attribute, holding a currency code, to the decimal amount of its parent
 * type. When writing, the parent's attributes go out first and then Ccy. When parsing, the
 * parent's attributes are read first and then Ccy is required and stored in a new
 * ActiveCurrencyCode.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 *XML type Acmt017_00104.ActiveCurrencyAndAmount.
 */
public class ActiveCurrencyAndAmount extends ActiveCurrencyAndAmount_SimpleType {
	private static final long serialVersionUID = 1L;

	public ActiveCurrencyCode getCcy() {
		return ccy;
	}

	private ActiveCurrencyCode ccy;

	public ActiveCurrencyAndAmount(BigDecimal value, ActiveCurrencyCode ccy) {
		super(value);
		this.ccy=ccy;
	}

	public ActiveCurrencyAndAmount() {
		//nothing to do
	}

	@Override
	protected void addAttributes(XmlWriter attributes){
		super.addAttributes(attributes);
		// Ccy follows whatever attributes the parent writes.
		attributes.writeAttributeValue("Ccy",ccy);
	}

	@Override
	protected void setAttributes(ElementAttributes attributes) throws SAXException {
		super.setAttributes(attributes);
		// The new code object is stored in ccy before parseMandatoryAttribute fills it; the
		// mandatory call means a missing Ccy ends the parse with an error.
		attributes.parseMandatoryAttribute("Ccy", ccy=new ActiveCurrencyCode());
	}

}
