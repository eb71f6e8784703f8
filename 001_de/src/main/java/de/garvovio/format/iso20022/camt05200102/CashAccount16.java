package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Provides the details to identify an account.<br />
 * Scope<br />
 * Used as a central building block in any financial business transaction.<br />
 * This building block is an elementary building block in combination with more complex building blocks.
 */
public class CashAccount16 extends BaseElement
{
    private static final long serialVersionUID = 1L;
	// Unique identification of an account, as assigned by the account servicer.
    private AccountIdentification4Choice id; // AccountIdentification4Choice
    public AccountIdentification4Choice getId() { return id; }

    // Nature or use of the account in a coded form.
    private CashAccountType2 tp; // optional
    public CashAccountType2 getTp() { return tp; }
    public void setTp(CashAccountType2 tp) { this.tp = tp; }

    /**
     * Identification of the currency in which the account is held. Usage: if the currency is the default currency attached to the account, then this element is optional. Otherwise, the currency needs to be specified.
     */
    private ActiveOrHistoricCurrencyCode ccy; // optional
    public ActiveOrHistoricCurrencyCode getCcy() { return ccy; }
    public void setCcy(ActiveOrHistoricCurrencyCode ccy) { this.ccy = ccy; }

    // Name specified for the account.
    private Max70Text nm; // optional
    public Max70Text getNm() { return nm; }
    public void setNm(Max70Text nm) { this.nm = nm; }

    /**
     * @param id <code>Id</code>: Unique identification of an account, as assigned by the account servicer.
     */
    public CashAccount16(AccountIdentification4Choice id)
    {
        this.id = id;
	}

    /**
     * Empty instance for parsing; id has no setter, so only createChild or the other constructor
     * sets it.
     */
    public CashAccount16()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
	throws SAXException
    {
        if(parser.isParentUri(uri))
        {
            if("Id".equals(localName) && parser.allowChild(0))
            {
                    // Positions are Id 0, Tp 1, Ccy 2, Nm 3; Tp directly follows the required Id
                    // and uses the one-argument form.
                    return id = new AccountIdentification4Choice();
            }
            else if("Tp".equals(localName) && parser.allowChild(1))
            {
                    return tp = new CashAccountType2();
            }
            else if("Ccy".equals(localName) && parser.allowChild(0, 2))
            {
                    // In (0, 2), 0 is the position of Id, the last required child before Ccy, and
                    // 2 is where Ccy sits behind the optional Tp; Nm uses (0, 3) the same way.
                    return ccy = new ActiveOrHistoricCurrencyCode();
            }
            else if("Nm".equals(localName) && parser.allowChild(0, 3))
            {
                return nm = new Max70Text();
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // 0 is the position of Id; every child after it is optional.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        // Order must match the positions in createChild.
        writer.writeNamespacedElement(null, "Id", id);
        writer.writeNamespacedElement(null, "Tp", tp);
        writer.writeNamespacedElement(null, "Ccy", ccy);
        writer.writeNamespacedElement(null, "Nm", nm);
    }
}
