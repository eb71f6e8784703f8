package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <b>DiscountAmountAndType1</b>
 * 	<p>Specifies the amount and details of a discount.</p>
        <p>Underlying XML Schema Type Definition:</p>
 * <code><pre>
&lt;xs:complexType name="DiscountAmountAndType1">
  &lt;xs:sequence>
    &lt;xs:element name="Tp" type="DiscountAmountType1Choice" minOccurs="0"/>
    &lt;xs:element name="Amt" type="ActiveOrHistoricCurrencyAndAmount"/>
  &lt;/xs:sequence>
&lt;/xs:complexType></pre></code>
 */
public class DiscountAmountAndType1 extends BaseElement
{
		
	private static final long serialVersionUID=1L;
	
	/**
	 * Choice of: (Cd, Prtry)
	 */
	private DiscountAmountType1Choice tp;
	/**
	 * Returns the value of the {@link #tp} attribute.
	 * @return value of tp
	 * @see #setTp(DiscountAmountType1Choice)
	 */
	public DiscountAmountType1Choice getTp() {
		return this.tp;
	}
	/**
	 * Sets the value of the {@link #tp} attribute.
	 * @param tp  the value to set
	 * @see #getTp() 
	 */
	public void setTp(DiscountAmountType1Choice tp) {
		this.tp = tp;
	}
		
	/**
	 * Amount of the discount.
	 */
	private ActiveOrHistoricCurrencyAndAmount amt;
	/**
	 * Returns the value of the {@link #amt} attribute.
	 * @return value of amt
	 */
	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return this.amt;
	}
				
	/**
	 * Create a new DiscountAmountAndType1.
	 * @param amt  Amount of the discount.
	 */
	public DiscountAmountAndType1(final ActiveOrHistoricCurrencyAndAmount amt)
	{
		// Takes only the mandatory Amt; the optional Tp is set through setTp.
		this.amt = amt;
	}

	public DiscountAmountAndType1() {
	}
			
	@Override
	protected BaseElement createChild(final ElementParser parser, final String namespaceUri,
		                                         final String name, final String localName) throws SAXException
	{
		if (parser.isParentUri(namespaceUri))
		{
			if ("Tp".equals(name) && parser.allowChild(0))
			{
				tp = new DiscountAmountType1Choice();
				return tp;
			}
			// Amt can be the first child when the optional Tp is left out, and -1 marks that no
			// mandatory element precedes it.
			if ("Amt".equals(name) && parser.allowChild(-1,1))
			{
				amt = new ActiveOrHistoricCurrencyAndAmount();
				return amt;
			}
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException
	{
		// Index 1, Amt, is the last and only mandatory child.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(final XmlWriter printer)
	{
		// Tp is written before Amt, as in the schema sequence.
		printer.writeNamespacedElement(null, "Tp", tp);
		printer.writeNamespacedElement(null, "Amt", amt);
	}
	
}
