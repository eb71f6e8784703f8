package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies the status of a single transaction. This code cannot be used at the level of a group of transactions.
 */
public class TransactionIndividualStatusCodeSEPA extends TextValue {
	
	private static final long serialVersionUID = 1L;
	
	public TransactionIndividualStatusCodeSEPA(String value) {
		super(value);
	}
	
	public TransactionIndividualStatusCodeSEPA() {
		// Default constructor
	}
	
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	static {
		ALLOWED_VALUES.add("RJCT");
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Only "RJCT" passes for a single transaction. This set is kept apart from the one in
		// TransactionGroupStatusCodeSEPA, so the two can diverge.
		if(!ALLOWED_VALUES.contains(this.value)) {
			throw new SAXParseException("Value '" + this.value + "' not allowed", parser.getLocator());
		}
	}
}
