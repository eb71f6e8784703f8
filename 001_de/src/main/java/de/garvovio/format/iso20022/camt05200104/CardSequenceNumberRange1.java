/*
 * Holds an optional pair of text identifiers for the first and last transaction of a range. The
 * pair is filled by parsing or by the setters and printed as FrstTx, then LastTx.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CardSequenceNumberRange1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text frstTx;
	private Max35Text lastTx;

	public Max35Text getFrstTx() {
		return frstTx;
	}
	public void setFrstTx(Max35Text frstTx) {
		this.frstTx = frstTx;
	}
	public Max35Text getLastTx() {
		return lastTx;
	}
	public void setLastTx(Max35Text lastTx) {
		this.lastTx = lastTx;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Each child must be in the parent namespace and pass allowChild. Nothing ties the two
		// children together, so either, both or neither may be present, and their contents are
		// never compared.
		if(parser.isParentUri(uri)) {
			if("FrstTx".equals(localName) && parser.allowChild(0)) {
				return frstTx = new Max35Text();
			}
			else if("LastTx".equals(localName) && parser.allowChild(-1, 1)) {
				return lastTx = new Max35Text();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// This order must match the createChild order, because it sets the order of the children
		// in the output.
		writer.writeNamespacedElement(null, "FrstTx", frstTx);
		writer.writeNamespacedElement(null, "LastTx", lastTx);
	}

}
