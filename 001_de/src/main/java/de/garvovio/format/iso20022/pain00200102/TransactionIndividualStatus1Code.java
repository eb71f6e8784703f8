/*
 * Text element restricted to eight status codes. They are tested in endElement after the inherited
 * end handling.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class TransactionIndividualStatus1Code 
    extends TextValue
{
    private static final long serialVersionUID = 1L;

    public TransactionIndividualStatus1Code(String value) {
        super(value);
    }

    public TransactionIndividualStatus1Code() {}
    
    /**
     * The eight codes are the ten of TransactionGroupStatus1Code minus PART and RCVD, so a value
     * of PART is accepted there but refused here.
     */
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<>(8);
    
    static {
        ALLOWED_VALUES.add("ACCP");
        ALLOWED_VALUES.add("ACCR");
        ALLOWED_VALUES.add("ACSC");
        ALLOWED_VALUES.add("ACSP");
        ALLOWED_VALUES.add("ACTC");
        ALLOWED_VALUES.add("ACWC");
        ALLOWED_VALUES.add("PDNG");
        ALLOWED_VALUES.add("RJCT");
    }
 
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        
        // A value not in the set raises a SAXException that quotes it.
        if(!ALLOWED_VALUES.contains(value)) {
            throw new SAXException("Value '" + value + "' not allowed");
        }
    }
}
