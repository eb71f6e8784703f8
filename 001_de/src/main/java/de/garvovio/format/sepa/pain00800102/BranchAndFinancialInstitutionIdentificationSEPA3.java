/*
 * Wraps the required FinInstnId of an agent, typed as FinancialInstitutionIdentificationSEPA3.
 * During parsing, createChild builds that object for a FinInstnId tag in the parent namespace.
 * endElement passes position 0 to the parser's mandatory check, and printValue writes the object
 * back under the same tag name.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * BranchAndFinancialInstitutionIdentificationSEPA3
 * 
<pre>
&lt;xs:complexType name="BranchAndFinancialInstitutionIdentificationSEPA3"&gt;
  &lt;xs:sequence&gt;
    &lt;xs:element name="FinInstnId" type="FinancialInstitutionIdentificationSEPA3"/&gt;
  &lt;/xs:sequence&gt;
&lt;/xs:complexType&gt;
</pre>
 */
public class BranchAndFinancialInstitutionIdentificationSEPA3 extends
BaseElement {
	private static final long serialVersionUID = 1L;

	private FinancialInstitutionIdentificationSEPA3 finInstnId;

	/**
	 * Gets the value of the finInstnId property.
	 * 
	 * @return FinancialInstitutionIdentificationSEPA3 (required)
	 */
	public FinancialInstitutionIdentificationSEPA3 getFinInstnId() {
		return finInstnId;
	}

	public BranchAndFinancialInstitutionIdentificationSEPA3(FinancialInstitutionIdentificationSEPA3 finInstnId) {
		this.finInstnId = finInstnId;
	}

	/**
	 * The parsing path uses this constructor, so finInstnId is null until its tag is accepted.
	 */
	public BranchAndFinancialInstitutionIdentificationSEPA3() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)){
			if ("FinInstnId".equals(localName)) {
				// FinInstnId is the sole sequence element, hence position 0; any other tag, or one
				// outside the parent namespace, yields null.
				if (parser.allowChild(0))
					return finInstnId = new FinancialInstitutionIdentificationSEPA3();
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
