/*
 * Collects data about a referred document: single Tp, Nb and RltdDt values plus any number of
 * LineDtls entries. Single fields come from setters or parsing. Line details are appended to a
 * list, one per LineDtls tag. printValue writes the four groups in fixed order. No endElement
 * override appears here, so this class adds no closing check of its own.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class ReferredDocumentInformation7 extends BaseElement {
	
private static final long serialVersionUID = 1L;
	
	// Referred Document Type
	private ReferredDocumentType4 tp;
	

	/**  Referred Document Type
	 *
	 */
	public ReferredDocumentType4 getTp() {
		return tp;
	}
	public void setTp(ReferredDocumentType4 tp) {
		this.tp = tp;
	}
	
	// Referred Document Number
	private Max35Text nb;
	

	/**  Referred Document Number */
	public Max35Text getNb() {
		return nb;
	}
	public void setNb(Max35Text nb) {
		this.nb = nb;
	}
	
	// Referred Document Related Date
	private ISODate rltdDt;
	

	/**  Referred Document Related Date */
	public ISODate getRltdDt() {
		return rltdDt;
	}
	public void setRltdDt(ISODate rltdDt) {
		this.rltdDt = rltdDt;
	}
	
	// Line Detail
	private List<DocumentLineInformation1> lineDtlss = new ArrayList<>(0);
	
	public List<DocumentLineInformation1> getLineDtlss() {
		return lineDtlss;
	}
	
	public ReferredDocumentInformation7() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String xmlns, String localName, String qName) throws SAXException {
		if(parser.isParentUri(xmlns)) {
			if("Tp".equals(localName) && parser.allowChild(0))
				return tp = new ReferredDocumentType4();
			if("Nb".equals(localName) && parser.allowChild(-1, 1))
				return nb = new Max35Text();
			if("RltdDt".equals(localName) && parser.allowChild(-1, 2))
				return rltdDt = new ISODate();
			// Each accepted LineDtls tag appends a new element and returns it for filling. For
			// example, three such tags leave three entries, in document order.
			if("LineDtls".equals(localName) && parser.allowOrIsChild(-1, 3)) {
				DocumentLineInformation1 p = new DocumentLineInformation1();
				lineDtlss.add(p);
				return p;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeElement(null, "Tp", tp);
		writer.writeElement(null, "Nb", nb);
		writer.writeElement(null, "RltdDt", rltdDt);
		// The whole list is written under repeated LineDtls tags, after the three single fields.
		writer.writeElements(null, "LineDtls", lineDtlss);
	}

}
