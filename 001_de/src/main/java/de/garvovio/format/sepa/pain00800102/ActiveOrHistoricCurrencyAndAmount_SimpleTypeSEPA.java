/*
 * Restricts a decimal amount to the SEPA range when the element closes during parsing. After the
 * base class finishes, the value is compared with the inclusive bounds, and the parser is told to
 * limit fraction and total digits.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA
 * 
<pre>
&lt;xs:simpleType name="ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA"&gt;
  &lt;xs:restriction base="xs:decimal"&gt;
    &lt;xs:minInclusive value="0.01"/&gt;
    &lt;xs:maxInclusive value="999999999.99"/&gt;
    &lt;xs:fractionDigits value="2"/&gt;
    &lt;xs:totalDigits value="11"/&gt;
  &lt;/xs:restriction&gt;
&lt;/xs:simpleType&gt;
</pre>
 */
public class ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA extends DecimalElement {
	private static final long serialVersionUID = 1L;
	public ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA(BigDecimal value) {
		super(value);
	}
	public ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA() {
		super();
	}
	private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0.01");
	/**
	 * The upper bound 999999999.99 has exactly 11 digits, 2 of them after the point, which matches
	 * the digit limits passed below.
	 */
	private static final BigDecimal MAX_INCLUSIVE = new BigDecimal("999999999.99");
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The casts below require the parser to be a DecimalElement.DecimalElementParser; any
		// other parser type throws ClassCastException.
		super.endElement(parser);
		checkMinInclusive(MIN_INCLUSIVE);
		checkMaxInclusive(MAX_INCLUSIVE);
		((DecimalElement.DecimalElementParser)parser).limitFractionDigits(2);
		((DecimalElement.DecimalElementParser)parser).limitTotalDigits(11);
	}
}
