/*
 * An amount element like ActiveOrHistoricCurrencyAndAmount, but its mandatory Ccy attribute is
 * parsed into the EUR-only code type. Attributes are written and read with the superclass's
 * attributes first and Ccy second. The decimal range rules come from the shared superclass.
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
public class ActiveOrHistoricCurrencyAndAmount_GBIC extends
		ActiveOrHistoricCurrencyAndAmount_SimpleType {
	private static final long serialVersionUID = 1L;

	/**
	 * Simple Type:
	 * 
	 * <xs:simpleType name="ActiveOrHistoricCurrencyCode_SimpleType_GBIC">
	 * <xs:restriction base="ActiveOrHistoricCurrencyCode_SimpleType">
	 * <xs:enumeration value="EUR"/>
	 * </xs:restriction>
	 * </xs:simpleType>
	 */
	private ActiveOrHistoricCurrencyCode_GBIC ccy;

	public ActiveOrHistoricCurrencyCode_GBIC getCcy() {
		return ccy;
	}

	/**
	 * Neither argument is validated here; the amount bounds and the EUR restriction run only while
	 * parsing.
	 */
	public ActiveOrHistoricCurrencyAndAmount_GBIC(BigDecimal value,
			ActiveOrHistoricCurrencyCode_GBIC ccy) {
		super(value);
		this.ccy = ccy;
	}

	public ActiveOrHistoricCurrencyAndAmount_GBIC() {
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
		// The only difference from the unrestricted amount is the class receiving the attribute
		// text: ActiveOrHistoricCurrencyCode_GBIC, whose endElement accepts only EUR.
		attributes.parseMandatoryAttribute("Ccy",
				ccy = new ActiveOrHistoricCurrencyCode_GBIC());
	}

}
