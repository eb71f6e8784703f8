package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <b>CurrencyExchange13</b>
 * 	<p>The parameters of the currency exchange are provided in the structure.</p>
        <p>Underlying XML Schema Type Definition:</p>
 * <code><pre>
&lt;xs:complexType name="CurrencyExchange13">
  &lt;xs:sequence>
    &lt;xs:element name="SrcCcy" type="ActiveCurrencyCode"/>
    &lt;xs:element name="TrgtCcy" type="ActiveCurrencyCode"/>
    &lt;xs:element name="XchgRate" type="BaseOneRate"/>
    &lt;xs:element name="UnitCcy" type="ActiveCurrencyCode" minOccurs="0"/>
  &lt;/xs:sequence>
&lt;/xs:complexType></pre></code>
 */
public class CurrencyExchange13 extends BaseElement
{
		
	private static final long serialVersionUID=1L;
	
	/**
	 * Currency to be exchanged.
	 */
	private ActiveCurrencyCode srcCcy;
	/**
	 * Returns the value of the {@link #srcCcy} attribute.
	 * @return value of srcCcy
	 */
	public ActiveCurrencyCode getSrcCcy() {
		return this.srcCcy;
	}
		
	/**
	 * Currency to which the currency is to be converted.
	 */
	private ActiveCurrencyCode trgtCcy;
	/**
	 * Returns the value of the {@link #trgtCcy} attribute.
	 * @return value of trgtCcy
	 */
	public ActiveCurrencyCode getTrgtCcy() {
		return this.trgtCcy;
	}
		
	/**
	 * Factor used for conversion between two currencies How many units of the target currency are equivalent to one unit of the source currency.
	 */
	private BaseOneRate xchgRate;
	/**
	 * Returns the value of the {@link #xchgRate} attribute.
	 * @return value of xchgRate
	 */
	public BaseOneRate getXchgRate() {
		return this.xchgRate;
	}
		
	/**
	 * Currency of the instructed amount which is taken as unit reference for the exchange rate e.g. EUR Unit Units in EUR / Curr.
	 */
	private ActiveCurrencyCode unitCcy;
	/**
	 * Returns the value of the {@link #unitCcy} attribute.
	 * @return value of unitCcy
	 * @see #setUnitCcy(ActiveCurrencyCode)
	 */
	public ActiveCurrencyCode getUnitCcy() {
		return this.unitCcy;
	}
	/**
	 * Sets the value of the {@link #unitCcy} attribute.
	 * @param unitCcy  the value to set
	 * @see #getUnitCcy() 
	 */
	public void setUnitCcy(ActiveCurrencyCode unitCcy) {
		this.unitCcy = unitCcy;
	}
				
	/**
	 * Create a new CurrencyExchange13.
	 * @param srcCcy  Currency to be exchanged.
	 * @param trgtCcy  Currency to which the currency is to be converted.
	 * @param xchgRate  Factor used for conversion between two currencies How many units of the target currency are equivalent to one unit of the source currency.
	 */
	public CurrencyExchange13(final ActiveCurrencyCode srcCcy,final ActiveCurrencyCode trgtCcy,final BaseOneRate xchgRate)
	{
		// The constructor takes exactly the three mandatory children; the optional UnitCcy is set
		// through setUnitCcy.
		this.srcCcy = srcCcy;
		this.trgtCcy = trgtCcy;
		this.xchgRate = xchgRate;
	}

	public CurrencyExchange13() {
	}
			
	@Override
	protected BaseElement createChild(final ElementParser parser, final String namespaceUri,
		                                         final String name, final String localName) throws SAXException
	{
		if (parser.isParentUri(namespaceUri))
		{
			// Indices 0 to 3 follow the schema sequence SrcCcy, TrgtCcy, XchgRate, UnitCcy. Each
			// branch tests a distinct name, so the branch order is free but each index is not.
			if ("SrcCcy".equals(name) && parser.allowChild(0))
			{
				// SrcCcy and TrgtCcy share the type ActiveCurrencyCode, so only the element name
				// decides which field is filled.
				srcCcy = new ActiveCurrencyCode();
				return srcCcy;
			}
			if ("TrgtCcy".equals(name) && parser.allowChild(1))
			{
				trgtCcy = new ActiveCurrencyCode();
				return trgtCcy;
			}
			if ("XchgRate".equals(name) && parser.allowChild(2))
			{
				xchgRate = new BaseOneRate();
				return xchgRate;
			}
			if ("UnitCcy".equals(name) && parser.allowChild(3))
			{
				unitCcy = new ActiveCurrencyCode();
				return unitCcy;
			}
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException
	{
		// Index 2 is XchgRate, the last mandatory child; the trailing UnitCcy is optional and not
		// counted.
		parser.checkLastMandatory(2);
	}

	@Override
	protected void printValue(final XmlWriter printer)
	{
		// Write order must match the schema sequence; UnitCcy comes last because it is last in the
		// schema.
		printer.writeNamespacedElement(null, "SrcCcy", srcCcy);
		printer.writeNamespacedElement(null, "TrgtCcy", trgtCcy);
		printer.writeNamespacedElement(null, "XchgRate", xchgRate);
		printer.writeNamespacedElement(null, "UnitCcy", unitCcy);
	}
	
}
