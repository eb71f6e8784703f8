/*
 * XML element read and written with one batch child and any number of transaction detail children.
 * createChild builds each child as the parser meets it and stores it. printValue writes the
 * children back in the same order.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class EntryDetails1 extends BaseElement  {
	private static final long serialVersionUID = 1L;
	
	private BatchInformation2 btch;
	public BatchInformation2 getBtch() {
		return btch;
	}
	public void setBtch(BatchInformation2 btch) {
		this.btch = btch;
	}

	/**
	 * The getter returns this live list and there is no setter, so callers add or remove entries
	 * in place.
	 */
	private List<EntryTransaction2> txDtlss = new ArrayList<EntryTransaction2>(0);
	public List<EntryTransaction2> getTxDtlss() {
		return txDtlss;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String elementName, String qName) throws SAXException {
		// Null is returned for another namespace, for an unknown name, or when the parser's allow
		// check rejects the element.
		if (parser.isParentUri(uri)) {
			BaseElement child = null;
			if ("Btch".equals(elementName) && parser.allowChild(0)) {
				// A second accepted Btch replaces the earlier object.
				child = btch = new BatchInformation2();
				
			} else if ("TxDtls".equals(elementName) && parser.allowOrIsChild(-1, 1)) {
				child = new EntryTransaction2();
				// The child is stored before it is returned, so content later added to it is seen
				// through the list.
				txDtlss.add((EntryTransaction2)child);
				
			}
			return child;
		}
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// Btch is written first, then every TxDtls in list order, matching the read order.
		writer.writeNamespacedElement(null, "Btch", btch);
		writer.writeElements(null, "TxDtls", txDtlss);
	}
}
