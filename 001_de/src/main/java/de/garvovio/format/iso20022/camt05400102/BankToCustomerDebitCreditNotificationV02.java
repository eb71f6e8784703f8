package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * The Bank to Customer Debit/Credit Notification message is sent by the account servicer to the account owner. It is used to inform the account owner about entries that have been booked to his cash account.
 */
public class BankToCustomerDebitCreditNotificationV02 extends BaseElement
{
    private static final long serialVersionUID = 1L;
	// Set of elements used to specify a particular group to which the debit or credit notification message refers.
    private GroupHeader42 grpHdr; // GroupHeader42
    public GroupHeader42 getGrpHdr() { return grpHdr; }

    /**
     * Notifications contained in the message, one per <code>Ntfctn</code> element; at least one is required.
     */
    private List<AccountNotification2> ntfctns; // AccountNotification2
    public List<AccountNotification2> getNtfctns() { return ntfctns; }

    /**
     * @param grpHdr <code>GrpHdr</code>: Set of elements used to specify a particular group to which the debit or credit notification message refers.
     */
    public BankToCustomerDebitCreditNotificationV02(GroupHeader42 grpHdr)
    {
        this.grpHdr = grpHdr;
		// Both constructors create the list, so getNtfctns never returns null and callers can add
		// to it directly.
		ntfctns = new ArrayList<AccountNotification2>(1);
	}

    public BankToCustomerDebitCreditNotificationV02()
    {
		ntfctns = new ArrayList<AccountNotification2>(1);
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
	throws SAXException
    {
        if(parser.isParentUri(uri))
        {
            if("GrpHdr".equals(localName) && parser.allowChild(0))
            {
                    return grpHdr = new GroupHeader42();
            }
            else if("Ntfctn".equals(localName) && parser.allowOrIsChild(1))
            {
                // Each Ntfctn appends a fresh entry at position 1, so repeated elements are kept
                // in document order.
                ntfctns.add(new AccountNotification2());
                // size()-1 is the entry added just above, so the list is never empty at this
                // point.
                return ntfctns.get(ntfctns.size()-1);
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // 1 is the position of Ntfctn, the last required child.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        writer.writeNamespacedElement(null, "GrpHdr", grpHdr);
        // Writes every list entry as its own Ntfctn element after GrpHdr.
        writer.writeElements(null, "Ntfctn", ntfctns);
    }
}
