/*
 * Parses and writes a branch record of Id, Nm and PstlAdr: createChild fills each field from the
 * incoming element, and printValue writes the fields back in the same order.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Id, Nm and PstlAdr are all set through setters. There is no endElement override here.
 */
public class BranchData2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max35Text id;

	public Max35Text getId() {
		return id;
	}

	public void setId(Max35Text id) {
		this.id = id;
	}

	private Max140Text nm;

	public Max140Text getNm() {
		return nm;
	}

	public void setNm(Max140Text nm) {
		this.nm = nm;
	}

	private PostalAddress6 pstlAdr;

	public PostalAddress6 getPstlAdr() {
		return pstlAdr;
	}

	public void setPstlAdr(PostalAddress6 pstlAdr) {
		this.pstlAdr = pstlAdr;
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Id is position 0. Nm and PstlAdr pass -1 as the last required child before them,
			// since none precedes them, along with their own positions 1 and 2.
			if ("Id".equals(localName) && parser.allowChild(0)) {
				id = new Max35Text();
				return id;
			}
			else if ("Nm".equals(localName) && parser.allowChild(-1, 1)) {
				nm = new Max140Text();
				return nm;
			}
			else if ("PstlAdr".equals(localName) && parser.allowChild(-1, 2)) {
				pstlAdr = new PostalAddress6();
				return pstlAdr;
			}
		}
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// Order must match positions 0 to 2 in createChild.
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
	}

}
