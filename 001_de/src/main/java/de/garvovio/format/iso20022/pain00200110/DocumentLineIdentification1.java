package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <b>DocumentLineIdentification1</b>
 * 	<p>Unambiguously identifies a line within a document.</p>
        <p>Underlying XML Schema Type Definition:</p>
 * <code><pre>
&lt;xs:complexType name="DocumentLineIdentification1">
  &lt;xs:sequence>
    &lt;xs:element name="Tp" type="DocumentLineType1" minOccurs="0"/>
    &lt;xs:element name="Nb" type="Max35Text" minOccurs="0"/>
    &lt;xs:element name="RltdDt" type="ISODate" minOccurs="0"/>
  &lt;/xs:sequence>
&lt;/xs:complexType></pre></code>
 */
public class DocumentLineIdentification1 extends BaseElement
{
		
	private static final long serialVersionUID=1L;
	
	/**
	 * Identifies or qualifies an amount, data or information provided in an unstructured format.
	 */
	private DocumentLineType1 tp;
	/**
	 * Returns the value of the {@link #tp} attribute.
	 * @return value of tp
	 * @see #setTp(DocumentLineType1)
	 */
	public DocumentLineType1 getTp() {
		return this.tp;
	}
	/**
	 * Sets the value of the {@link #tp} attribute.
	 * @param tp  the value to set
	 * @see #getTp() 
	 */
	public void setTp(DocumentLineType1 tp) {
		this.tp = tp;
	}
		
	/**
	 * Identifier of an amount, data or information provided in an unstructured format.
	 */
	private Max35Text nb;
	/**
	 * Returns the value of the {@link #nb} attribute.
	 * @return value of nb
	 * @see #setNb(Max35Text)
	 */
	public Max35Text getNb() {
		return this.nb;
	}
	/**
	 * Sets the value of the {@link #nb} attribute.
	 * @param nb  the value to set
	 * @see #getNb() 
	 */
	public void setNb(Max35Text nb) {
		this.nb = nb;
	}
		
	/**
	 * Date associated with an amount, data or information provided in an unstructured format.
	 */
	private ISODate rltdDt;
	/**
	 * Returns the value of the {@link #rltdDt} attribute.
	 * @return value of rltdDt
	 * @see #setRltdDt(ISODate)
	 */
	public ISODate getRltdDt() {
		return this.rltdDt;
	}
	/**
	 * Sets the value of the {@link #rltdDt} attribute.
	 * @param rltdDt  the value to set
	 * @see #getRltdDt() 
	 */
	public void setRltdDt(ISODate rltdDt) {
		this.rltdDt = rltdDt;
	}
				
	/**
	 * Only a no-arg constructor exists, because every child is optional.
	 */
	public DocumentLineIdentification1() {
	}
			
	@Override
	protected BaseElement createChild(final ElementParser parser, final String namespaceUri,
		                                         final String name, final String localName) throws SAXException
	{
		if (parser.isParentUri(namespaceUri))
		{
			if ("Tp".equals(name) && parser.allowChild(0))
			{
				tp = new DocumentLineType1();
				return tp;
			}
			// Nb can be the first child when Tp is absent, and -1 marks that no mandatory element
			// precedes it.
			if ("Nb".equals(name) && parser.allowChild(-1,1))
			{
				nb = new Max35Text();
				return nb;
			}
			// The same holds for RltdDt, which may be the only child.
			if ("RltdDt".equals(name) && parser.allowChild(-1,2))
			{
				rltdDt = new ISODate();
				return rltdDt;
			}
		}
		return null;
	}

	/**
	 * Unlike the types with mandatory children, there is no endElement override, since none of Tp,
	 * Nb or RltdDt is required.
	 */
	@Override
	protected void printValue(final XmlWriter printer)
	{
		// Tp, Nb, RltdDt are written in schema order.
		printer.writeNamespacedElement(null, "Tp", tp);
		printer.writeNamespacedElement(null, "Nb", nb);
		printer.writeNamespacedElement(null, "RltdDt", rltdDt);
	}
	
}
