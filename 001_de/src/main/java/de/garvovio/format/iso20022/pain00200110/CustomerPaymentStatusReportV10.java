package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * <b>CustomerPaymentStatusReportV10</b>
 * 	<p>The CustomerPaymentStatusReport message is sent by the debtor agent to inform the debtor or the creditor about the status of a payment instruction.</p>
        <p>Underlying XML Schema Type Definition:</p>
 * <code><pre>
&lt;xs:complexType name="CustomerPaymentStatusReportV10">
  &lt;xs:sequence>
    &lt;xs:element name="GrpHdr" type="GroupHeader86"/>
    &lt;xs:element name="OrgnlGrpInfAndSts" type="OriginalGroupHeader17"/>
    &lt;xs:element name="OrgnlPmtInfAndSts" type="OriginalPaymentInstruction32" maxOccurs="unbounded" minOccurs="0"/>
    &lt;xs:element name="SplmtryData" type="SupplementaryData1" maxOccurs="unbounded" minOccurs="0"/>
  &lt;/xs:sequence>
&lt;/xs:complexType></pre></code>
 */
public class CustomerPaymentStatusReportV10 extends BaseElement
{
		
	private static final long serialVersionUID=1L;
	
	/**
	 * Set of characteristics shared by all individual transactions included in the status report message.
	 */
	private GroupHeader86 grpHdr;
	/**
	 * Returns the value of the {@link #grpHdr} attribute.
	 * @return value of grpHdr
	 */
	public GroupHeader86 getGrpHdr() {
		return this.grpHdr;
	}
		
	/**
	 * Provides information on the original group, and the status of the group.
	 */
	private OriginalGroupHeader17 orgnlGrpInfAndSts;
	/**
	 * Returns the value of the {@link #orgnlGrpInfAndSts} attribute.
	 * @return value of orgnlGrpInfAndSts
	 */
	public OriginalGroupHeader17 getOrgnlGrpInfAndSts() {
		return this.orgnlGrpInfAndSts;
	}
		
	/**
	 * Original payment information group reported on in the status report message.
	 */
	private List<OriginalPaymentInstruction32> orgnlPmtInfAndStss=new ArrayList<OriginalPaymentInstruction32>(0);
	/**
	 * Returns the list of orgnlPmtInfAndStss.
	 * @return value of orgnlPmtInfAndStss
	 */
	public List<OriginalPaymentInstruction32> getOrgnlPmtInfAndStss() {
		// Returns the list itself, not a copy, so payment instructions are added through this
		// getter.
		return this.orgnlPmtInfAndStss;
	}

	/**
	 * Provides further details on the status of the customer payment instruction that has been sent previously. This information is supplied within an extension element.
	 */
	private List<SupplementaryData1> splmtryDatas=new ArrayList<SupplementaryData1>(0);
	/**
	 * Returns the list of splmtryDatas.
	 * @return value of splmtryDatas
	 */
	public List<SupplementaryData1> getSplmtryDatas() {
		return this.splmtryDatas;
	}

	/**
	 * Create a new CustomerPaymentStatusReportV10.
	 * @param grpHdr  Set of characteristics shared by all individual transactions included in the status report message.
	 * @param orgnlGrpInfAndSts  Provides information on the original group, and the status of the group.
	 */
	public CustomerPaymentStatusReportV10(final GroupHeader86 grpHdr,final OriginalGroupHeader17 orgnlGrpInfAndSts)
	{
		// Sets only the two mandatory headers; both repeating lists start empty and are filled
		// through their getters.
		this.grpHdr = grpHdr;
		this.orgnlGrpInfAndSts = orgnlGrpInfAndSts;
	}

	public CustomerPaymentStatusReportV10() {
	}
			
	@Override
	protected BaseElement createChild(final ElementParser parser, final String namespaceUri,
		                                         final String name, final String localName) throws SAXException
	{
		if (parser.isParentUri(namespaceUri))
		{
			if ("GrpHdr".equals(name) && parser.allowChild(0))
			{
				grpHdr = new GroupHeader86();
				return grpHdr;
			}
			if ("OrgnlGrpInfAndSts".equals(name) && parser.allowChild(1))
			{
				orgnlGrpInfAndSts = new OriginalGroupHeader17();
				return orgnlGrpInfAndSts;
			}
			// OrgnlPmtInfAndSts repeats, so allowOrIsChild is used instead of allowChild. Each
			// occurrence becomes a new entry appended to the list, which keeps document order.
			if ("OrgnlPmtInfAndSts".equals(name) && parser.allowOrIsChild(2))
			{
				OriginalPaymentInstruction32 orgnlPmtInfAndSts=new OriginalPaymentInstruction32();
				this.orgnlPmtInfAndStss.add(orgnlPmtInfAndSts);
				return orgnlPmtInfAndSts;
			}
			// SplmtryData can follow OrgnlGrpInfAndSts directly when no OrgnlPmtInfAndSts is
			// present. That is why the last mandatory index 1 is passed along with its own index
			// 3.
			if ("SplmtryData".equals(name) && parser.allowOrIsChild(1,3))
			{
				SupplementaryData1 splmtryData=new SupplementaryData1();
				this.splmtryDatas.add(splmtryData);
				return splmtryData;
			}
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException
	{
		// Index 1, OrgnlGrpInfAndSts, is the last mandatory child; both lists may stay empty.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(final XmlWriter printer)
	{
		printer.writeNamespacedElement(null, "GrpHdr", grpHdr);
		printer.writeNamespacedElement(null, "OrgnlGrpInfAndSts", orgnlGrpInfAndSts);
		// Repeating children are written with writeElements, one element per list entry, after the
		// two headers.
		printer.writeElements(null,"OrgnlPmtInfAndSts",orgnlPmtInfAndStss);
		printer.writeElements(null,"SplmtryData",splmtryDatas);
	}
	
}
