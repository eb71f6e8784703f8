package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * CashAccountSEPA1
 * 
<pre>
&lt;xs:complexType name="CashAccountSEPA1"&gt;
  &lt;xs:sequence&gt;
    &lt;xs:element name="Id" type="AccountIdentificationSEPA"/&gt;
    &lt;xs:element name="Ccy" type="ActiveOrHistoricCurrencyCode" minOccurs="0"/&gt;
  &lt;/xs:sequence&gt;
&lt;/xs:complexType&gt;
</pre>
 */
public class CashAccountSEPA1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	private AccountIdentificationSEPA id;

	/**
     * Gets the value of the id property.
     * @return AccountIdentificationSEPA (required)
     */
    public AccountIdentificationSEPA getId() {
		return id;
	}

    private ActiveOrHistoricCurrencyCode ccy;

    /**
     * Gets the value of the ccy property.
     * @return ActiveOrHistoricCurrencyCode (optional)
     */
    public ActiveOrHistoricCurrencyCode getCcy() {
		return ccy;
	}
	/**
     * Sets the value of the ccy property.
     */
	public void setCcy(ActiveOrHistoricCurrencyCode ccy) {
		this.ccy = ccy;
	}

	public CashAccountSEPA1(AccountIdentificationSEPA id) {
		this.id = id;
	}

	public CashAccountSEPA1() {
		super();
	}

	/**
	 * Id takes position 0 and the optional Ccy position 1.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)){
			if ("Id".equals(localName)) {
				if (parser.allowChild(0))
					return id = new AccountIdentificationSEPA();
			}
			if ("Ccy".equals(localName)) {
				if (parser.allowChild(1))
					return ccy = new ActiveOrHistoricCurrencyCode();
			}
		}
		return null;
	}
	
	/**
	 * Passes 0, not 1, because Ccy at index 1 is optional, which leaves Id as the last mandatory
	 * child.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Id is written before Ccy, matching the schema sequence.
		writer.writeNamespacedElement(null, "Id", id);		
		writer.writeNamespacedElement(null, "Ccy", ccy);		
	}	
}
