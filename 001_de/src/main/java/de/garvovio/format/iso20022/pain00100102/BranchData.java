package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Information that locates and identifies a specific branch of a financial institution.
 */
public class BranchData extends NamespacedElement {
	/**
	 * All three fields have setters, and only the no-argument constructor exists.
	 */
	private static final long serialVersionUID = 1L;

	@Override
	public String name() {
		return "BranchData";
	}

	@Override
	protected void addNamespaceDecls(XmlWriter writer) {
		// nothing to do here
	}

	/**
	 * Identification of a division of a large organisation or building.
	 */
	private Max35Text id;

	public Max35Text getId() {
		return id;
	}

	public void setId(Max35Text id) {
		this.id = id;
	}

	/**
	 * Name by which an agent is known and which is usually used to identify that agent.
	 */
	private Max35Text nm;

	public Max35Text getNm() {
		return nm;
	}

	public void setNm(Max35Text nm) {
		this.nm = nm;
	}

	/**
	 * Information that locates and identifies a specific address, as defined by postal services.
	 */
	private PostalAddress1 pstlAdr;

	public PostalAddress1 getPstlAdr() {
		return pstlAdr;
	}

	public void setPstlAdr(PostalAddress1 pstlAdr) {
		this.pstlAdr = pstlAdr;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Id uses allowChild(0), while Nm and PstlAdr pass -1 with indices 1 and 2, matching
			// the order printValue writes Id, Nm, PstlAdr.
			if ("Id".equals(localName) && parser.allowChild(0)) {
				return id = new Max35Text();
			}
			
			if ("Nm".equals(localName) && parser.allowChild(-1, 1)) {
				return nm = new Max35Text();
			}
			
			if ("PstlAdr".equals(localName) && parser.allowChild(-1, 2)) {
				return pstlAdr = new PostalAddress1();
			}
		}
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
	}
}
