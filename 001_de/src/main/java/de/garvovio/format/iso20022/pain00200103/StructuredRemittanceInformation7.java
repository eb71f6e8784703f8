package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Remittance information, in a structured form.
 */
public class StructuredRemittanceInformation7 extends BaseElement {

	private static final long serialVersionUID = 1L;


	/**
	 * Filled while parsing, one entry per RfrdDocInf element in document order. The getter returns
	 * this same list, so callers add entries to it directly.
	 */
	private List<ReferredDocumentInformation3> rfrdDocInfs = new ArrayList<ReferredDocumentInformation3>(0);


	/**
	 * Information about the referred documents.
	 * 
	 * <p>rfrdDocInfs 0..n ReferredDocumentInformation3
	 */
	public List<ReferredDocumentInformation3> getRfrdDocInfs() {
		return rfrdDocInfs;
	}

	private RemittanceAmount1 rfrdDocAmt;

	/**
	 * Amounts of the referred document.
	 */
	public RemittanceAmount1 getRfrdDocAmt() {
		return rfrdDocAmt;
	}

	/**
	 * Amounts of the referred document.
	 */
	public void setRfrdDocAmt(RemittanceAmount1 rfrdDocAmt) {
		this.rfrdDocAmt = rfrdDocAmt;
	}

	private CreditorReferenceInformation2 cdtrRefInf;

	/**
	 * Reference information provided by the creditor to allow the identification of the related payment.
	 */
	public CreditorReferenceInformation2 getCdtrRefInf() {
		return cdtrRefInf;
	}

	/**
	 * Reference information provided by the creditor to allow the identification of the related payment.
	 */
	public void setCdtrRefInf(CreditorReferenceInformation2 cdtrRefInf) {
		this.cdtrRefInf = cdtrRefInf;
	}

	private PartyIdentification32 invcr;

	/**
	 * Party that issues the invoice.
	 */
	public PartyIdentification32 getInvcr() {
		return invcr;
	}

	/**
	 * Party that issues the invoice.
	 */
	public void setInvcr(PartyIdentification32 invcr) {
		this.invcr = invcr;
	}

	private PartyIdentification32 invcee;

	/**
	 * Party to which an invoice is issued.
	 */
	public PartyIdentification32 getInvcee() {
		return invcee;
	}

	/**
	 * Party to which an invoice is issued.
	 */
	public void setInvcee(PartyIdentification32 invcee) {
		this.invcee = invcee;
	}

	private List<Max140Text> addtlRmtInfs = new ArrayList<Max140Text>(0);


	/**
	 * Additional information to be used for remitting the payment.
	 * 
	 * <p>addtlRmtInfs 0..n Max140Text
	 */
	public List<Max140Text> getAddtlRmtInfs() {
		return addtlRmtInfs;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String elementUri,
			String elementLocalName, String elementQName)
			throws SAXException {
		// Children from any other namespace, like names not listed below, fall through to null.
		if(parser.isParentUri(elementUri)) {
			// The numeric arguments give each child's position, 0 to 5, in the order printValue
			// writes them. Keep the two in step when adding or moving an element.
			if("RfrdDocInf".equals(elementLocalName) && parser.allowOrIsChild(0)) {
				ReferredDocumentInformation3 value = new ReferredDocumentInformation3();
				rfrdDocInfs.add(value);
				return value;
			}
			// A second RfrdDocAmt that gets past allowChild replaces the first. Only the repeating
			// children append to a list.
			if("RfrdDocAmt".equals(elementLocalName) && parser.allowChild(-1,1)) {
				rfrdDocAmt = new RemittanceAmount1();
				return rfrdDocAmt;
			}
			if("CdtrRefInf".equals(elementLocalName) && parser.allowChild(-1,2)) {
				cdtrRefInf = new CreditorReferenceInformation2();
				return cdtrRefInf;
			}
			if("Invcr".equals(elementLocalName) && parser.allowChild(-1,3)) {
				invcr = new PartyIdentification32();
				return invcr;
			}
			if("Invcee".equals(elementLocalName) && parser.allowChild(-1,4)) {
				invcee = new PartyIdentification32();
				return invcee;
			}
			if("AddtlRmtInf".equals(elementLocalName) && parser.allowOrIsChild(-1,5)) {
				Max140Text value = new Max140Text();
				addtlRmtInfs.add(value);
				return value;
			}
		}
		return null;
	}


	@Override
	protected void printValue(XmlWriter out) {
		// Output order must match the positions used in createChild.
		out.writeElements(null, "RfrdDocInf", rfrdDocInfs);
		out.writeNamespacedElement(null, "RfrdDocAmt", rfrdDocAmt);
		out.writeNamespacedElement(null, "CdtrRefInf", cdtrRefInf);
		out.writeNamespacedElement(null, "Invcr", invcr);
		out.writeNamespacedElement(null, "Invcee", invcee);
		out.writeElements(null, "AddtlRmtInf", addtlRmtInfs);
	}

}
