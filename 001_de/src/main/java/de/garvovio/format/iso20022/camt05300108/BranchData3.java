/*
 * Models branch data with four fields: Id, LEI, Nm and PstlAdr. None is a constructor argument,
 * and each is set by a setter or by parsing. Each accepted tag creates a new value object in its
 * field and hands it to the parser. printValue writes the fields in positions 0 to 3.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class BranchData3 extends BaseElement {

	private static final long serialVersionUID = 1L;
	private Max35Text id;

	public Max35Text getId() {
		return id;
	}

	public void setId(Max35Text element) {
		this.id = element;
	}

	private LEIIdentifier lEI;

	public LEIIdentifier getLEI() {
		return lEI;
	}

	public void setLEI(LEIIdentifier element) {
		this.lEI = element;
	}

	private Max140Text nm;

	public Max140Text getNm() {
		return nm;
	}

	public void setNm(Max140Text element) {
		this.nm = element;
	}

	private PostalAddress24 pstlAdr;

	public PostalAddress24 getPstlAdr() {
		return pstlAdr;
	}

	public void setPstlAdr(PostalAddress24 element) {
		this.pstlAdr = element;
	}

	public BranchData3() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser ep, String uri, String localName, String qName) throws SAXException {
		if (ep.isParentUri(uri)) {
			if ("Id".equals(localName)) {
				if (ep.allowChild(0)) {
					id = new Max35Text();
					return id;
				}
			}
			if ("LEI".equals(localName)) {
				// Positions after the first go through the two-argument allowChild with -1 first,
				// as in the other classes here without required constructor arguments.
				if (ep.allowChild(-1, 1)) {
					lEI = new LEIIdentifier();
					return lEI;
				}
			}
			if ("Nm".equals(localName)) {
				if (ep.allowChild(-1, 2)) {
					nm = new Max140Text();
					return nm;
				}
			}
			if ("PstlAdr".equals(localName)) {
				if (ep.allowChild(-1, 3)) {
					pstlAdr = new PostalAddress24();
					return pstlAdr;
				}
			}
		}
		return null;
	}

	/**
	 * The class keeps the inherited endElement, so no index is passed to checkLastMandatory here.
	 */
	@Override
	protected void printValue(XmlWriter xw) {
		xw.writeNamespacedElement(null, "Id", id);
		xw.writeNamespacedElement(null, "LEI", lEI);
		xw.writeNamespacedElement(null, "Nm", nm);
		xw.writeNamespacedElement(null, "PstlAdr", pstlAdr);
	}
}
