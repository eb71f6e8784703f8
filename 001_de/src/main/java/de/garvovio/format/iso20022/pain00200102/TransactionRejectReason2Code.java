/*
 * Text element for a reject reason, limited to a fixed list of 35 four-character codes. The list
 * is checked once the element's end is parsed.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class TransactionRejectReason2Code 
    extends TextValue
{
    private static final long serialVersionUID = 1L;

    public TransactionRejectReason2Code(String value) {
        super(value);
    }

    /**
     * Creates an empty value to be filled by parsing. StatusReason1Choice_C1 uses this form when
     * it meets a Cd child.
     */
    public TransactionRejectReason2Code() {}
    
    /**
     * Sized 35 to match the codes added below. The set is filled once when the class loads, only
     * read afterwards, and shared by every instance.
     */
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<>(35);
    
    static {
        ALLOWED_VALUES.add("AC01");
        ALLOWED_VALUES.add("AC04");
        ALLOWED_VALUES.add("AC06");
        ALLOWED_VALUES.add("AG01");
        ALLOWED_VALUES.add("AG02");
        ALLOWED_VALUES.add("AM01");
        ALLOWED_VALUES.add("AM02");
        ALLOWED_VALUES.add("AM03");
        ALLOWED_VALUES.add("AM04");
        ALLOWED_VALUES.add("AM05");
        ALLOWED_VALUES.add("AM06");
        ALLOWED_VALUES.add("AM07");
        ALLOWED_VALUES.add("AM09");
        ALLOWED_VALUES.add("AM10");
        ALLOWED_VALUES.add("BE01");
        ALLOWED_VALUES.add("BE04");
        ALLOWED_VALUES.add("BE05");
        ALLOWED_VALUES.add("BE06");
        ALLOWED_VALUES.add("BE07");
        ALLOWED_VALUES.add("DT01");
        ALLOWED_VALUES.add("ED01");
        ALLOWED_VALUES.add("ED03");
        ALLOWED_VALUES.add("ED05");
        ALLOWED_VALUES.add("MD01");
        ALLOWED_VALUES.add("MD02");
        ALLOWED_VALUES.add("MD03");
        ALLOWED_VALUES.add("MD04");
        ALLOWED_VALUES.add("MD06");
        ALLOWED_VALUES.add("MD07");
        ALLOWED_VALUES.add("MS02");
        ALLOWED_VALUES.add("MS03");
        ALLOWED_VALUES.add("NARR");
        ALLOWED_VALUES.add("RC01");
        ALLOWED_VALUES.add("RF01");
        ALLOWED_VALUES.add("TM01");
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // super.endElement runs first, then value is looked up. Any code outside the list, such as
        // AC02, which is not added, throws a SAXException that quotes it.
        super.endElement(parser);
        
        if(!ALLOWED_VALUES.contains(value)) {
            throw new SAXException("Value '" + value + "' not allowed");
        }
    }
}
