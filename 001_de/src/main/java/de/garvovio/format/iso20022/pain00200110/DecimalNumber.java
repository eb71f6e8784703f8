package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * <b>DecimalNumber</b>
 * 	<p>A number specified with up to 17 fraction digits.</p>
        <p>Underlying XML Schema Type Definition:</p>
 * <code><pre>
&lt;xs:simpleType name="DecimalNumber">
  &lt;xs:restriction base="xs:decimal">
    &lt;xs:fractionDigits value="17"/>
    &lt;xs:totalDigits value="18"/>
  &lt;/xs:restriction>
&lt;/xs:simpleType></pre></code>
 */
public class DecimalNumber extends DecimalElement
{
	
	private static final long serialVersionUID=1L;
	
	public DecimalNumber() {}

	public DecimalNumber(final BigDecimal value)
	{
		super(value);
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException
	{
		// The base class handles the element first, then the schema limits apply.
		// 1.23456789012345678 fits exactly; 12.34567890123456789 has 19 total digits. The parser
		// must be a DecimalElementParser, or the casts throw ClassCastException.
		super.endElement(parser);
		((DecimalElement.DecimalElementParser)parser).limitFractionDigits(17);
		((DecimalElement.DecimalElementParser)parser).limitTotalDigits(18);
	}
}
