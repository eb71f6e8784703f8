package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * All three children are optional, so there is no endElement check.
 */
public class BranchData2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max35Text id;
	/** Unique and unambiguous identification of a branch within a routing system.<br />Choice: 0..1*/
	public Max35Text getId() { return id; }
	/** Unique and unambiguous identification of a branch within a routing system.<br />Choice: 0..1*/
	public void setId(Max35Text value) { id = value; }

	private Max140Text nm;
	/** Name by which an agent is known and which is usually used to identify that agent.<br />Choice: 0..1*/
	public Max140Text getNm() { return nm; }
	/** Name by which an agent is known and which is usually used to identify that agent.<br />Choice: 0..1*/
	public void setNm(Max140Text value) { nm = value; }

	private PostalAddress6 pstlAdr;
	/** Information that locates and identifies a specific address as defined by postal services.<br />Choice: 0..1*/
	public PostalAddress6 getPstlAdr() { return pstlAdr; }
	/** Information that locates and identifies a specific address as defined by postal services.<br />Choice: 0..1*/
	public void setPstlAdr(PostalAddress6 value) { pstlAdr = value; }

	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Id opens the sequence at position 0 even though it is optional; Nm and PstlAdr
			// follow at 1 and 2.
			if ("Id".equals(localName) && parser.allowChild(0)) return id = new Max35Text();
			if ("Nm".equals(localName) && parser.allowChild(-1, 1)) return nm = new Max140Text();
			if ("PstlAdr".equals(localName) && parser.allowChild(-1, 2)) return pstlAdr = new PostalAddress6();
		}

		return null;
	}

	/**
	 * The write order must stay Id, Nm, PstlAdr to match the parse positions.
	 */
	@Override protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
	}
}
