/*
 * Wraps the required financial institution identification of an agent. createChild builds a
 * FinancialInstitutionIdentificationSEPA2 when a FinInstnId tag in the parent namespace arrives.
 * endElement passes position 0, the only child, to the parser's mandatory check, and printValue
 * writes the held object back as FinInstnId.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * BranchAndFinancialInstitutionIdentificationSEPA2
 * 
<pre>
&lt;xs:complexType name="BranchAndFinancialInstitutionIdentificationSEPA2"&gt;
  &lt;xs:sequence&gt;
    &lt;xs:element name="FinInstnId" type="FinancialInstitutionIdentificationSEPA2"/&gt;
  &lt;/xs:sequence&gt;
&lt;/xs:complexType&gt;
</pre>
 */
public class BranchAndFinancialInstitutionIdentificationSEPA2 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	private FinancialInstitutionIdentificationSEPA2 finInstnId;

	/**
     * Gets the value of the finInstnId property.
     * @return FinancialInstitutionIdentificationSEPA2 (required)
     */
	public FinancialInstitutionIdentificationSEPA2 getFinInstnId() {
		return finInstnId;
	}

	public BranchAndFinancialInstitutionIdentificationSEPA2(FinancialInstitutionIdentificationSEPA2 finInstnId) {
		this.finInstnId = finInstnId;
	}

	/**
	 * Used during parsing; finInstnId stays null until the FinInstnId child is created.
	 */
	public BranchAndFinancialInstitutionIdentificationSEPA2() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)){
			if ("FinInstnId".equals(localName)) {
				// Position 0 is FinInstnId's place as the first and only element of the schema
				// sequence; other names or namespaces return null.
				if (parser.allowChild(0))
					return finInstnId = new FinancialInstitutionIdentificationSEPA2();
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "FinInstnId", finInstnId);		
	}	
}
