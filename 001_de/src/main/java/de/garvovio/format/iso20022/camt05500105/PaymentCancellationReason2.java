/*
 * Holds one cancellation reason: an originator (Orgtr), the reason itself (Rsn) and any number of
 * AddtlInf texts. createChild stores Orgtr and Rsn in their fields and appends each AddtlInf to
 * addtlInfs. printValue writes them back in that same order.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentCancellationReason2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private PartyIdentification43 orgtr;
	public PartyIdentification43 getOrgtr() {
		return orgtr;
	}
	public void setOrgtr(PartyIdentification43 orgtr) {
		this.orgtr = orgtr;
	}

	private CancellationReason14Choice rsn;
	public CancellationReason14Choice getRsn() {
		return rsn;
	}
	public void setRsn(CancellationReason14Choice rsn) {
		this.rsn = rsn;
	}

	/**
	 * Has no setter, so callers add to the returned list itself. The list starts empty.
	 */
	private java.util.List<Max105Text> addtlInfs = new java.util.ArrayList<Max105Text>(0);
	public java.util.List<Max105Text> getAddtlInfs() {
		return addtlInfs;
	}

	public PaymentCancellationReason2() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("Orgtr".equals(localName) && parser.allowChild(0)) {
				return orgtr = new PartyIdentification43();
			} else if("Rsn".equals(localName) && parser.allowChild(-1, 1)) {
				return rsn = new CancellationReason14Choice();
			} else if("AddtlInf".equals(localName) && parser.allowOrIsChild(-1, 2)) {
				Max105Text result = new Max105Text();
				addtlInfs.add(result);
				return result;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Orgtr", orgtr);
		writer.writeNamespacedElement(null, "Rsn", rsn);
		// writeElements writes the whole list, each entry under the AddtlInf name.
		writer.writeElements(null, "AddtlInf", addtlInfs);
	}
}
