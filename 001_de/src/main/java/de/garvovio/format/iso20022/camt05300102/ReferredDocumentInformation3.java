/*
 * Holds a referred document's type, number and related date, and maps them to and from XML.
 * Parsing fills one field for each recognised child tag in createChild. printValue writes the same
 * three tags back in that order: Tp, Nb, RltdDt.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReferredDocumentInformation3 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private ReferredDocumentType2 tp;
	public ReferredDocumentType2 getTp() {
		return tp;
	}
	public void setTp(ReferredDocumentType2 value) {
		this.tp = value;
	}


	private Max35Text nb;
	public Max35Text getNb() {
		return nb;
	}
	public void setNb(Max35Text value) {
		this.nb = value;
	}


	private ISODate rltdDt;
	public ISODate getRltdDt() {
		return rltdDt;
	}
	public void setRltdDt(ISODate value) {
		this.rltdDt = value;
	}


	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String localName, String name) throws SAXException {
		if (parser.isParentUri(namespace)) {
			// Each tag is gated by the parser with a position index that grows in declaration
			// order: 0 for Tp, 1 for Nb, 2 for RltdDt. This matches the order in which printValue
			// writes them. A tag with another name or namespace returns null.
			if ("Tp".equals(localName) && parser.allowChild(0)) return tp = new ReferredDocumentType2();
			if ("Nb".equals(localName) && parser.allowChild(-1, 1)) return nb = new Max35Text();
			if ("RltdDt".equals(localName) && parser.allowChild(-1, 2)) return rltdDt = new ISODate();
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "Tp", tp);
		out.writeNamespacedElement(null, "Nb", nb);
		out.writeNamespacedElement(null, "RltdDt", rltdDt);
	}

}
