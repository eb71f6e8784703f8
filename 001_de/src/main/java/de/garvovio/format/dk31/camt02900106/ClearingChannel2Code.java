package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * This type is used to define the clearing channel used for the transaction, eg RTGS, RTNS, MPNS or BOOK.\n
 * The values are listed below:\n
 * RTGS\t= RealTimeGrossSettlementSystem\n
 * RTNS\t= RetailNetSettlementSystem\n
 * MPNS\t= MultiLateralPrivateNetSettlementSystem\n
 * BOOK\t= BookTransfer
 */
public class ClearingChannel2Code extends TextValue {
	private static final long serialVersionUID = 1L;

	/* Constructors */
	public ClearingChannel2Code(String value) {
		super(value);
	}
	public ClearingChannel2Code() {}

	/**
	 * The match is exact and case-sensitive. Only these four codes pass.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<>(4);
	static {
		ALLOWED_VALUES.add("BOOK");
		ALLOWED_VALUES.add("MPNS");
		ALLOWED_VALUES.add("RTGS");
		ALLOWED_VALUES.add("RTNS");
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The parent runs first so the check sees the completed value. Empty or missing text
		// matches none of the codes, and the parse fails at the parser's location.
		super.endElement(parser);
		if(!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
	}
}
