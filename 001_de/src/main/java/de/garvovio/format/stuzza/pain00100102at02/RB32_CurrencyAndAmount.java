package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * A number of monetary units specified in an active currency where the unit of
 * currency is explicit and compliant with ISO 4217.
 * 
 */
public class RB32_CurrencyAndAmount extends RB32_CurrencyAndAmount_SimpleType {
	private static final long serialVersionUID = 1L;

	// Mandatory
	// Attribute
	// Code allocated to a currency by Organisation for Standardisation
	private RB32_CurrencyCode ccy;

	// ------------------------------------------------------------------
	// Properties
	// ------------------------------------------------------------------
	public RB32_CurrencyCode getCcy() {
		return ccy;
	}

	// ------------------------------------------------------------------
	// Constructor
	// ------------------------------------------------------------------
	public RB32_CurrencyAndAmount(BigDecimal value, RB32_CurrencyCode ccy) {
		// Both the amount and Ccy are required; Ccy has no setter, so it is set only here or when
		// parsing.
		super(value);
		this.ccy = ccy;
	}

	// For SAX-Parser
	public RB32_CurrencyAndAmount() {
	}

	// ------------------------------------------------------------------
	// XML-Writer
	// ------------------------------------------------------------------
	@Override
	protected void addAttributes(XmlWriter writer) {
		// Base attributes are written first, then Ccy.
		super.addAttributes(writer);
		writer.writeAttributeValue("Ccy", ccy);
	}

	// ------------------------------------------------------------------
	// SAX-Parser
	// ------------------------------------------------------------------
	@Override
	protected void setAttributes(ElementAttributes attributes) throws SAXException {
		super.setAttributes(attributes);
		// Ccy must be present; it is parsed into an RB32_CurrencyCode, whose check admits only
		// EUR.
		attributes.parseMandatoryAttribute("Ccy", ccy = new RB32_CurrencyCode());
	}
}
