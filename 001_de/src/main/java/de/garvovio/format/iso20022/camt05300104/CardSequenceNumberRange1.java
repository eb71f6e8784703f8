/*
 * Holds the optional first and last transaction numbers of a card sequence range as two text
 * children. Each is created during parsing when a matching element in the parent's namespace
 * arrives, and both are written back in the same order. Since neither child is mandatory, no
 * end-of-element check is made.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/*
 * <ComplexType name="CardSequenceNumberRange1">
 */
public class CardSequenceNumberRange1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text frstTx; // XmlType Max35Text
	private Max35Text lastTx; // XmlType Max35Text
	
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
		if (parser.isParentUri(uri)) {
			// FrstTx is checked at position 0 and LastTx at position 1, which mirrors the order
			// printValue writes them in.
			if ("FrstTx".equals(localName) && parser.allowChild(0))
				return frstTx = new Max35Text(); // minOccurs=0
			if ("LastTx".equals(localName) && parser.allowChild(-1, 1))
				return lastTx = new Max35Text(); // minOccurs=0
		}
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "FrstTx", frstTx);
		writer.writeNamespacedElement(null, "LastTx", lastTx);
	}

}
