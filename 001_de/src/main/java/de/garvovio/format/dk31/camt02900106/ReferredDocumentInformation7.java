/*
 * Describes a referred document by an optional type, number and related date plus repeatable line
 * details, built through setters or by the parser via createChild. createChild matches a child
 * tag, puts a new object into the matching field or appends it to the line-details list, and hands
 * it back for the parser to fill. printValue then writes Tp, Nb, RltdDt and all LineDtls in that
 * fixed order.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

// Tp                  [0..1] - [ReferredDocumentType4]
// Nb                  [0..1] - Number
// RltdDt              [0..1] - RelatedDate
// LineDtls            [0..n] - [DocumentLineInformation1]

public class ReferredDocumentInformation7 extends BaseElement {
	private static final long serialVersionUID = 1L;

	// Tp                  [0..1] - ReferredDocumentType4
	private ReferredDocumentType4 tp; // optional

	public ReferredDocumentType4 getTp() {
		return tp;
	}

	public void setTp(ReferredDocumentType4 tp) {
		this.tp = tp;
	}

	// Nb                  [0..1] - Max35Text
	private Max35Text nb; // optional

	public Max35Text getNb() {
		return nb;
	}

	public void setNb(Max35Text nb) {
		this.nb = nb;
	}

	// RltdDt              [0..1] - ISODate
	private ISODate rltdDt; // optional

	public ISODate getRltdDt() {
		return rltdDt;
	}

	public void setRltdDt(ISODate rltdDt) {
		this.rltdDt = rltdDt;
	}

	// LineDtls            [0..n] - DocumentLineInformation1
	private List<DocumentLineInformation1> lineDtlss = new ArrayList<DocumentLineInformation1>(0);

	public List<DocumentLineInformation1> getLineDtlss() {
		return lineDtlss;
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) {
				tp = new ReferredDocumentType4();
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

			// Every LineDtls tag accepted here appends a fresh element, so the list keeps document
			// order.
			if ("LineDtls".equals(localName) && parser.allowOrIsChild(-1, 3)) {
				final DocumentLineInformation1 e = new DocumentLineInformation1();
				lineDtlss.add(e);
				return e;
			}

		}
		return null;
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);

		writer.writeNamespacedElement(null, "Nb", nb);

		writer.writeNamespacedElement(null, "RltdDt", rltdDt);

		writer.writeElements(null, "LineDtls", lineDtlss);
	}
}
