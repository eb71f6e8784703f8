/*
 * Holds one status reason record: the originator, the reason choice and any number of additional
 * information texts. createChild fills the two single fields and appends to the list, using
 * positions 0, 1 and 2 in that order. printValue writes them back in the same order.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

public class StatusReasonInformation8 extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	
	private PartyIdentification32 orgtr;

	public PartyIdentification32 getOrgtr() {
		return orgtr;
	}

	public void setOrgtr(PartyIdentification32 orgtr) {
		this.orgtr = orgtr;
	}

	private StatusReason6Choice rsn;

	public StatusReason6Choice getRsn() {
		return rsn;
	}

	public void setRsn(StatusReason6Choice rsn) {
		this.rsn = rsn;
	}

	public java.util.List<Max105Text> getAddtlInfs() {
		return addtlInfs;
	}

	private java.util.List<Max105Text> addtlInfs = new java.util.ArrayList<Max105Text>(0);

	@Override
	protected BaseElement createChild(ElementParser parser,
			String namespaceUri, String localName, String qName)
			throws org.xml.sax.SAXException {
		
		if (!parser.isParentUri(namespaceUri)) { return null; }
		
		if ("Orgtr".equals(localName) && parser.allowChild(0)) {
			return (this.orgtr = new PartyIdentification32());
		}
		if ("Rsn".equals(localName) && parser.allowChild(-1, 1)) {
			return (this.rsn = new StatusReason6Choice());
		}
		// Each AddtlInf adds a new list entry; getAddtlInfs returns this list itself, so callers
		// append texts there, since no setter exists.
		if ("AddtlInf".equals(localName) && parser.allowOrIsChild(-1, 2)) {
			Max105Text e = new Max105Text(); addtlInfs.add(e); return e;
		}
		
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter target) {
		
		target.writeNamespacedElement(null, "Orgtr", orgtr);
		target.writeNamespacedElement(null, "Rsn", rsn);
		target.writeElements(null, "AddtlInf", addtlInfs);
	}
}
