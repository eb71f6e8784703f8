package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Branch details in which every child (Id, LEI, Nm, PstlAdr) is optional and has a setter. There
 * is no end-of-element check.
 */
public class BranchData3 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	/**
	 * <p style="margin-top:0">Definition:</p>
	 * Unique and unambiguous identifier of a branch of a financial institution.
	 * <p><?###'Id'###?> is an optional element.</p>
	 */
	private Max35Text id;

	public Max35Text getId() {
		return id;
	}

	public void setId(Max35Text id) {
		this.id = id;
	}

	/**
	 * <p style="margin-top:0">Definition:</p>
	 * Legal entity identifier for the branch.
	 * <p><?###'LEI'###?> is an optional element.</p>
	 */
	private LEIIdentifier lEI;

	/**
	 * Accessor names keep the element's capitals, so field lEI is read through getLEI.
	 */
	public LEIIdentifier getLEI() {
		return lEI;
	}

	public void setLEI(LEIIdentifier lEI) {
		this.lEI = lEI;
	}

	/**
	 * <p style="margin-top:0">Definition:</p>
	 * Name by which an agent is known and which is usually used to identify that agent.
	 * <p><?###'Nm'###?> is an optional element.</p>
	 */
	private Max140Text nm;

	public Max140Text getNm() {
		return nm;
	}

	public void setNm(Max140Text nm) {
		this.nm = nm;
	}

	/**
	 * <p style="margin-top:0">Definition:</p>
	 * Postal address of the branch.
	 * <p><?###'PstlAdr'###?> is an optional element.</p>
	 */
	private PostalAddress24 pstlAdr;

	public PostalAddress24 getPstlAdr() {
		return pstlAdr;
	}

	public void setPstlAdr(PostalAddress24 pstlAdr) {
		this.pstlAdr = pstlAdr;
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(localName)) {
				if (parser.allowChild(0)) {
					return id = new Max35Text();
				}
			} else if ("LEI".equals(localName)) {
				// The children after Id pass -1 with their positions 1 to 3. These positions
				// follow the print order.
				if (parser.allowChild(-1, 1)) {
					return lEI = new LEIIdentifier();
				}
			} else if ("Nm".equals(localName)) {
				if (parser.allowChild(-1, 2)) {
					return nm = new Max140Text();
				}
			} else if ("PstlAdr".equals(localName)) {
				if (parser.allowChild(-1, 3)) {
					return pstlAdr = new PostalAddress24();
				}
			}
		}
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// Keep the order Id, LEI, Nm, PstlAdr so it mirrors positions 0 to 3 in createChild.
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "LEI", lEI);
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
	}
}
