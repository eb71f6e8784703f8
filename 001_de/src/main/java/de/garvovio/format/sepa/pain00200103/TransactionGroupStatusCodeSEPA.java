package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies the status of a group of transactions. This code cannot be used at the level of a single transaction.
 */
public class TransactionGroupStatusCodeSEPA extends TextValue {
	
	private static final long serialVersionUID = 1L;
	
	public TransactionGroupStatusCodeSEPA(String value) {
		super(value);
	}
	
	public TransactionGroupStatusCodeSEPA() {
		// Default constructor
	}
	
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	static {
		ALLOWED_VALUES.add("RJCT");
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Only "RJCT" passes for a group status. This set is separate from the one in
		// TransactionIndividualStatusCodeSEPA, so extending one leaves the other unchanged.
		if(!ALLOWED_VALUES.contains(this.value)) {
			throw new SAXParseException("Value '" + this.value + "' not allowed", parser.getLocator());
		}
	}
}
