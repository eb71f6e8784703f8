package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Set of elements used to fully identify the type of underlying transaction resulting in the entry.
 */
public class BankTransactionCodeStructure4 extends BaseElement
{
    private static final long serialVersionUID = 1L;
	// Domain of the bank transaction code.
    private BankTransactionCodeStructure5 domn; // BankTransactionCodeStructure5
    public BankTransactionCodeStructure5 getDomn() { return domn; }
    public void setDomn(BankTransactionCodeStructure5 domn) { this.domn = domn; }

    // Specifies proprietary bank transaction code to identify the underlying transaction.
    private ProprietaryBankTransactionCodeStructure1 prtry; // optional
    public ProprietaryBankTransactionCodeStructure1 getPrtry() { return prtry; }
    public void setPrtry(ProprietaryBankTransactionCodeStructure1 prtry) { this.prtry = prtry; }

    /**
     * Only constructor; Domn and Prtry are set through their setters or while parsing.
     */
    public BankTransactionCodeStructure4()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
	throws SAXException
    {
        if(parser.isParentUri(uri))
        {
            if("Domn".equals(localName) && parser.allowChild(0))
            {
                    return domn = new BankTransactionCodeStructure5();
            }
            else if("Prtry".equals(localName) && parser.allowChild(-1, 1))
            {
                // Prtry sits at position 1, and -1 is passed with it.
                return prtry = new ProprietaryBankTransactionCodeStructure1();
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        // Domn is written before Prtry, matching positions 0 and 1.
        writer.writeNamespacedElement(null, "Domn", domn);
        writer.writeNamespacedElement(null, "Prtry", prtry);
    }
}
