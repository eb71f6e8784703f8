/*
 * Extends the five-fraction-digit amount with a mandatory Ccy currency attribute. It writes Ccy
 * after the parent's attributes, and when parsing it reads Ccy into a fresh currency code object.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount extends ActiveOrHistoricCurrencyAndAmount_SimpleType {
	private static final long serialVersionUID = 1L;
	
	private ActiveOrHistoricCurrencyCode ccy;
	public ActiveOrHistoricCurrencyCode getCcy (){
		return ccy;
	}
	
	public ActiveOrHistoricCurrencyAndAmount(BigDecimal value,ActiveOrHistoricCurrencyCode ccy){
		super(value);
		this.ccy = ccy;
	}
	
	public ActiveOrHistoricCurrencyAndAmount(){
	}
	
	@Override
	protected void addAttributes(XmlWriter xml){
		super.addAttributes(xml);
		xml.writeAttributeValue("Ccy", ccy);
	}
	
	@Override
	protected void setAttributes(ElementAttributes attrs) throws SAXException {
		super.setAttributes(attrs);
		// A new code object is made on each parse, so a Ccy read earlier is replaced and never
		// shared with another amount.
		ccy = new ActiveOrHistoricCurrencyCode();
		attrs.parseMandatoryAttribute("Ccy", ccy);
	}
}
