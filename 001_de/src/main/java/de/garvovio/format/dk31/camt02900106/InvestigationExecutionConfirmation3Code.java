/*
 * Text element restricted to a set of eighteen codes, validated when a parsed element closes.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class InvestigationExecutionConfirmation3Code
	extends
		TextValue
{
	private static final long serialVersionUID = 1L;
	/**
	 * The String constructor does no validation in this class, so a hand-built value outside the
	 * set is only caught if it is parsed.
	 */
	public InvestigationExecutionConfirmation3Code(final String value) {
		super(value);
	}
	
	public InvestigationExecutionConfirmation3Code() {
	}
	
	/**
	 * The set is filled once in the static block; membership is an exact string match, so adding a
	 * code means adding it here.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(18);
	static {
		ALLOWED_VALUES.add("CHRG");
		ALLOWED_VALUES.add("CNCL");
		ALLOWED_VALUES.add("CONF");
		ALLOWED_VALUES.add("CWFW");
		ALLOWED_VALUES.add("ICOV");
		ALLOWED_VALUES.add("IDUP");
		ALLOWED_VALUES.add("INFO");
		ALLOWED_VALUES.add("IPAY");
		ALLOWED_VALUES.add("MCOV");
		ALLOWED_VALUES.add("MODI");
		ALLOWED_VALUES.add("MWFW");
		ALLOWED_VALUES.add("PDCR");
		ALLOWED_VALUES.add("PECR");
		ALLOWED_VALUES.add("PURP");
		ALLOWED_VALUES.add("RJCR");
		ALLOWED_VALUES.add("SMTC");
		ALLOWED_VALUES.add("SMTI");
		ALLOWED_VALUES.add("UWFW");
	}
	
	@Override
	protected void endElement(final ElementParser result)
		throws	SAXException
	{
		super.endElement(result);
		// A value such as "conf" or "XXXX" fails this check, as does a null value, since
		// HashSet.contains(null) is false for this set; the exception carries the parser's
		// locator.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", result.getLocator());
		}
	}
}
