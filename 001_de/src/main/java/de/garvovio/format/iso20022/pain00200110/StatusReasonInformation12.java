/*
 * Holds one status reason entry: an originator party, a reason choice and any number of additional
 * text lines. createChild builds each child as its name arrives and appends repeated AddtlInf
 * elements to a list. printValue writes the originator, the reason and then the lines in that
 * order. This class adds no endElement check.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class StatusReasonInformation12 extends BaseElement {
	// ===========================================================================
	private static final long serialVersionUID = 1L;

	// ===========================================================================
	private PartyIdentification135 orgtr;
	private StatusReason6Choice rsn;

	public PartyIdentification135 getOrgtr() { return orgtr; }
	public void setOrgtr(PartyIdentification135 orgtr) { this.orgtr = orgtr; }
	public StatusReason6Choice getRsn() { return rsn; }
	public void setRsn(StatusReason6Choice rsn) { this.rsn = rsn; }

	//	===========================================================================
	private List<Max105Text> addtlInfs = new ArrayList<Max105Text>(0);
	/**
	 * The list starts empty, not null, and the getter returns the list itself. Entries added
	 * through it are what printValue writes.
	 */
	public List<Max105Text> getAddtlInfs() { return addtlInfs; }

	// ===========================================================================
	@Override protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(namespaceURI)) {
			if ("Orgtr".equals(localName)) {
				if (parser.allowChild(0)) return orgtr = new PartyIdentification135();
			} 
			else if ("Rsn".equals(localName)) {
				// Rsn passes -1 with its position 1. AddtlInf below uses the same form with
				// position 2.
				if (parser.allowChild(-1, 1)) return rsn = new StatusReason6Choice();
			} 
			else if ("AddtlInf".equals(localName)) {
				// Each accepted AddtlInf appends a new Max105Text. For example, two AddtlInf
				// elements in the input give a list of two in document order.
				if (parser.allowOrIsChild(-1, 2)) {
					Max105Text element = new Max105Text();
					addtlInfs.add(element);
					return element;
				}
			}
		}
		return null;
	}

	// ===========================================================================
	@Override protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Orgtr", orgtr);
		writer.writeNamespacedElement(null, "Rsn", rsn);
		writer.writeElements(null, "AddtlInf", addtlInfs);
	}
	
	// ===========================================================================
}
