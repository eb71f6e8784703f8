package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies the external clearing system identification code. 
 * 
 * Fields: <br/> 
 * <table border="1">
 * <tr><td>0</td><td>value</td><td>max 5 characters</td><td>required</td><td>SimpleType</td></tr>
 * </table>
 */
public class ExternalClearingSystemIdentification1Code extends TextValue
{   
    private static final long serialVersionUID = 1L;

    /**
     * Create a new ExternalClearingSystemIdentification1Code instance.
     */
    public ExternalClearingSystemIdentification1Code()
    {
        
    }
    
    /**
     * Create a new ExternalClearingSystemIdentification1Code instance.
     * 
     * @param aText The value to set.
     */
    public ExternalClearingSystemIdentification1Code(final String aText)
    {
        super(aText);
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // Runs first, so the bounds below test the value as the parent leaves it when the element
        // closes.
        super.endElement(parser);
        
        // This code allows up to 5 characters, one more than the sibling code types, so lengths 1
        // to 5 pass. Empty text fails here and six characters fail below.
        if (this.value.length() < 1)
        {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        if (this.value.length() > 5)
        {
            throw new SAXParseException("Max length of 5 exeeded.", parser.getLocator());
        }
    }
}
