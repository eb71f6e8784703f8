package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Set of elements used to fully identify the type of underlying transaction resulting in the entry.
 */
public class BankTransactionCodeStructure5 extends BaseElement
{
    private static final long serialVersionUID = 1L;
	// Specifies the domain code.
    private ExternalBankTransactionDomain1Code cd; // ExternalBankTransactionDomain1Code
    public ExternalBankTransactionDomain1Code getCd() { return cd; }

    // Specifies the family within a domain.
    private BankTransactionCodeStructure6 fmly; // BankTransactionCodeStructure6
    public BankTransactionCodeStructure6 getFmly() { return fmly; }

    /**
     * @param cd <code>Cd</code>: Specifies the domain code.
     * @param fmly <code>Fmly</code>: Specifies the family within a domain.
     */
    public BankTransactionCodeStructure5(ExternalBankTransactionDomain1Code cd, BankTransactionCodeStructure6 fmly)
    {
        this.cd = cd;
        this.fmly = fmly;
	}

    /**
     * BankTransactionCodeStructure4 creates this empty while parsing; cd and fmly have no setters,
     * so only parsing or the other constructor fills them.
     */
    public BankTransactionCodeStructure5()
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
                    // Cd is at position 0 and Fmly at 1; each new child is kept in its field and
                    // returned for the parser to fill.
                    return cd = new ExternalBankTransactionDomain1Code();
            }
            else if("Fmly".equals(localName) && parser.allowChild(1))
            {
                    return fmly = new BankTransactionCodeStructure6();
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // 1 is the position of Fmly, so Cd and Fmly are both required.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        // Order matches createChild: Cd, then Fmly.
        writer.writeNamespacedElement(null, "Cd", cd);
        writer.writeNamespacedElement(null, "Fmly", fmly);
    }
}
