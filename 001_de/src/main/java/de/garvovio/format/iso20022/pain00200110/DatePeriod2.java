package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <b>DatePeriod2</b>
 * 	<p>Span of time defined by start and end date.</p>
        <p>Underlying XML Schema Type Definition:</p>
 * <code><pre>
&lt;xs:complexType name="DatePeriod2">
  &lt;xs:sequence>
    &lt;xs:element name="FrDt" type="ISODate"/>
    &lt;xs:element name="ToDt" type="ISODate"/>
  &lt;/xs:sequence>
&lt;/xs:complexType></pre></code>
 */
public class DatePeriod2 extends BaseElement
{
		
	private static final long serialVersionUID=1L;
	
	/**
	 * Start date of the period.
	 */
	private ISODate frDt;
	/**
	 * Returns the value of the {@link #frDt} attribute.
	 * @return value of frDt
	 */
	public ISODate getFrDt() {
		return this.frDt;
	}
		
	/**
	 * End date of the period.
	 */
	private ISODate toDt;
	/**
	 * Returns the value of the {@link #toDt} attribute.
	 * @return value of toDt
	 */
	public ISODate getToDt() {
		return this.toDt;
	}
				
	/**
	 * Create a new DatePeriod2.
	 * @param frDt  Start date of the period.
	 * @param toDt  End date of the period.
	 */
	public DatePeriod2(final ISODate frDt,final ISODate toDt)
	{
		// Both dates are mandatory; the constructor stores them as given.
		this.frDt = frDt;
		this.toDt = toDt;
	}

	public DatePeriod2() {
	}
			
	@Override
	protected BaseElement createChild(final ElementParser parser, final String namespaceUri,
		                                         final String name, final String localName) throws SAXException
	{
		if (parser.isParentUri(namespaceUri))
		{
			// FrDt at index 0 precedes ToDt at index 1, as in the schema sequence.
			if ("FrDt".equals(name) && parser.allowChild(0))
			{
				frDt = new ISODate();
				return frDt;
			}
			if ("ToDt".equals(name) && parser.allowChild(1))
			{
				toDt = new ISODate();
				return toDt;
			}
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException
	{
		// Index 1, ToDt, is the last mandatory child, so both dates must be present.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(final XmlWriter printer)
	{
		// FrDt is written before ToDt, matching the schema order.
		printer.writeNamespacedElement(null, "FrDt", frDt);
		printer.writeNamespacedElement(null, "ToDt", toDt);
	}
	
}
