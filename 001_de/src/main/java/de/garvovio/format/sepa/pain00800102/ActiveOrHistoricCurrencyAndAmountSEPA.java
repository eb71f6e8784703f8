/*
 * Adds a required Ccy currency attribute to a bounded decimal amount. The inherited class holds
 * and range-checks the number. This class writes Ccy after the base attributes, and while parsing
 * it reads Ccy into a new ActiveOrHistoricCurrencyCodeEUR through the reader's mandatory-attribute
 * call.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * ActiveOrHistoricCurrencyAndAmountSEPA
 * 
<pre>
&lt;xs:complexType name="ActiveOrHistoricCurrencyAndAmountSEPA"&gt;
  &lt;xs:simpleContent&gt;
    &lt;xs:restriction base="ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA"&gt;
      &lt;xs:attribute name="Ccy" type="ActiveOrHistoricCurrencyCodeEUR" use="required"/&gt;
    &lt;/xs:restriction&gt;
  &lt;/xs:simpleContent&gt;
&lt;/xs:complexType&gt;
</pre>
 */
public class ActiveOrHistoricCurrencyAndAmountSEPA extends
		ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA {
	private static final long serialVersionUID = 1L;
	private ActiveOrHistoricCurrencyCodeEUR ccy;

	/**
	 * Gets the value of the Ccy property.
	 * 
	 * @return ActiveOrHistoricCurrencyCodeEUR (required)
	 */
	public ActiveOrHistoricCurrencyCodeEUR getCcy() {
		return ccy;
	}

	public ActiveOrHistoricCurrencyAndAmountSEPA(BigDecimal value, ActiveOrHistoricCurrencyCodeEUR ccy) {
		super(value);
		this.ccy = ccy;
	}
	public ActiveOrHistoricCurrencyAndAmountSEPA() {
		super();
	}

	@Override
	protected void addAttributes(XmlWriter writer) {
		super.addAttributes(writer);
		writer.writeAttributeValue("Ccy", ccy);
	}

	@Override
	protected void setAttributes(ElementAttributes reader) throws SAXException {
		super.setAttributes(reader);
		// The assignment inside the call stores the new code object in ccy and passes that same
		// object to the reader to be filled.
		reader.parseMandatoryAttribute("Ccy", ccy = new ActiveOrHistoricCurrencyCodeEUR());
	}
}
