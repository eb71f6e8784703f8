/*
 * Groups an optional Btch with any number of TxDtls transactions. Parsing appends one
 * EntryTransaction4 per TxDtls tag in document order, and printValue writes Btch first, then the
 * whole list.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Entry Details
 */
public class EntryDetails3 extends BaseElement {

private static final long serialVersionUID = 1L;

// optional XML-Element 'Btch'
private BatchInformation2 btch;
public BatchInformation2 getBtch() { return btch; }
public void setBtch(BatchInformation2 value) { btch = value; }

// XML-Elements 'TxDtls'
private List<EntryTransaction4> txDtlss = new ArrayList<EntryTransaction4>(0);
public List<EntryTransaction4> getTxDtlss() { return txDtlss; }

public EntryDetails3() {
}

@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
	if (parser.isParentUri(uri)) {
		if ("Btch".equals(localName) && parser.allowChild(0)) return btch = new BatchInformation2();
		// The leading -1 follows the pattern used where no required child comes earlier; 1 is this
		// child's position after Btch at 0. Every match appends a new transaction, so three tags
		// give three entries.
		if ("TxDtls".equals(localName) && parser.allowOrIsChild(-1, 1)) {
			EntryTransaction4 e = new EntryTransaction4();
			txDtlss.add(e);
			return e;
		}
	}
	return null;
}

@Override
protected void printValue(XmlWriter out) {
	out.printElement(null,"Btch", btch);
	out.printElements(null,"TxDtls", txDtlss);
}

}
