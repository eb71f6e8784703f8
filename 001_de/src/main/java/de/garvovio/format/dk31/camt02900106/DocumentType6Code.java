package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Usage: 
 * 
 * AROI - accounts receivable original invoice
 * BOLD - bills of lading
 * CINV - commercial invoice
 * CMCN - credit memo related to commercial invoice
 * CNFA - contract note / trade confirmation
 * CREN - credit note related to goods and services
 * DEBN - debit note related to goods and services
 * DISP - dispatch advice
 * DNFA - debit note for advice
 * HIRI - hire/invoice, also known as hire statement
 * MSIN - miscellaneous invoice
 * PUOR - erroneous purchase order processing
 * SBIN - self-billed invoice
 * SOAC - statement of account
 * TSUT - trade services utility transaction
 * VCHR - voucher
 * 
 * This is the DK31 CAMT 029 006 version
 * Format: length 4
 *
 */
public class DocumentType6Code extends TextValue {

    private static final long serialVersionUID = 1L;
	
    public DocumentType6Code(String value) {
		super(value);
	}

    public DocumentType6Code() {}


    /**
     * Sixteen four-letter codes. DISP and PUOR also appear in DocumentType3Code, but the two sets
     * are separate and have to be edited separately.
     */
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<>(16);

    static {    	
    	ALLOWED_VALUES.add("AROI");
    	ALLOWED_VALUES.add("BOLD");
    	ALLOWED_VALUES.add("CINV");
    	ALLOWED_VALUES.add("CMCN");
    	ALLOWED_VALUES.add("CNFA");
    	ALLOWED_VALUES.add("CREN");
    	ALLOWED_VALUES.add("DEBN");
    	ALLOWED_VALUES.add("DISP");
    	ALLOWED_VALUES.add("DNFA");
    	ALLOWED_VALUES.add("HIRI");
    	ALLOWED_VALUES.add("MSIN");
    	ALLOWED_VALUES.add("PUOR");
    	ALLOWED_VALUES.add("SBIN");
    	ALLOWED_VALUES.add("SOAC");
    	ALLOWED_VALUES.add("TSUT");
    	ALLOWED_VALUES.add("VCHR");
    	
    }

	/**
	 * Membership is an exact, case-sensitive string match, so "cinv" fails even though "CINV"
	 * passes. The exception carries the parser's location for the offending element.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}

}
