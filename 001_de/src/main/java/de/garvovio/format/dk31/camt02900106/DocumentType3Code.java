package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Usage: 
 * 
 * DISP - dispatch advice provides the remittance advice provided by the debtor's securities account servicer to the creditor's securities account servicer.
 * FXDR - foreign exchange deal reference
 * PUOR - erroneous purchase order processing
 * RADM - administrative remittance advice
 * RPIN - related payment instruction
 * SCOR - structured creditor reference
 * 
 * This is the DK31 CAMT 029 006 version
 * Format: length 4
 *
 */
public class DocumentType3Code extends TextValue {

    private static final long serialVersionUID = 1L;
	
    public DocumentType3Code(String value) {
		super(value);
	}

    public DocumentType3Code() {}


    /**
     * An exact, case-sensitive set of the six codes listed above, so "disp" or "ABCD" is rejected.
     */
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<>(6);

    static {
    	ALLOWED_VALUES.add("DISP");
    	ALLOWED_VALUES.add("FXDR");
    	ALLOWED_VALUES.add("PUOR");
    	ALLOWED_VALUES.add("RADM");
    	ALLOWED_VALUES.add("RPIN");
    	ALLOWED_VALUES.add("SCOR");
    	
    }

	/**
	 * The superclass runs first, so the check sees the value read from the element. Anything
	 * outside ALLOWED_VALUES raises a SAXParseException that carries the parser's location.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}

}
