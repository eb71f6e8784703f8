package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Information that locates and identifies a specific branch of a financial institution.
 * 
 */
public class BranchData3 extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	
	/** Identification of a branch of a financial institution. */
	private Max35Text id;

	/** Legal entity identifier of the branch. */
	private LEIIdentifier lEI;

	/** Name by which a party is known and which is usually used to identify that branch. */
	private Max140Text nm;

	/** Information that locates and identifies a specific address, as defined by postal services or in free format text. */
	private PostalAddress24 pstlAdr;
	

	public Max35Text getId() {
		return id;
	}

	public void setId(Max35Text id) {
		this.id = id;
	}

	public LEIIdentifier getLEI() {
		return lEI;
	}

	public void setLEI(LEIIdentifier lEI) {
		this.lEI = lEI;
	}

	public Max140Text getNm() {
		return nm;
	}

	public void setNm(Max140Text nm) {
		this.nm = nm;
	}

	public PostalAddress24 getPstlAdr() {
		return pstlAdr;
	}

	public void setPstlAdr(PostalAddress24 pstlAdr) {
		this.pstlAdr = pstlAdr;
	}

	/**
	 * Id is checked at position 0 and LEI, Nm and PstlAdr at positions 1 to 3, in the order
	 * printValue writes them. A repeated tag that allowChild accepts replaces the earlier object.
	 */
	@Override
	protected BaseElement createChild(ElementParser p, String namespaceUri, String localName, String rawName) throws SAXException {
		if (p.isParentUri(namespaceUri)) {
			if ("Id".equals(localName) && p.allowChild(0)) {
				return this.id=new Max35Text();
			}
			if ("LEI".equals(localName) && p.allowChild(-1, 1)) {
				return this.lEI=new LEIIdentifier();
			}
			if ("Nm".equals(localName) && p.allowChild(-1, 2)) {
				return this.nm=new Max140Text();
			}
			if ("PstlAdr".equals(localName) && p.allowChild(-1, 3)) {
				return this.pstlAdr=new PostalAddress24();
			}
		}
		// Other namespaces and names yield null and leave the fields unchanged.
		return null;
	}

	@Override
	protected void printValue(XmlWriter xs) {
		xs.writeNamespacedElement(null, "Id", id);
		xs.writeNamespacedElement(null, "LEI", lEI);
		xs.writeNamespacedElement(null, "Nm", nm);
		xs.writeNamespacedElement(null, "PstlAdr", pstlAdr);
	}
}
