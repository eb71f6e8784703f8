/*
 * An amount element that adds a mandatory Ccy attribute to the range-checked decimal value of its
 * superclass. On writing, addAttributes lets the superclass add its attributes first and then
 * writes Ccy. On reading, setAttributes keeps the same order and parses Ccy into a new
 * currency-code object.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * Simple Type:
 * 
 * <xs:simpleType name="ActiveOrHistoricCurrencyAndAmount_SimpleType">
 * <xs:restriction base="DecimalNumber">
 * <xs:minInclusive value="0.01"/>
 * <xs:maxInclusive value="999999999.99"/>
 * <xs:fractionDigits value="2"/>
 * </xs:restriction>
 * </xs:simpleType>
 */
public class ActiveOrHistoricCurrencyAndAmount extends
		ActiveOrHistoricCurrencyAndAmount_SimpleType {
	private static final long serialVersionUID = 1L;

	/**
	 * Simple Type:
	 * 
	 * <xs:simpleType name="ActiveOrHistoricCurrencyCode_SimpleType">
	 * <xs:restriction base="string">
	 * <xs:pattern value="[A-Z]{3,3}"/>
	 * </xs:restriction>
	 * </xs:simpleType>
	 */
	private ActiveOrHistoricCurrencyCode ccy;

	public ActiveOrHistoricCurrencyCode getCcy() {
		return ccy;
	}

	/**
	 * Neither the amount nor the currency is checked here; the range and currency rules run only
	 * in the parsing callbacks.
	 */
	public ActiveOrHistoricCurrencyAndAmount(BigDecimal value,
			ActiveOrHistoricCurrencyCode ccy) {
		super(value);
		this.ccy = ccy;
	}

	public ActiveOrHistoricCurrencyAndAmount() {
	}

	@Override
	protected void addAttributes(XmlWriter writer) {
		super.addAttributes(writer);
		writer.writeAttributeValue("Ccy", ccy);
	}

	@Override
	protected void setAttributes(ElementAttributes attributes)
			throws SAXException {
		super.setAttributes(attributes);
		// The new object is stored in ccy before parseMandatoryAttribute fills it, so getCcy
		// returns the parsed code afterwards.
		attributes.parseMandatoryAttribute("Ccy",
				ccy = new ActiveOrHistoricCurrencyCode());
	}

}
