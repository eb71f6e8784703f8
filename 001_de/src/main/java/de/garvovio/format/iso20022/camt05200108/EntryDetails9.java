/*
 * Details of a booking entry: a batch and a list of transaction details. Btch fills one field,
 * while each TxDtls element read adds a new EntryTransaction10 to the list. Writing emits Btch,
 * then every list entry in order.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class EntryDetails9 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
    private BatchInformation2 btch;
	public BatchInformation2 getBtch() {
		return btch;
	}
	public void setBtch(BatchInformation2 btch) {
		this.btch = btch;
	}
	
    /**
     * The list starts empty and getTxDtlss returns the list itself, so callers add transactions in
     * place.
     */
    private List<EntryTransaction10> txDtlss = new ArrayList<>(0);
	public List<EntryTransaction10> getTxDtlss() {
		return txDtlss;
	}
	

	public EntryDetails9()
	{
	}

	// *****************************************************************
    // Parse handling
    // *****************************************************************

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String local) throws SAXException {
		if(parser.isParentUri(uri))
		{
            if("Btch".equals(name) && parser.allowChild(0))
                return btch = new BatchInformation2();
            // TxDtls passes -1 and position 1 to allowOrIsChild, the same call that list-valued Id
            // uses, so each occurrence is accepted into a fresh list entry.
            if("TxDtls".equals(name) && parser.allowOrIsChild(-1, 1))
            {
                EntryTransaction10 child = new EntryTransaction10();
                txDtlss.add(child);
                return child;
            }

		}
		return null;
	}

	// *****************************************************************
    // Write handling
    // *****************************************************************

	@Override
	protected void printValue(XmlWriter writer) {

        writer.writeNamespacedElement(null, "Btch", btch);
        writer.writeElements(null, "TxDtls", txDtlss);
	}
	
}
