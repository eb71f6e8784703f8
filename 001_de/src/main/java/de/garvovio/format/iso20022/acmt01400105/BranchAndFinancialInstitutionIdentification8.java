package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * FinInstnId is fixed by the constructor and has no setter. Only BrnchId can be changed after
 * construction.
 */
public class BranchAndFinancialInstitutionIdentification8 extends BaseElement {
	private static final long serialVersionUID = 1L;
/***
* XML tag representing FinInstnId
*/
	private FinancialInstitutionIdentification23 finInstnId;

	/***
	* return the property representing FinInstnId
	* @return FinancialInstitutionIdentification23
	*/
	public FinancialInstitutionIdentification23 getFinInstnId() {
		return finInstnId;
	}
	/***
	* XML tag representing BrnchId
	*/
	private BranchData5 brnchId;

	/***
	* return the property representing BrnchId
	* @return BranchData5
	*/
	public BranchData5 getBrnchId() {
		return brnchId;
	}
	/***
	* set the property representing BrnchId
	* @param brnchId
	*/
	public void setBrnchId(BranchData5 brnchId) {
		this.brnchId = brnchId;
	}
	/***
	 * Constructor for <code>BranchAndFinancialInstitutionIdentification8</code>
	 *@param finInstnId XML tag representing FinInstnId
	 */
	public BranchAndFinancialInstitutionIdentification8(FinancialInstitutionIdentification23 finInstnId) {
		super();
			this.finInstnId = finInstnId;

	}
	/***
	 * default constructor for <code>BranchAndFinancialInstitutionIdentification8</code>
	 */
	public BranchAndFinancialInstitutionIdentification8() {
		super();
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
			throws SAXException {
		if(parser.isParentUri(namespaceUri)) {
			if("FinInstnId".equals(localName)&& parser.allowChild(0)) {
				finInstnId = new FinancialInstitutionIdentification23();
				return finInstnId;
			} else if("BrnchId".equals(localName)&& parser.allowChild(1)) {
				brnchId = new BranchData5();
				return brnchId;
			}
		}
		return null;
	}
	@Override
	 protected void printValue(XmlWriter xmlWriter) {
		// This order must match indices 0 and 1 in createChild.
		xmlWriter.writeNamespacedElement(null,"FinInstnId",finInstnId);
		xmlWriter.writeNamespacedElement(null,"BrnchId",brnchId);
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Only index 0 is named as last mandatory, so BrnchId stays optional.
		parser.checkLastMandatory(0);
	}
}
