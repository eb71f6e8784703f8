/*
 * Holds the required account Id of a mandate account, whose content is the IBAN-or-Othr choice of
 * AccountIdentificationSEPAMandate. createChild builds that object for an Id tag in the parent
 * namespace, endElement passes position 0 to the parser's mandatory check, and printValue writes
 * it back as Id.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * CashAccountSEPAMandate
 * 
<pre>
&lt;xs:complexType name="CashAccountSEPAMandate"&gt;
  &lt;xs:sequence&gt;
    &lt;xs:element name="Id" type="AccountIdentificationSEPAMandate"/&gt;
  &lt;/xs:sequence&gt;
&lt;/xs:complexType&gt;
</pre>
 */
public class CashAccountSEPAMandate extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	private AccountIdentificationSEPAMandate id;

	/**
     * Gets the value of the id property.
     * @return AccountIdentificationSEPAMandate (required)
     */
    public AccountIdentificationSEPAMandate getId() {
		return id;
	}

	public CashAccountSEPAMandate(AccountIdentificationSEPAMandate id) {
		this.id = id;
	}

	/**
	 * While parsing, this constructor is used and id stays null until an Id tag is accepted.
	 */
	public CashAccountSEPAMandate() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)){
			if ("Id".equals(localName)) {
				if (parser.allowChild(0))
					return id = new AccountIdentificationSEPAMandate();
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
		writer.writeNamespacedElement(null, "Id", id);		
	}	
}
