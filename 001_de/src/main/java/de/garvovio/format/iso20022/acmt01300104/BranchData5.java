package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * All four children are optional, so there is no endElement check. An empty element passes
 * parsing, and each child has a setter.
 */
public class BranchData5 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * <table>
	 * <caption>Id element</caption>
	 * <tr>
	 *   <th>Level</th>
	 *   <th>Type</th>
	 *   <th>Cardinality</th>
	 * </tr>
	 * <tr>
	 *   <td>1</td>
	 *   <td>Max35Text</td>
	 *   <td>[0..1]</td>
	 * </tr>
	 * </table> 
	 */
	private Max35Text id;
	
	/**
	 * @return the id
	 */
	public Max35Text getId() {
		return id;
	}

	/**
	 * @param id the id
	 */
	public void setId(Max35Text id) {
		this.id = id;
	}

	/**
	 * <table>
	 * <caption>LEI element</caption>
	 * <tr>
	 *   <th>Level</th>
	 *   <th>Type</th>
	 *   <th>Cardinality</th>
	 * </tr>
	 * <tr>
	 *   <td>1</td>
	 *   <td>LEIIdentifier</td>
	 *   <td>[0..1]</td>
	 * </tr>
	 * </table> 
	 */
	private LEIIdentifier lEI;
	
	/**
	 * @return the lEI
	 */
	public LEIIdentifier getLEI() {
		return lEI;
	}

	/**
	 * @param lEI the lEI
	 */
	public void setLEI(LEIIdentifier lEI) {
		this.lEI = lEI;
	}

	/**
	 * <table>
	 * <caption>Nm element</caption>
	 * <tr>
	 *   <th>Level</th>
	 *   <th>Type</th>
	 *   <th>Cardinality</th>
	 * </tr>
	 * <tr>
	 *   <td>1</td>
	 *   <td>Max140Text</td>
	 *   <td>[0..1]</td>
	 * </tr>
	 * </table> 
	 */
	private Max140Text nm;
	
	/**
	 * @return the nm
	 */
	public Max140Text getNm() {
		return nm;
	}

	/**
	 * @param nm the nm
	 */
	public void setNm(Max140Text nm) {
		this.nm = nm;
	}

	/**
	 * <table>
	 * <caption>PstlAdr element</caption>
	 * <tr>
	 *   <th>Level</th>
	 *   <th>Type</th>
	 *   <th>Cardinality</th>
	 * </tr>
	 * <tr>
	 *   <td>1</td>
	 *   <td>PostalAddress27</td>
	 *   <td>[0..1]</td>
	 * </tr>
	 * </table> 
	 */
	private PostalAddress27 pstlAdr;
	
	/**
	 * @return the pstlAdr
	 */
	public PostalAddress27 getPstlAdr() {
		return pstlAdr;
	}

	/**
	 * @param pstlAdr the pstlAdr
	 */
	public void setPstlAdr(PostalAddress27 pstlAdr) {
		this.pstlAdr = pstlAdr;
	}

	/**
	 * Sequence positions are Id 0, LEI 1, Nm 2 and PstlAdr 3. The later three pass -1 as the first
	 * argument to allowChild, and every child before each of them is optional.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(localName) && parser.allowChild(0)) {
				return this.id = new Max35Text();
			} else if ("LEI".equals(localName) && parser.allowChild(-1, 1)) {
				return this.lEI = new LEIIdentifier();
			} else if ("Nm".equals(localName) && parser.allowChild(-1, 2)) {
				return this.nm = new Max140Text();
			} else if ("PstlAdr".equals(localName) && parser.allowChild(-1, 3)) {
				return this.pstlAdr = new PostalAddress27();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The write order must follow the sequence positions above.
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "LEI", lEI);
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
	}

}
