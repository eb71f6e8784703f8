/*
 * Holds the type, number and date of a referred document, read as the children Tp, Nb and RltdDt
 * in that order. createChild matches each local name in this element's namespace and asks the
 * parser to allow it at its position. It then stores a new typed object in the field and returns
 * it to be filled. printValue writes the three fields back in the same order.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Nachrichtenbausteine, die das referenzierte Dokument beschreiben.
 *
 */

public class ReferredDocumentInformation3 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Art des referenzierten Dokuments.
	 */
	private ReferredDocumentType2 tp;

	@SuppressWarnings("unused")
	public ReferredDocumentType2 getTp() {
		return tp;
	}

	@SuppressWarnings("unused")
	public void setTp(ReferredDocumentType2 tp) {
		this.tp = tp;
	}

	/**
	 * Nummer des referenzierten Dokuments.
	 */
	private Max35Text nb;

	@SuppressWarnings("unused")
	public Max35Text getNb() {
		return nb;
	}

	@SuppressWarnings("unused")
	public void setNb(Max35Text nb) {
		this.nb = nb;
	}

	/**
	 * Datum des referenzierten Dokuments.
	 */
	private ISODate rltdDt;

	@SuppressWarnings("unused")
	public ISODate getRltdDt() {
		return rltdDt;
	}

	@SuppressWarnings("unused")
	public void setRltdDt(ISODate rltdDt) {
		this.rltdDt = rltdDt;
	}


	@Override
	protected BaseElement createChild(final ElementParser parser,
			final String namespaceUri, final String localname, final String qName) throws SAXException {

		if (!parser.isParentUri(namespaceUri)) {
			return null;
		}

		// Tp is position 0 and checked with one argument; Nb and RltdDt pass -1 with positions 1
		// and 2, matching their order in printValue.
		if ("Tp".equals(localname)) {
			if (parser.allowChild(0)) {
				tp = new ReferredDocumentType2();
				return tp;
			}
			return null;
		}

		if ("Nb".equals(localname)) {
			if (parser.allowChild(-1, 1)) {
				nb = new Max35Text();
				return nb;
			}
			return null;
		}

		if ("RltdDt".equals(localname)) {
			if (parser.allowChild(-1, 2)) {
				rltdDt = new ISODate();
				return rltdDt;
			}
			return null;
		}

		// Names outside these three, such as Issr, fall through to null.
		return null;
	}

	@Override
	protected void printValue(final XmlWriter writer) {

		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Nb", nb);
		writer.writeNamespacedElement(null, "RltdDt", rltdDt);


	}

}
