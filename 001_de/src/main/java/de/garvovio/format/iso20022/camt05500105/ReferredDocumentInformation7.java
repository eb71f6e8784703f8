/*
 * Describes a referred document by type, number, date and a repeating list of line details, built
 * by setters or SAX parsing. createChild gives each tag a position index from 0 to 3, in the order
 * printValue writes them. No endElement override adds a mandatory check.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class ReferredDocumentInformation7 extends BaseElement {

	private static final long serialVersionUID = 1L;

	// Document Type
	private ReferredDocumentType4 tp;

	public ReferredDocumentType4 getTp() {
		return tp;
	}

	public void setTp(ReferredDocumentType4 tp) {
		this.tp = tp;
	}

	// Document Number
	private Max35Text nb;

	public Max35Text getNb() {
		return nb;
	}

	public void setNb(Max35Text nb) {
		this.nb = nb;
	}

	// Related Date
	private ISODate rltdDt;

	public ISODate getRltdDt() {
		return rltdDt;
	}

	public void setRltdDt(ISODate rltdDt) {
		this.rltdDt = rltdDt;
	}

	// Line Details
	private List<DocumentLineInformation1> lineDtlss = new ArrayList<>(0);

	/**
	 * The live list is returned; entries are added through it or by parsing, and it is never null
	 * since it starts empty and is never reassigned.
	 */
	public List<DocumentLineInformation1> getLineDtlss() {
		return lineDtlss;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName)) {
				if (parser.allowChild(0)) {
					return tp = new ReferredDocumentType4();
				}
			}

			if ("Nb".equals(localName)) {
				if (parser.allowChild(-1, 1)) {
					return nb = new Max35Text();
				}
			}

			if ("RltdDt".equals(localName)) {
				if (parser.allowChild(-1, 2)) {
					return rltdDt = new ISODate();
				}
			}

			// Each LineDtls tag appends a new DocumentLineInformation1, so repeats accumulate; for
			// Tp, Nb and RltdDt, an accepted second tag would instead replace the field.
			if ("LineDtls".equals(localName)) {
				if (parser.allowOrIsChild(-1, 3)) {
					DocumentLineInformation1 element = new DocumentLineInformation1();
					lineDtlss.add(element);
					return element;
				}
			}
		}
		// Null means a foreign namespace, an unknown name, or a tag the parser refused at its
		// index.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeElement(null, "Tp", tp);
		writer.writeElement(null, "Nb", nb);
		writer.writeElement(null, "RltdDt", rltdDt);
		writer.writeElements(null, "LineDtls", lineDtlss);
	}

}
