/*
 * Describes one structured remittance entry made of six tags in a fixed order: a list of referred
 * documents, a referred amount, a creditor reference, an invoicer, an invoicee and a list of
 * additional free-text lines. createChild makes a new object for the matching tag, either storing
 * it in its field or appending it to its list, and returns it so the parser fills it. printValue
 * emits the same tags in the same order.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class StructuredRemittanceInformation7 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Repeatable first child. The list starts empty, and getRfrdDocInfs hands out this live list
	 * rather than a copy.
	 */
	private List<ReferredDocumentInformation3> rfrdDocInfs = new ArrayList<ReferredDocumentInformation3>(0);

	public List<ReferredDocumentInformation3> getRfrdDocInfs() {
		return this.rfrdDocInfs;
	}

	private RemittanceAmount1 rfrdDocAmt;

	public RemittanceAmount1 getRfrdDocAmt() {
		return this.rfrdDocAmt;
	}

	public void setRfrdDocAmt(RemittanceAmount1 rfrdDocAmt) {
		this.rfrdDocAmt = rfrdDocAmt;
	}

	private CreditorReferenceInformation2 cdtrRefInf;

	public CreditorReferenceInformation2 getCdtrRefInf() {
		return this.cdtrRefInf;
	}

	public void setCdtrRefInf(CreditorReferenceInformation2 cdtrRefInf) {
		this.cdtrRefInf = cdtrRefInf;
	}

	/**
	 * Invoicer and invoicee share the PartyIdentification32 type, so only the tag name tells them
	 * apart when parsing and writing.
	 */
	private PartyIdentification32 invcr;

	public PartyIdentification32 getInvcr() {
		return this.invcr;
	}

	public void setInvcr(PartyIdentification32 invcr) {
		this.invcr = invcr;
	}

	private PartyIdentification32 invcee;

	public PartyIdentification32 getInvcee() {
		return this.invcee;
	}

	public void setInvcee(PartyIdentification32 invcee) {
		this.invcee = invcee;
	}

	private List<Max140Text> addtlRmtInfs = new ArrayList<Max140Text>(0);

	public List<Max140Text> getAddtlRmtInfs() {
		return this.addtlRmtInfs;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			// The first child is checked with allowOrIsChild(0) and appended, so three RfrdDocInf
			// tags give a list of three ReferredDocumentInformation3 objects.
			if ("RfrdDocInf".equals(localName) && parser.allowOrIsChild(0)) {
				ReferredDocumentInformation3 rfrdDocInf = new ReferredDocumentInformation3();
				this.rfrdDocInfs.add(rfrdDocInf);
				return rfrdDocInf;
			} else if ("RfrdDocAmt".equals(localName) && parser.allowChild(-1, 1)) {
				this.rfrdDocAmt = new RemittanceAmount1();
				return this.rfrdDocAmt;
			} else if ("CdtrRefInf".equals(localName) && parser.allowChild(-1, 2)) {
				this.cdtrRefInf = new CreditorReferenceInformation2();
				return this.cdtrRefInf;
			} else if ("Invcr".equals(localName) && parser.allowChild(-1, 3)) {
				this.invcr = new PartyIdentification32();
				return this.invcr;
			} else if ("Invcee".equals(localName) && parser.allowChild(-1, 4)) {
				this.invcee = new PartyIdentification32();
				return this.invcee;
			} else if ("AddtlRmtInf".equals(localName) && parser.allowOrIsChild(-1, 5)) {
				Max140Text addtlRmtInf = new Max140Text();
				this.addtlRmtInfs.add(addtlRmtInf);
				return addtlRmtInf;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Lists go through writeElements and single fields through writeNamespacedElement. Keep
		// this order matched to positions 0 to 5 in createChild.
		writer.writeElements(null, "RfrdDocInf", this.rfrdDocInfs);
		writer.writeNamespacedElement(null, "RfrdDocAmt", this.rfrdDocAmt);
		writer.writeNamespacedElement(null, "CdtrRefInf", this.cdtrRefInf);
		writer.writeNamespacedElement(null, "Invcr", this.invcr);
		writer.writeNamespacedElement(null, "Invcee", this.invcee);
		writer.writeElements(null, "AddtlRmtInf", this.addtlRmtInfs);
	}
}
