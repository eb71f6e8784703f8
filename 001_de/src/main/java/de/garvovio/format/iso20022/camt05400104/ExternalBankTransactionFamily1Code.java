package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies a family of bank transactions.
 * 
 * Fields: <br/> 
 * <table border="1">
 * <tr><td>0</td><td>value</td><td>max 4 characters</td><td>required</td><td>SimpleType</td></tr>
 * </table>
 */
public class ExternalBankTransactionFamily1Code extends TextValue
{   
    private static final long serialVersionUID = 1L;

    /**
     * Create a new ExternalBankTransactionFamily1Code instance.
     */
    public ExternalBankTransactionFamily1Code()
    {
        
    }
    
    /**
     * Create a new ExternalBankTransactionFamily1Code instance.
     * 
     * @param aText The value to set.
     */
    public ExternalBankTransactionFamily1Code(final String aText)
    {
        super(aText);
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // Runs first, so the checks below see the value as the parent leaves it when the element
        // closes.
        super.endElement(parser);
        
        // Lengths 1 to 4 pass. An empty element fails here and five characters fail below. The
        // String constructor does no length check.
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
