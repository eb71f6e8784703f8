package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <b>DocumentAdjustment1</b>
 * 	<p>Adjustment on the amount of money to be paid to the creditor, as a result of a commercial situation of deferred payment, such as payment in arrears, partial payment, or payment before due date.</p>
        <p>Underlying XML Schema Type Definition:</p>
 * <code><pre>
&lt;xs:complexType name="DocumentAdjustment1">
  &lt;xs:sequence>
    &lt;xs:element name="Amt" type="ActiveOrHistoricCurrencyAndAmount"/>
    &lt;xs:element name="CdtDbtInd" type="CreditDebitCode" minOccurs="0"/>
    &lt;xs:element name="Rsn" type="Max4Text" minOccurs="0"/>
    &lt;xs:element name="AddtlInf" type="Max140Text" minOccurs="0"/>
  &lt;/xs:sequence>
&lt;/xs:complexType></pre></code>
 */
public class DocumentAdjustment1 extends BaseElement
{
		
	private static final long serialVersionUID=1L;
	
	/**
	 * Amount of money to be paid to the creditor, as a result of a commercial situation of deferred payment, such as payment in arrears, deferment of payment, partial payment, or payment before due date.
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
	 * Indicates whether the amount of the financial adjustment is added to or subtracted from the total due amount.
	 */
	private CreditDebitCode cdtDbtInd;
	/**
	 * Returns the value of the {@link #cdtDbtInd} attribute.
	 * @return value of cdtDbtInd
	 * @see #setCdtDbtInd(CreditDebitCode)
	 */
	public CreditDebitCode getCdtDbtInd() {
		return this.cdtDbtInd;
	}
	/**
	 * Sets the value of the {@link #cdtDbtInd} attribute.
	 * @param cdtDbtInd  the value to set
	 * @see #getCdtDbtInd() 
	 */
	public void setCdtDbtInd(CreditDebitCode cdtDbtInd) {
		this.cdtDbtInd = cdtDbtInd;
	}
		
	/**
	 * Underlying reason for the creation of a financial adjustment.
	 */
	private Max4Text rsn;
	/**
	 * Returns the value of the {@link #rsn} attribute.
	 * @return value of rsn
	 * @see #setRsn(Max4Text)
	 */
	public Max4Text getRsn() {
		return this.rsn;
	}
	/**
	 * Sets the value of the {@link #rsn} attribute.
	 * @param rsn  the value to set
	 * @see #getRsn() 
	 */
	public void setRsn(Max4Text rsn) {
		this.rsn = rsn;
	}
		
	/**
	 * Further information complementing the reason for the financial adjustment.
	 */
	private Max140Text addtlInf;
	/**
	 * Returns the value of the {@link #addtlInf} attribute.
	 * @return value of addtlInf
	 * @see #setAddtlInf(Max140Text)
	 */
	public Max140Text getAddtlInf() {
		return this.addtlInf;
	}
	/**
	 * Sets the value of the {@link #addtlInf} attribute.
	 * @param addtlInf  the value to set
	 * @see #getAddtlInf() 
	 */
	public void setAddtlInf(Max140Text addtlInf) {
		this.addtlInf = addtlInf;
	}
				
	/**
	 * Create a new DocumentAdjustment1.
	 * @param amt  Amount of money to be paid to the creditor, as a result of a commercial situation of deferred payment, such as payment in arrears, deferment of payment, partial payment, or payment before due date.
	 */
	public DocumentAdjustment1(final ActiveOrHistoricCurrencyAndAmount amt)
	{
		// Only Amt is mandatory; CdtDbtInd, Rsn and AddtlInf are set through their setters.
		this.amt = amt;
	}

	public DocumentAdjustment1() {
	}
			
	@Override
	protected BaseElement createChild(final ElementParser parser, final String namespaceUri,
		                                         final String name, final String localName) throws SAXException
	{
		if (parser.isParentUri(namespaceUri))
		{
			if ("Amt".equals(name) && parser.allowChild(0))
			{
				amt = new ActiveOrHistoricCurrencyAndAmount();
				return amt;
			}
			// CdtDbtInd always directly follows the mandatory Amt, so its own index 1 is enough.
			if ("CdtDbtInd".equals(name) && parser.allowChild(1))
			{
				cdtDbtInd = new CreditDebitCode();
				return cdtDbtInd;
			}
			// Rsn can follow Amt directly when CdtDbtInd is absent, so the last mandatory index 0
			// is passed with index 2.
			if ("Rsn".equals(name) && parser.allowChild(0,2))
			{
				rsn = new Max4Text();
				return rsn;
			}
			// Likewise, AddtlInf at index 3 may follow Amt when both CdtDbtInd and Rsn are left
			// out.
			if ("AddtlInf".equals(name) && parser.allowChild(0,3))
			{
				addtlInf = new Max140Text();
				return addtlInf;
			}
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException
	{
		// Index 0, Amt, is the only mandatory child; an adjustment holding only Amt is complete.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter printer)
	{
		// Write order Amt, CdtDbtInd, Rsn, AddtlInf follows the schema sequence.
		printer.writeNamespacedElement(null, "Amt", amt);
		printer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
		printer.writeNamespacedElement(null, "Rsn", rsn);
		printer.writeNamespacedElement(null, "AddtlInf", addtlInf);
	}
	
}
