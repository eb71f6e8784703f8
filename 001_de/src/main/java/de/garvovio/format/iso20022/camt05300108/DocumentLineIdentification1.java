/*
 * Identifies a document line by an optional type, number and related date. All three are set
 * through setters or by the parser and are written in the order Tp, Nb, RltdDt.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DocumentLineIdentification1 extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	private DocumentLineType1 tp;  // Type;

	public DocumentLineType1 getTp() {
		return tp;
	}

	public void setTp(DocumentLineType1 tp) {
		this.tp = tp;
	}

	private Max35Text nb;  // Number;

	public Max35Text getNb() {
		return nb;
	}

	public void setNb(Max35Text nb) {
		this.nb = nb;
	}

	private ISODate rltdDt;  // RelatedDate;

	public ISODate getRltdDt() {
		return rltdDt;
	}

	public void setRltdDt(ISODate rltdDt) {
		this.rltdDt = rltdDt;
	}

	/**
	 * Parser constructor.
	 */
	public DocumentLineIdentification1() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException  {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) {
				return tp = new DocumentLineType1();
			}
			// Nb and RltdDt carry -1 alongside their positions 1 and 2, since no child before them
			// is one a constructor requires.
			if ("Nb".equals(localName) && parser.allowChild(-1,1)) {
				return nb = new Max35Text();
			}
			if ("RltdDt".equals(localName) && parser.allowChild(-1,2)) {
				return rltdDt = new ISODate();
			}
		}
		return null;
	}
	
	/**
	 * This class has no endElement override and no constructor with mandatory values, so an
	 * element with none of the three children ends without a required-child check here.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Nb", nb);
		writer.writeNamespacedElement(null, "RltdDt", rltdDt);
	}
}
