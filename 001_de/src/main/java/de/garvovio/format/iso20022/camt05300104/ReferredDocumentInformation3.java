/*
 * Maps a referred document's type, number and related date to an XML element. The class has only
 * the implicit no-argument constructor, so values come from the setters or from parsing. During
 * parsing, createChild makes a new ReferredDocumentType2, Max35Text or ISODate for Tp, Nb or
 * RltdDt and stores it, and printValue writes them in that order. It does not call
 * checkLastMandatory itself when the element closes.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReferredDocumentInformation3  extends BaseElement {

	private static final long serialVersionUID = 1L;
	private ReferredDocumentType2 tp; /* Type of the referred document. */
	private Max35Text nb; /* Number of the referred document. */
	private ISODate rltdDt; /* Date associated to the referenced document. */

	// getters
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

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String name)
		throws SAXException 
	{
		if (!parser.isParentUri(uri)) 
		{
			return null;
		}
		// Tp is checked with the single-index form at slot 0.
		if ("Tp".equals(localName) && parser.allowChild(0)) 
		{
			this.tp = new ReferredDocumentType2();
			return this.tp;
		}
		// Nb and RltdDt use the two-argument allowChild form, with -1 before their slots 1 and 2.
		if ("Nb".equals(localName) && parser.allowChild(-1, 1)) 
		{
			this.nb = new Max35Text();
			return this.nb;
		}
		if ("RltdDt".equals(localName) && parser.allowChild(-1, 2)) 
		{
			this.rltdDt = new ISODate();
			return this.rltdDt;
		}
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter xw) 
	{
		// Fields are written in slot order: Tp, then Nb, then RltdDt.
		xw.writeNamespacedElement(null, "Tp", this.tp);
		xw.writeNamespacedElement(null, "Nb", this.nb);
		xw.writeNamespacedElement(null, "RltdDt", this.rltdDt);
	}
}
