package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <b>CreditorReferenceType2</b>
 * 	<p>Reference information provided by the creditor to allow the identification of the underlying documents.</p>
        <p>Underlying XML Schema Type Definition:</p>
 * <code><pre>
&lt;xs:complexType name="CreditorReferenceType2">
  &lt;xs:sequence>
    &lt;xs:element name="CdOrPrtry" type="CreditorReferenceType1Choice"/>
    &lt;xs:element name="Issr" type="Max35Text" minOccurs="0"/>
  &lt;/xs:sequence>
&lt;/xs:complexType></pre></code>
 */
public class CreditorReferenceType2 extends BaseElement
{
		
	private static final long serialVersionUID=1L;
	
	/**
	 * Creditor reference type, given as a code or in proprietary form.
	 */
	private CreditorReferenceType1Choice cdOrPrtry;
	/**
	 * Returns the value of the {@link #cdOrPrtry} attribute.
	 * @return value of cdOrPrtry
	 */
	public CreditorReferenceType1Choice getCdOrPrtry() {
		return this.cdOrPrtry;
	}
		
	/**
	 * Entity responsible for assigning the reference identified by the Reference element.
	 */
	private Max35Text issr;
	/**
	 * Returns the value of the {@link #issr} attribute.
	 * @return value of issr
	 * @see #setIssr(Max35Text)
	 */
	public Max35Text getIssr() {
		return this.issr;
	}
	/**
	 * Sets the value of the {@link #issr} attribute.
	 * @param issr  the value to set
	 * @see #getIssr() 
	 */
	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}
				
	/**
	 * Create a new CreditorReferenceType2.
	 * @param cdOrPrtry  Creditor reference type, given as a code or in proprietary form.
	 */
	public CreditorReferenceType2(final CreditorReferenceType1Choice cdOrPrtry)
	{
		this.cdOrPrtry = cdOrPrtry;
	}

	/**
	 * No-arg constructor for parsing; cdOrPrtry stays null until a CdOrPrtry child is read.
	 */
	public CreditorReferenceType2() {
	}
			
	@Override
	protected BaseElement createChild(final ElementParser parser, final String namespaceUri,
		                                         final String name, final String localName) throws SAXException
	{
		if (parser.isParentUri(namespaceUri))
		{
			// Indices follow the schema sequence: CdOrPrtry is 0 and Issr is 1. The branches test
			// distinct names, so their order here does not matter, but the indices do.
			if ("CdOrPrtry".equals(name) && parser.allowChild(0))
			{
				cdOrPrtry = new CreditorReferenceType1Choice();
				return cdOrPrtry;
			}
			if ("Issr".equals(name) && parser.allowChild(1))
			{
				issr = new Max35Text();
				return issr;
			}
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException
	{
		// Index 0, CdOrPrtry, is the last mandatory child; the optional Issr is not counted.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter printer)
	{
		// Calls follow the schema sequence, CdOrPrtry before Issr; swapping them breaks that order
		// in the output.
		printer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
		printer.writeNamespacedElement(null, "Issr", issr);
	}
	
}
