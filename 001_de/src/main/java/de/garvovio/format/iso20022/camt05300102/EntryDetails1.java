/*
 * Models an entry-details element with an optional Btch child and any number of TxDtls children,
 * building them as the parser meets their start tags and writing them back in the same order.
 * createChild creates each child object, keeps it here and hands it back for the parser to fill,
 * while printValue emits Btch before the TxDtls list.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

//<xs:complexType name="EntryDetails1" ><xs:sequence>
// <xs:element name="Btch" minOccurs="0" maxOccurs="1" type="BatchInformation2" />
// <xs:element name="TxDtls" minOccurs="0" maxOccurs="unbounded" type="EntryTransaction2" />
// </xs:sequence></xs:complexType>
public class EntryDetails1 extends BaseElement {

	// Class Contants

	private static final long serialVersionUID = 1L;

	// btch

	private BatchInformation2 btch;

	public BatchInformation2 getBtch() {
		return btch;
	}

	public void setBtch(BatchInformation2 btch) {
		this.btch = btch;
	}

	// txDtlss

	private List<EntryTransaction2> txDtlss = new ArrayList<EntryTransaction2>(0);

	/**
	 * Returns the live list, not a copy, and there is no setter, so callers add TxDtls entries by
	 * adding to this list.
	 */
	public List<EntryTransaction2> getTxDtlss() {
		return txDtlss;
	}

	// Events

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Btch".equals(localName) && parser.allowChild(0)) {
				btch = new BatchInformation2();
				return btch;
			} else if ("TxDtls".equals(localName) && parser.allowOrIsChild(-1, 1)) {
				EntryTransaction2 newChild = new EntryTransaction2();
				// Each accepted TxDtls start tag appends a new object, so the list keeps document
				// order.
				txDtlss.add(newChild);
				return newChild;
			}
		}
		// Another name or a namespace that fails isParentUri yields null, and nothing is stored.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Btch", btch);
		writer.writeElements(null, "TxDtls", txDtlss);
	}

}
