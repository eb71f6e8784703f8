/*
 * Decimal amount type bounded as in the schema above. After the superclass finishes reading the
 * number, endElement rejects values below 0.01 or above 999999999.99 and limits the fraction to
 * two digits. The BigDecimal constructor passes its argument on without these checks.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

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
public class ActiveOrHistoricCurrencyAndAmount_SimpleType extends
		DecimalElement {
	private static final long serialVersionUID = 1L;

	public ActiveOrHistoricCurrencyAndAmount_SimpleType(BigDecimal value) {
		super(value);
	}

	public ActiveOrHistoricCurrencyAndAmount_SimpleType() {
	}

	/**
	 * Built from strings so the bounds are exact decimal values.
	 */
	private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0.01");
	private static final BigDecimal MAX_INCLUSIVE = new BigDecimal(
			"999999999.99");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The superclass runs first so the value is parsed before the bounds compare it. Both
		// bounds are inclusive: 0.00 fails the minimum and 1000000000.00 fails the maximum, while
		// 0.01 and 999999999.99 pass.
		checkMinInclusive(MIN_INCLUSIVE);
		checkMaxInclusive(MAX_INCLUSIVE);
		((DecimalElement.DecimalElementParser) parser).limitFractionDigits(2);
	}
}
