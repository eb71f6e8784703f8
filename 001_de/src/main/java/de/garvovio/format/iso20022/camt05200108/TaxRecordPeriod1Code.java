/*
 * Holds the text of a tax period code and, when its element ends, rejects any value outside a
 * fixed set of eighteen codes: two half-year codes, twelve month codes and four quarter codes.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Type of period, such as half-month or month, for which tax is declared or paid.
 */
public class TaxRecordPeriod1Code extends TextValue {
    private static final long serialVersionUID = 1L;
    public TaxRecordPeriod1Code(String text) {
        super(text);
    }
    public TaxRecordPeriod1Code() {
    }
    
    /**
     * Filled once by the static block below. Lookups are exact and case-sensitive, so lowercase
     * "mm01" is rejected.
     */
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(18);
    
    static {
        ALLOWED_VALUES.add("HLF1");
        ALLOWED_VALUES.add("HLF2");
        ALLOWED_VALUES.add("MM01");
        ALLOWED_VALUES.add("MM02");
        ALLOWED_VALUES.add("MM03");
        ALLOWED_VALUES.add("MM04");
        ALLOWED_VALUES.add("MM05");
        ALLOWED_VALUES.add("MM06");
        ALLOWED_VALUES.add("MM07");
        ALLOWED_VALUES.add("MM08");
        ALLOWED_VALUES.add("MM09");
        ALLOWED_VALUES.add("MM10");
        ALLOWED_VALUES.add("MM11");
        ALLOWED_VALUES.add("MM12");
        ALLOWED_VALUES.add("QTR1");
        ALLOWED_VALUES.add("QTR2");
        ALLOWED_VALUES.add("QTR3");
        ALLOWED_VALUES.add("QTR4");
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
        // If the value is null, HashSet.contains returns false, so a missing value is rejected
        // too, with the message "Value 'null' not allowed".
        if (!ALLOWED_VALUES.contains(value)) {
            throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
        }
    }

}
