/*
 * Holds the type, number and date of a referred document, built from child elements by createChild
 * and written back by printValue. Tp, Nb and RltdDt are matched only in the parent's namespace. If
 * the parser allows an element to repeat, the later one replaces the field. printValue writes the
 * children in the same order as the indexes passed to the parser: 0, 1 and 2.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Provides information on the document referred to.
 */
public class ReferredDocumentInformation3 extends BaseElement {
	private static final long serialVersionUID = 1L;
    
    /**
     * Type of referred document and issuer, in a coded form.
     */
    private ReferredDocumentType2 tp;
    
    /**
     * Reference to a referred document.
     */
    private Max35Text nb;
    
    /**
     * Date associated to the referred document.
     */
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



	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if ( parser.isParentUri(uri) ) {
			if( "Tp".equals(localName) && parser.allowChild(0)) {
				return tp = new ReferredDocumentType2();
			}
			
			// Nb and RltdDt use the two-argument allowChild with -1 and their position, while Tp,
			// the first child, uses allowChild(0).
			if (  "Nb".equals(localName) && parser.allowChild(-1,1) ) {
				return nb = new Max35Text();
			}
			
			if (  "RltdDt".equals(localName) && parser.allowChild(-1,2) ) {
				return rltdDt = new ISODate();
			}
		}
		// A name outside these three, or a tag from another namespace, gives null back to the
		// parser.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Nb", nb);
		writer.writeNamespacedElement(null, "RltdDt", rltdDt);
	}

	
}
