/*
 * Holds the required account Id of a cash account and moves it between XML and objects.
 * createChild builds an AccountIdentificationSEPA for an Id tag in the parent namespace,
 * endElement passes position 0 to the parser's mandatory check, and printValue writes it back as
 * Id.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * CashAccountSEPA2
 * 
<pre>
&lt;xs:complexType name="CashAccountSEPA2"&gt;
  &lt;xs:sequence&gt;
    &lt;xs:element name="Id" type="AccountIdentificationSEPA"/&gt;
  &lt;/xs:sequence&gt;
&lt;/xs:complexType&gt;
</pre>
 */
public class CashAccountSEPA2 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	private AccountIdentificationSEPA id;

	/**
     * Gets the value of the id property.
     * @return AccountIdentificationSEPA (required)
     */
    public AccountIdentificationSEPA getId() {
		return id;
	}

	public CashAccountSEPA2(AccountIdentificationSEPA id) {
		this.id = id;
	}

	public CashAccountSEPA2() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)){
			if ("Id".equals(localName)) {
				// Position 0 is Id's place in the schema sequence; any other tag yields null.
				if (parser.allowChild(0))
					return id = new AccountIdentificationSEPA();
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
