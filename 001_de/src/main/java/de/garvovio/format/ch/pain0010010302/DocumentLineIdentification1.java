package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Identifies a line of the referred document.
 * 
 *
 */
public class DocumentLineIdentification1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/** Type of the document line identification. */
	private DocumentLineType1 tp;
	
	public DocumentLineType1 getTp() {
		return tp;
	}

	public void setTp(DocumentLineType1 tp) {
		this.tp = tp;
	}

	/** Identification of the document line. */
	private Max35Text nb;
	
	public Max35Text getNb() {
		return nb;
	}

	public void setNb(Max35Text nb) {
		this.nb = nb;
	}

	/** Date associated with the document line. */
	private ISODate rltdDt;
	
	public ISODate getRltdDt() {
		return rltdDt;
	}

	public void setRltdDt(ISODate rltdDt) {
		this.rltdDt = rltdDt;
	}

	/**
	 * No endElement override here: all three fields are optional, have setters, and no constructor
	 * requires any of them.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Nb and RltdDt pass -1 as the first index because no required element precedes them.
		// Their own places, 1 and 2, come after optional Tp.
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) {
				tp = new DocumentLineType1();
				return tp;
			} else if ("Nb".equals(localName) && parser.allowChild(-1, 1)) {
				nb = new Max35Text();
				return nb;
			} else if ("RltdDt".equals(localName) && parser.allowChild(-1, 2)) {
				rltdDt = new ISODate();
				return rltdDt;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Nb", nb);
		writer.writeNamespacedElement(null, "RltdDt", rltdDt);
	}
}
