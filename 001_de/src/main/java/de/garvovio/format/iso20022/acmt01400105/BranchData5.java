package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Holds four children, all settable and written in the order Id, LEI, Nm, PstlAdr. No endElement
 * check makes any of them required.
 */
public class BranchData5 extends BaseElement {
	private static final long serialVersionUID = 1L;
/***
* XML tag representing Id
*/
	private Max35Text id;

	/***
	* return the property representing Id
	* @return Max35Text
	*/
	public Max35Text getId() {
		return id;
	}
	/***
	* set the property representing Id
	* @param id
	*/
	public void setId(Max35Text id) {
		this.id = id;
	}
	/***
	* XML tag representing LEI
	*/
	private LEIIdentifier lEI;
	
	/***
	* return the property representing LEI
	* @return LEIIdentifier
	*/
	public LEIIdentifier getLEI() {
		return lEI;
	}
	/***
	* set the property representing LEI
	* @param lEI
	*/
	public void setLEI(LEIIdentifier lEI) {
		this.lEI = lEI;
	}
	/***
	* XML tag representing Nm
	*/
	private Max140Text nm;
	
	/***
	* return the property representing Nm
	* @return Max140Text
	*/
	public Max140Text getNm() {
		return nm;
	}
	/***
	* set the property representing Nm
	* @param nm
	*/
	public void setNm(Max140Text nm) {
		this.nm = nm;
	}
	/***
	* XML tag representing PstlAdr
	*/
	private PostalAddress27 pstlAdr;
	
	/***
	* return the property representing PstlAdr
	* @return PostalAddress27
	*/
	public PostalAddress27 getPstlAdr() {
		return pstlAdr;
	}
	/***
	* set the property representing PstlAdr
	* @param pstlAdr
	*/
	public void setPstlAdr(PostalAddress27 pstlAdr) {
		this.pstlAdr = pstlAdr;
	}
	/***
	 * default constructor for <code>BranchData5</code>
	 */
	public BranchData5() {
		super();
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
			throws SAXException {
		if(parser.isParentUri(namespaceUri)) {
			if("Id".equals(localName)&& parser.allowChild(0)) {
				id = new Max35Text();
				return id;
			} else if("LEI".equals(localName)&& parser.allowChild(-1,1)) {
				lEI = new LEIIdentifier();
				return lEI;
			} else if("Nm".equals(localName)&& parser.allowChild(-1,2)) {
				nm = new Max140Text();
				return nm;
			} else if("PstlAdr".equals(localName)&& parser.allowChild(-1,3)) {
				pstlAdr = new PostalAddress27();
				return pstlAdr;
			}
		}
		return null;
	}
	@Override
	 protected void printValue(XmlWriter xmlWriter) {
		// Reordering these lines breaks agreement with the indices 0 to 3 used when parsing.
		xmlWriter.writeNamespacedElement(null,"Id",id);
		xmlWriter.writeNamespacedElement(null,"LEI",lEI);
		xmlWriter.writeNamespacedElement(null,"Nm",nm);
		xmlWriter.writeNamespacedElement(null,"PstlAdr",pstlAdr);
	}
}
