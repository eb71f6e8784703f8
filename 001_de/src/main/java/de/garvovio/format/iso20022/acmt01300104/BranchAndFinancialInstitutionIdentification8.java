package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * FinInstnId is required and passed to the constructor. BrnchId is optional and set separately.
 */
public class BranchAndFinancialInstitutionIdentification8 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * <table>
	 * <caption>FinInstnId element</caption>
	 * <tr>
	 *   <th>Level</th>
	 *   <th>Type</th>
	 *   <th>Cardinality</th>
	 * </tr>
	 * <tr>
	 *   <td>1</td>
	 *   <td>FinancialInstitutionIdentification23</td>
	 *   <td>[1..1]</td>
	 * </tr>
	 * </table> 
	 */
	private FinancialInstitutionIdentification23 finInstnId;
	
	/**
	 * @return the finInstnId
	 */
	public FinancialInstitutionIdentification23 getFinInstnId() {
		return finInstnId;
	}

	/**
	 * <table>
	 * <caption>BrnchId element</caption>
	 * <tr>
	 *   <th>Level</th>
	 *   <th>Type</th>
	 *   <th>Cardinality</th>
	 * </tr>
	 * <tr>
	 *   <td>1</td>
	 *   <td>BranchData5</td>
	 *   <td>[0..1]</td>
	 * </tr>
	 * </table> 
	 */
	private BranchData5 brnchId;
	
	/**
	 * @return the brnchId
	 */
	public BranchData5 getBrnchId() {
		return brnchId;
	}

	/**
	 * @param brnchId the brnchId
	 */
	public void setBrnchId(BranchData5 brnchId) {
		this.brnchId = brnchId;
	}

	/**
	 * @param finInstnId the finInstnId
	 */
	public BranchAndFinancialInstitutionIdentification8(FinancialInstitutionIdentification23 finInstnId) {
		this.finInstnId = finInstnId;
	}

	public BranchAndFinancialInstitutionIdentification8() {
		// empty constructor
	}

	/**
	 * Sequence positions are FinInstnId 0 and BrnchId 1, the same order printValue writes.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("FinInstnId".equals(localName) && parser.allowChild(0)) {
				return this.finInstnId = new FinancialInstitutionIdentification23();
			} else if ("BrnchId".equals(localName) && parser.allowChild(1)) {
				return this.brnchId = new BranchData5();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 0 is the position of FinInstnId, the only mandatory child, so a missing BrnchId passes.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Keep FinInstnId before BrnchId to match the sequence positions.
		writer.writeNamespacedElement(null, "FinInstnId", finInstnId);
		writer.writeNamespacedElement(null, "BrnchId", brnchId);
	}

}
