package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Code specifying bank transactions. 
 * 
 * Fields: <br/> 
 * <table border="1">
 * <tr><td>0</td><td>value</td><td>max 4 characters</td><td>required</td><td>SimpleType</td></tr>
 * </table>
 */
public class ExternalBankTransactionDomain1Code extends TextValue
{   
    private static final long serialVersionUID = 1L;

    /**
     * Create a new ExternalBankTransactionDomain1Code instance.
     */
    public ExternalBankTransactionDomain1Code()
    {
        
    }
    
    /**
     * Create a new ExternalBankTransactionDomain1Code instance.
     * 
     * @param aText The value to set.
     */
    public ExternalBankTransactionDomain1Code(final String aText)
    {
        super(aText);
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // Runs first, so the length checks test the value as the parent leaves it at element end.
        super.endElement(parser);
        
        // Only lengths 1 to 4 pass. Empty text fails here and five characters fail below.
        // Constructor text skips these checks, which run only at parse end.
        if (this.value.length() < 1)
        {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        if (this.value.length() > 4)
        {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
        }
    }
}
