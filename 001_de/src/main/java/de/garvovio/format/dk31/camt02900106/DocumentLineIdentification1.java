package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Identifies the underlying documents to which the 
 *             remittance advice refers.
 */
public class DocumentLineIdentification1 extends BaseElement  {

	private static final long serialVersionUID = 1L;
	
	private DocumentLineType1 tp;
	private Max35Text nb;
	private ISODate rltdDt;

	
	/**
	 * Specifies the type of document.
	 * @return tp
	 */
	public DocumentLineType1 getTp() {
		return tp;
	}	
	

	/**
	 * Specifies the type of document.
	 * @param tp tp
	 */
	public void setTp(DocumentLineType1 tp) {
		this.tp = tp;
	}
	

	/**
	 * Unique and unambiguous reference to the underlying 
	 *             document.
	 * @return nb
	 */
	public Max35Text getNb() {
		return nb;
	}

	
	/**
	 * Unique and unambiguous reference to the underlying 
	 *             document.
	 * @param nb nb
	 */
	public void setNb(Max35Text nb) {
		this.nb = nb;
	}	
	
	
	/**
	 * Date associated with the document.
	 * @return rltdDt
	 */
	public ISODate getRltdDt() {
		return rltdDt;
	}	
	

	/**
	 * Date associated with the document.
	 * @param rltdDt rltdDt
	 */
	public void setRltdDt(ISODate rltdDt) {
		this.rltdDt = rltdDt;
	}


	/**
	 * Tp is matched at index 0, and Nb and RltdDt after it, in the same order printValue writes
	 * them. This class declares no endElement check and no mandatory-field constructor.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(name) && parser.allowChild(0))
				return tp = new DocumentLineType1();
			else if ("Nb".equals(name) && parser.allowChild(-1, 1))
				return nb = new Max35Text();
			else if ("RltdDt".equals(name) && parser.allowChild(-1, 2))
				return rltdDt = new ISODate();
		}
		return null;
	}


	/**
	 * The element order here has to match the order that createChild accepts.
	 */
	@Override
	protected void printValue(XmlWriter temp) {
		temp.writeElement(null, "Tp", tp);
		temp.writeElement(null, "Nb", nb);
		temp.writeElement(null, "RltdDt", rltdDt);
	}	
	
	
}
