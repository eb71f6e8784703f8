package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * Is can be used for both positive an negative values. Nevertheless the name
 * indicates a positive value. This is occasionally true out of a semantic
 * context. However, as an own data type it does not necessarily hold true.
 * 
 */
public class CurrencyAndAmount extends CurrencyAndAmount_SimpleType
{
	private static final long serialVersionUID = 1L;

	private CurrencyCode ccy;

	public CurrencyCode getCcy()
	{
		return ccy;
	}

	public CurrencyAndAmount(BigDecimal value, CurrencyCode ccy)
	{
		super(value);
		this.ccy = ccy;
	}

	public CurrencyAndAmount()
	{
	}

	@Override
	protected void addAttributes(XmlWriter writer)
	{
		super.addAttributes(writer);
		// The currency is written as the Ccy attribute beside the decimal written by the
		// superclass.
		writer.writeAttributeValue("Ccy", ccy);
	}

	@Override
	protected void setAttributes(ElementAttributes attributes) throws SAXException
	{
		super.setAttributes(attributes);
		// The field is assigned before parsing starts, so it already holds a CurrencyCode when the
		// mandatory Ccy is read.
		attributes.parseMandatoryAttribute("Ccy", ccy = new CurrencyCode());
	}
}
