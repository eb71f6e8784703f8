package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Set of elements used to fully identify the type of underlying transaction resulting in the entry.
 */
public class BankTransactionCodeStructure6 extends BaseElement
{
    private static final long serialVersionUID = 1L;
	// Specifies the family code.
    private ExternalBankTransactionFamily1Code cd; // ExternalBankTransactionFamily1Code
    public ExternalBankTransactionFamily1Code getCd() { return cd; }

    // Specifies the sub-product family within a specific family.
    private ExternalBankTransactionSubFamily1Code subFmlyCd; // ExternalBankTransactionSubFamily1Code
    public ExternalBankTransactionSubFamily1Code getSubFmlyCd() { return subFmlyCd; }

    /**
     * @param cd <code>Cd</code>: Specifies the family code.
     * @param subFmlyCd <code>SubFmlyCd</code>: Specifies the sub-product family within a specific family.
     */
    public BankTransactionCodeStructure6(ExternalBankTransactionFamily1Code cd, ExternalBankTransactionSubFamily1Code subFmlyCd)
    {
        this.cd = cd;
        this.subFmlyCd = subFmlyCd;
	}

    /**
     * BankTransactionCodeStructure5 creates this empty while parsing; cd and subFmlyCd have no
     * setters, so only createChild or the two-argument constructor sets them.
     */
    public BankTransactionCodeStructure6()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
	throws SAXException
    {
        if(parser.isParentUri(uri))
        {
            if("Cd".equals(localName) && parser.allowChild(0))
            {
                    // Cd is at position 0 and SubFmlyCd at 1.
                    return cd = new ExternalBankTransactionFamily1Code();
            }
            else if("SubFmlyCd".equals(localName) && parser.allowChild(1))
            {
                    return subFmlyCd = new ExternalBankTransactionSubFamily1Code();
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // 1 is the position of SubFmlyCd, so both the family code and the sub-family code are
        // required.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        // Written as Cd, then SubFmlyCd, the order createChild checks.
        writer.writeNamespacedElement(null, "Cd", cd);
        writer.writeNamespacedElement(null, "SubFmlyCd", subFmlyCd);
    }
}
