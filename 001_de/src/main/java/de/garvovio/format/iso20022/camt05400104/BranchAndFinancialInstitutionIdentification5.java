package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <p>
 * Java class for BranchAndFinancialInstitutionIdentification5 complex type.
 * 
 * <pre>
 * &lt;complexType name="BranchAndFinancialInstitutionIdentification5"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="FinInstnId" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}FinancialInstitutionIdentification8"/&gt;
 *         &lt;element name="BrnchId" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}BranchData2" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 */
public class BranchAndFinancialInstitutionIdentification5 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private FinancialInstitutionIdentification8 finInstnId;

	private BranchData2 brnchId;

	/**
	 * Gets the value of the finInstnId property.
	 * 
	 * @return possible object is {@link FinancialInstitutionIdentification8}
	 */
	public FinancialInstitutionIdentification8 getFinInstnId() {
		return finInstnId;
	}

	/**
	 * Gets the value of the brnchId property.
	 * 
	 * @return possible object is {@link BranchData2}
	 */
	public BranchData2 getBrnchId() {
		return brnchId;
	}

	/**
	 * Sets the value of the brnchId property.
	 * 
	 * @param value
	 *            allowed object is {@link BranchData2}
	 */
	public void setBrnchId(BranchData2 value) {
		this.brnchId = value;
	}

	/**
	 * FinInstnId is the one mandatory child, so this constructor takes it. There is no setter for
	 * it, so the no-argument constructor leaves it null until parsing fills it.
	 */
	public BranchAndFinancialInstitutionIdentification5(FinancialInstitutionIdentification8 finInstnId) {
		super();
		this.finInstnId = finInstnId;
	}

	public BranchAndFinancialInstitutionIdentification5() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
		// <Element name="FinInstnId"
		// type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}FinancialInstitutionIdentification8" minOccurs="1"
		// maxOccurs="1"/>
		if (parser.isParentUri(uri)) {
			// Index 0 is FinInstnId, the same position that endElement later checks as mandatory.
			if ("FinInstnId".equals(name) && parser.allowChild(0)) {
				return finInstnId = new FinancialInstitutionIdentification8();
			} else if ("BrnchId".equals(name) && parser.allowChild(1)) {
				return brnchId = new BranchData2();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// When the element closes, the mandatory child at index 0 (FinInstnId) is checked. BrnchId
		// at index 1 is optional and is not checked.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// FinInstnId must precede BrnchId, as the schema sequence demands.
		writer.writeNamespacedElement(null, "FinInstnId", finInstnId);
		writer.writeNamespacedElement(null, "BrnchId", brnchId);
	}
}
