package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <p>
 * Java class for CardSecurityInformation1 complex type.
 * 
 * <pre>
 * &lt;complexType name="CardSecurityInformation1"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="CSCMgmt" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}CSCManagement1Code"/&gt;
 *         &lt;element name="CSCVal" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}Min3Max4NumericText" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 */
public class CardSecurityInformation1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * CSCMgmt is mandatory in the schema. It has a getter but no setter, so it is set only by the
	 * one-argument constructor or during parsing.
	 */
	private CSCManagement1Code cSCMgmt;

	private Min3Max4NumericText cSCVal;

	/**
	 * Gets the value of the cSCMgmt property.
	 * 
	 * @return possible object is {@link CSCManagement1Code}
	 */
	public CSCManagement1Code getCSCMgmt() {
		return cSCMgmt;
	}

	/**
	 * Gets the value of the cSCVal property.
	 * 
	 * @return possible object is {@link Min3Max4NumericText}
	 */
	public Min3Max4NumericText getCSCVal() {
		return cSCVal;
	}

	/**
	 * Sets the value of the cSCVal property.
	 * 
	 * @param value
	 *            allowed object is {@link Min3Max4NumericText}
	 */
	public void setCSCVal(Min3Max4NumericText value) {
		this.cSCVal = value;
	}

	public CardSecurityInformation1(CSCManagement1Code cSCMgmt) {
		super();
		this.cSCMgmt = cSCMgmt;
	}

	public CardSecurityInformation1() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
		// <Element name="CSCMgmt"
		// type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}CSCManagement1Code" minOccurs="1" maxOccurs="1"/>
		// <Element name="CSCVal" minOccurs="0">
		if (parser.isParentUri(uri)) {
			if ("CSCMgmt".equals(name) && parser.allowChild(0)) {
				// Position 0 is the mandatory CSCMgmt, the index that endElement checks. The
				// created code object validates against its four allowed codes when it closes.
				return cSCMgmt = new CSCManagement1Code();
			} else if ("CSCVal".equals(name) && parser.allowChild(1)) {
				return cSCVal = new Min3Max4NumericText();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// When the element closes, the mandatory child at index 0 is verified. CSCVal at index 1
		// is optional.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// CSCMgmt must come before CSCVal to follow the schema sequence.
		writer.writeNamespacedElement(null, "CSCMgmt", cSCMgmt);
		writer.writeNamespacedElement(null, "CSCVal", cSCVal);
	}
}
