/*
 * Maps an element with one Btch child and repeated TxDtls children. createChild stores Btch in a
 * field and appends each TxDtls to a list in arrival order. printValue writes Btch before the
 * TxDtls entries. Unlike the other elements here, it overrides no endElement, so it makes no
 * checkLastMandatory call of its own.
 */
package de.garvovio.format.iso20022.camt05400108;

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
	public void setBtch(BatchInformation2 btch) {this.btch=btch;}
	/**
	 * The list is handed out directly by getTxDtlss and has no setter, so callers add entries to
	 * the returned list.
	 */
	private List<EntryTransaction10> txDtlss=new ArrayList<>(0);
	public List<EntryTransaction10> getTxDtlss() {
		return txDtlss;
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Btch".equals(localName) && parser.allowChild(0)) {
				return btch=new BatchInformation2();
			} else if ("TxDtls".equals(localName) && parser.allowOrIsChild(-1, 1)) {
				EntryTransaction10 value=new EntryTransaction10();
				txDtlss.add(value);
				return value;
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
