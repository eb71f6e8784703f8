/*
 * Reads and writes a cheque element with two children, ChqTp and DlvryMtd. While parsing,
 * createChild builds the matching child, stores it in its field and returns it for the parser to
 * fill. printValue writes both fields back in the same order.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Cheque6_CH extends BaseElement {

	private static final long serialVersionUID = 1L;

	private ChequeType2Code chqTp;
	public ChequeType2Code getChqTp() {
		return chqTp;
	}
	public void setChqTp(ChequeType2Code chqTp) {
		this.chqTp = chqTp;
	}

	private ChequeDeliveryMethod1Choice dlvryMtd;
	public ChequeDeliveryMethod1Choice getDlvryMtd() {
		return dlvryMtd;
	}
	public void setDlvryMtd(ChequeDeliveryMethod1Choice dlvryMtd) {
		this.dlvryMtd = dlvryMtd;
	}

	public Cheque6_CH() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// ChqTp is checked at position 0 and DlvryMtd with (-1, 1). Unknown names, and names
			// outside the parent's namespace, fall through and return null.
			if("ChqTp".equals(localName) && parser.allowChild(0)) {
				return chqTp = new ChequeType2Code();
			} else if("DlvryMtd".equals(localName) && parser.allowChild(-1, 1)) {
				return dlvryMtd = new ChequeDeliveryMethod1Choice();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Both are passed a null namespace. ChqTp is written before DlvryMtd, the order
		// createChild checks them in.
		writer.writeNamespacedElement(null, "ChqTp", chqTp);
		writer.writeNamespacedElement(null, "DlvryMtd", dlvryMtd);
	}
}
