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
public class CashAccount20 extends BaseElement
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

    // Unambiguous identification of the account owner.
    private PartyIdentification32 ownr; // optional
    public PartyIdentification32 getOwnr() { return ownr; }
    public void setOwnr(PartyIdentification32 ownr) { this.ownr = ownr; }

    // Financial institution servicing an account for the account owner.
    private BranchAndFinancialInstitutionIdentification4 svcr; // optional
    public BranchAndFinancialInstitutionIdentification4 getSvcr() { return svcr; }
    public void setSvcr(BranchAndFinancialInstitutionIdentification4 svcr) { this.svcr = svcr; }

    /**
     * @param id <code>Id</code>: Unique identification of an account, as assigned by the account servicer.
     */
    public CashAccount20(AccountIdentification4Choice id)
    {
        this.id = id;
	}

    /**
     * Empty instance for parsing; id has no setter, so only createChild or the other constructor
     * sets it.
     */
    public CashAccount20()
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
                    // Positions 0 to 5 are Id, Tp, Ccy, Nm, Ownr, Svcr; the first four match
                    // CashAccount16, with Ownr and Svcr added after Nm.
                    return id = new AccountIdentification4Choice();
            }
            else if("Tp".equals(localName) && parser.allowChild(1))
            {
                    return tp = new CashAccountType2();
            }
            else if("Ccy".equals(localName) && parser.allowChild(0, 2))
            {
                    // For Ccy through Svcr, (0, n) passes 0, the position of Id as the last
                    // required child before each of them, and n, the child's own position.
                    return ccy = new ActiveOrHistoricCurrencyCode();
            }
            else if("Nm".equals(localName) && parser.allowChild(0, 3))
            {
                    return nm = new Max70Text();
            }
            else if("Ownr".equals(localName) && parser.allowChild(0, 4))
            {
                    return ownr = new PartyIdentification32();
            }
            else if("Svcr".equals(localName) && parser.allowChild(0, 5))
            {
                // Svcr is a BranchAndFinancialInstitutionIdentification4, which itself requires
                // FinInstnId.
                return svcr = new BranchAndFinancialInstitutionIdentification4();
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // 0 is the position of Id; the other five children are optional.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        // Order matches positions 0 to 5 in createChild. A new child must be added in both places,
        // and a required one also changes the index passed to checkLastMandatory.
        writer.writeNamespacedElement(null, "Id", id);
        writer.writeNamespacedElement(null, "Tp", tp);
        writer.writeNamespacedElement(null, "Ccy", ccy);
        writer.writeNamespacedElement(null, "Nm", nm);
        writer.writeNamespacedElement(null, "Ownr", ownr);
        writer.writeNamespacedElement(null, "Svcr", svcr);
    }
}
