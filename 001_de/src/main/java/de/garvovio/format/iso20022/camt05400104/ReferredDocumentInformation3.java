/*
 * Holds a Tp document type, an Nb text and an RltdDt date for one XML element. Each field has a
 * getter and a setter, and no constructor sets any of them. Parsing fills the fields in the order
 * Tp, Nb, RltdDt, and printValue writes them in that same order.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReferredDocumentInformation3 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private ReferredDocumentType2 tp;
	
	private Max35Text nb;
	
	private ISODate rltdDt;
	
	public ReferredDocumentType2 getTp() {
		return tp;
	}

	public void setTp(ReferredDocumentType2 tp) {
		this.tp = tp;
	}

	public Max35Text getNb() {
		return nb;
	}

	public void setNb(Max35Text nb) {
		this.nb = nb;
	}

	public ISODate getRltdDt() {
		return rltdDt;
	}

	public void setRltdDt(ISODate rltdDt) {
		this.rltdDt = rltdDt;
	}

	/**
	 * Tp passes a single index 0, while Nb and RltdDt pass -1 as their first argument along with
	 * positions 1 and 2. An unmatched name or namespace returns null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) {
				tp = new ReferredDocumentType2();
				return tp;
			}
			if ("Nb".equals(localName) && parser.allowChild(-1, 1)) {
				nb = new Max35Text();
				return nb;
			}
			if ("RltdDt".equals(localName) && parser.allowChild(-1, 2)) {
				rltdDt = new ISODate();
				return rltdDt;
			}
		}
		return null;
	}

	/**
	 * Unlike the other classes here, this one does not override endElement, so it adds no
	 * checkLastMandatory call when the element closes.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Nb", nb);
		writer.writeNamespacedElement(null, "RltdDt", rltdDt);
	}

}
