package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * AmendmentInformationDetailsSDD
 * 
<pre>
&lt;xs:complexType name="AmendmentInformationDetailsSDD"&gt;
  &lt;xs:sequence&gt;
    &lt;xs:element name="OrgnlMndtId" type="RestrictedIdentificationSEPA1" minOccurs="0"/&gt;
    &lt;xs:element name="OrgnlCdtrSchmeId" type="PartyIdentificationSEPA4" minOccurs="0"/&gt;
    &lt;xs:element name="OrgnlDbtrAcct" type="CashAccountSEPAMandate" minOccurs="0"/&gt;
    &lt;xs:element name="OrgnlDbtrAgt" type="BranchAndFinancialInstitutionIdentificationSEPA2" minOccurs="0"/&gt;
  &lt;/xs:sequence&gt;
&lt;/xs:complexType&gt;
</pre>
 */
public class AmendmentInformationDetailsSDD extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	private RestrictedIdentificationSEPA1 orgnlMndtId;

	/**
     * Gets the value of the orgnlMndtId property.
     * @return RestrictedIdentificationSEPA1 (optional)
     */
	public RestrictedIdentificationSEPA1 getOrgnlMndtId() {
		return orgnlMndtId;
	}
	/**
     * Sets the value of the orgnlMndtId property.
     */
	public void setOrgnlMndtId(RestrictedIdentificationSEPA1 orgnlMndtId) {
		this.orgnlMndtId = orgnlMndtId;
	}

	/**
	 * Each property here has a setter because every child is optional and can be filled after
	 * construction.
	 */
	private PartyIdentificationSEPA4 orgnlCdtrSchmeId;

	/**
     * Gets the value of the orgnlCdtrSchmeId property.
     * @return PartyIdentificationSEPA4 (optional)
     */
	public PartyIdentificationSEPA4 getOrgnlCdtrSchmeId() {
		return orgnlCdtrSchmeId;
	}
	/**
     * Sets the value of the orgnlCdtrSchmeId property.
     */
	public void setOrgnlCdtrSchmeId(PartyIdentificationSEPA4 orgnlCdtrSchmeId) {
		this.orgnlCdtrSchmeId = orgnlCdtrSchmeId;
	}

	private CashAccountSEPAMandate orgnlDbtrAcct;

	/**
     * Gets the value of the orgnlDbtrAcct property.
     * @return CashAccountSEPAMandate (optional)
     */
	public CashAccountSEPAMandate getOrgnlDbtrAcct() {
		return orgnlDbtrAcct;
	}
	/**
     * Sets the value of the orgnlDbtrAcct property.
     */
	public void setOrgnlDbtrAcct(CashAccountSEPAMandate orgnlDbtrAcct) {
		this.orgnlDbtrAcct = orgnlDbtrAcct;
	}

	private BranchAndFinancialInstitutionIdentificationSEPA2 orgnlDbtrAgt;

	/**
     * Gets the value of the orgnlDbtrAgt property.
     * @return BranchAndFinancialInstitutionIdentificationSEPA2 (optional)
     */
	public BranchAndFinancialInstitutionIdentificationSEPA2 getOrgnlDbtrAgt() {
		return orgnlDbtrAgt;
	}
	/**
     * Sets the value of the orgnlDbtrAgt property.
     */
	public void setOrgnlDbtrAgt(BranchAndFinancialInstitutionIdentificationSEPA2 orgnlDbtrAgt) {
		this.orgnlDbtrAgt = orgnlDbtrAgt;
	}

	/**
	 * All four children are optional, and any subset may appear. The second argument to allowChild
	 * follows their schema order, 1 to 3, and OrgnlMndtId uses index 0. There is no endElement
	 * override because no child is mandatory.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)){
			if ("OrgnlMndtId".equals(localName)) {
				if (parser.allowChild(0))
					return orgnlMndtId = new RestrictedIdentificationSEPA1();
			}
			if ("OrgnlCdtrSchmeId".equals(localName)) {
				if (parser.allowChild(-1, 1))
					return orgnlCdtrSchmeId = new PartyIdentificationSEPA4();
			}
			if ("OrgnlDbtrAcct".equals(localName)) {
				if (parser.allowChild(-1, 2))
					return orgnlDbtrAcct = new CashAccountSEPAMandate();
			}
			if ("OrgnlDbtrAgt".equals(localName)) {
				if (parser.allowChild(-1, 3))
					return orgnlDbtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA2();
			}
	}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Written in schema sequence order. Reordering these calls would emit the elements out of
		// sequence.
		writer.writeNamespacedElement(null, "OrgnlMndtId", orgnlMndtId);
		writer.writeNamespacedElement(null, "OrgnlCdtrSchmeId", orgnlCdtrSchmeId);
		writer.writeNamespacedElement(null, "OrgnlDbtrAcct", orgnlDbtrAcct);
		writer.writeNamespacedElement(null, "OrgnlDbtrAgt", orgnlDbtrAgt);
	}
}
