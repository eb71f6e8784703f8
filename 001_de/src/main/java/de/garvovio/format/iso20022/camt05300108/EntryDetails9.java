/*
 * Holds one entry's details: an optional batch block and any number of transaction-detail blocks.
 * While parsing, createChild builds a child object for each recognised element name and stores it.
 * printValue writes the children back in the same order, batch first and transactions after it.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class EntryDetails9
    extends BaseElement
{
    private static final long serialVersionUID = 1L;


    private BatchInformation2 btch;

    public BatchInformation2 getBtch() { return btch; }
    public void setBtch(BatchInformation2 value) { btch = value; }

    /**
     * Starts empty and has no setter, so callers add to the live list that the getter returns.
     */
    private java.util.List<EntryTransaction10> txDtlss = new java.util.ArrayList<EntryTransaction10>(0);

    public java.util.List<EntryTransaction10> getTxDtlss() { return txDtlss; }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
        throws SAXException
    {
        if (parser.isParentUri(namespaceUri)) {
            if ("Btch".equals(localName) && parser.allowChild(0)) {
                return btch = new BatchInformation2();
            }
            // Each accepted TxDtls tag creates a new object and appends it, so repeated
            // transactions keep their document order.
            if ("TxDtls".equals(localName) && parser.allowOrIsChild(-1, 1)) {
                EntryTransaction10 entry = new EntryTransaction10();
                txDtlss.add(entry);
                return entry;
            }
        }

        return null;
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Btch", btch);
        writer.writeElements(null, "TxDtls", txDtlss);
    }

}
