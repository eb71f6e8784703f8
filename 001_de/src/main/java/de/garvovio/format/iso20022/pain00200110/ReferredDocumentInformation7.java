package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**Provides reference elements related to the document to which the remittance advice refers.
 *
 */
public class ReferredDocumentInformation7 extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**Specifies the type of referred document.
     */
    private ReferredDocumentType4 tp;
    /**Provides Unique and unambigious identification of the referred document.
     */
    private Max35Text nb;
    /**Date associated with the document.
     */
    private ISODate rltdDt;

    /**Specifies the type of referred document.
     */
    public ReferredDocumentType4 getTp() {
		return tp;
	}

	/**Specifies the type of referred document.
     */
	public void setTp(ReferredDocumentType4 tp) {
		this.tp = tp;
	}

	/**Provides Unique and unambigious identification of the referred document.
     */
	public Max35Text getNb() {
		return nb;
	}

	/**Provides Unique and unambigious identification of the referred document.
     */
	public void setNb(Max35Text nb) {
		this.nb = nb;
	}

	/**Date associated with the document.
     */
	public ISODate getRltdDt() {
		return rltdDt;
	}

	/**Date associated with the document.
     */
	public void setRltdDt(ISODate rltdDt) {
		this.rltdDt = rltdDt;
	}

	/**Provides information on the reference document line details.
     */
    private List<DocumentLineInformation1> lineDtlss = new ArrayList<DocumentLineInformation1>(0);
    /**Provides information on the reference document line details.
     */
    public List<DocumentLineInformation1> getLineDtlss() {
    	return lineDtlss;
    }

	public ReferredDocumentInformation7() {
	}
	/**
	 * Positions 0 to 3 follow the order in which printValue writes Tp, Nb, RltdDt and LineDtls. A
	 * new child must take the same place in both.
	 */
	protected BaseElement createChild(ElementParser parser, String uri, String lName, String name) throws SAXException {
		if ( parser.isParentUri(uri)) {
			if ( "Tp".equals(lName) && parser.allowChild(0)) {
				tp = new ReferredDocumentType4();
				return tp;
			} else if ( "Nb".equals(lName) && parser.allowChild(-1,1)) {
				nb = new Max35Text();
				return nb;
			} else if ( "RltdDt".equals(lName) && parser.allowChild(-1,2)) {
				rltdDt = new ISODate();
				return rltdDt;
			} else if ( "LineDtls".equals(lName) && parser.allowOrIsChild(-1,3)) {
				DocumentLineInformation1 value = new DocumentLineInformation1();
				lineDtlss.add(value);
				return value;
			}
		}
		return null;
	}
	/**
	 * The write order must stay in step with the positions used in createChild.
	 */
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Nb", nb);
		writer.writeNamespacedElement(null, "RltdDt", rltdDt);
		writer.writeElements(null, "LineDtls", lineDtlss);
	}

}
