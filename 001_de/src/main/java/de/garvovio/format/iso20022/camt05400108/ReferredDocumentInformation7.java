/*
 * Describes a referred document through its type, number, related date and any number of line
 * details. It defines no constructor arguments and no end-of-element check, so every child is
 * optional. createChild builds each child as its tag is seen, and printValue writes them back in
 * that order.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class ReferredDocumentInformation7 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private ReferredDocumentType4 tp;

	public ReferredDocumentType4 getTp() {
		return tp;
	}

	public void setTp(ReferredDocumentType4 tp) {
		this.tp = tp;
	}

	private Max35Text nb;

	public Max35Text getNb() {
		return nb;
	}

	public void setNb(Max35Text nb) {
		this.nb = nb;
	}

	private ISODate rltdDt;

	public ISODate getRltdDt() {
		return rltdDt;
	}

	public void setRltdDt(ISODate rltdDt) {
		this.rltdDt = rltdDt;
	}

	/**
	 * Starts empty with zero capacity. Each LineDtls tag read appends a new entry, and callers
	 * building a message add to it directly, because the getter returns this field itself.
	 */
	private List<DocumentLineInformation1> lineDtlss = new ArrayList<DocumentLineInformation1>(0);

	public List<DocumentLineInformation1> getLineDtlss() {
		return lineDtlss;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) {
				return tp = new ReferredDocumentType4();
			}
			// After the first child, each check passes -1 ahead of the position index 1, 2 or 3,
			// which follows the order used by printValue.
			if ("Nb".equals(localName) && parser.allowChild(-1, 1)) {
				return nb = new Max35Text();
			}
			if ("RltdDt".equals(localName) && parser.allowChild(-1, 2)) {
				return rltdDt = new ISODate();
			}
			// The repeating element goes through allowOrIsChild instead of allowChild; each
			// accepted LineDtls tag adds one more entry, in document order.
			if ("LineDtls".equals(localName) && parser.allowOrIsChild(-1, 3)) {
				DocumentLineInformation1 roe = new DocumentLineInformation1();
				lineDtlss.add(roe);
				return roe;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "Tp", tp);
		out.writeNamespacedElement(null, "Nb", nb);
		out.writeNamespacedElement(null, "RltdDt", rltdDt);
		out.writeElements(null, "LineDtls", lineDtlss);
	}
}
