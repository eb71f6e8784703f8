/*
 * Holds a text code and, when its element is parsed, checks the text against a fixed set of
 * eighteen allowed strings. Failing the check throws SAXParseException with the parser's current
 * location, which stops the parse. The two constructors set or leave the value without checking
 * it, so only parsed input is checked.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class TaxRecordPeriod1Code extends TextValue {

    private static final long serialVersionUID = 1L;

    public TaxRecordPeriod1Code(String value) {
        super(value);
    }

    public TaxRecordPeriod1Code() {
    }

    /**
     * Static and filled once when the class loads; endElement only reads it.
     */
    private final static HashSet<String> ALLOWED_VALUES;

    static {
        // The initial capacity of 18 matches the number of entries added below.
        ALLOWED_VALUES = new HashSet<>(18);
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
        // The base handling runs first, and the check below reads value only after it.
        super.endElement(parser);
        // An exact, case-sensitive match: "QTR3" passes, while "qtr3" or "QTR5" throws. A null
        // value also throws, because HashSet.contains(null) is false when no null was added.
        if (!ALLOWED_VALUES.contains(value)) {
            throw new SAXParseException("Value '" + value + "' not allowed",
                   parser.getLocator());
        }
    }

}
