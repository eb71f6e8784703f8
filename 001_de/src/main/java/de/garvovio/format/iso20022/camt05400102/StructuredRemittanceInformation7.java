/*
 * Collects the structured details of one remittance, with two repeating children, RfrdDocInf and
 * AddtlRmtInf, around four single ones. During parsing, createChild matches each child's local
 * name and asks the parser whether it fits its position. It then either stores a fresh object in
 * the field or appends one to the right list, and returns it for the parser to fill. printValue
 * writes the children in the same order as those positions.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class StructuredRemittanceInformation7 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty. Each accepted RfrdDocInf tag appends an entry, and the getter returns the list
	 * itself for direct filling.
	 */
	private List<ReferredDocumentInformation3> rfrdDocInfs = new ArrayList<ReferredDocumentInformation3>(0);
	public List<ReferredDocumentInformation3> getRfrdDocInfs() { return rfrdDocInfs; }

	private RemittanceAmount1 rfrdDocAmt;
	public RemittanceAmount1 getRfrdDocAmt() { return rfrdDocAmt; }
	public void setRfrdDocAmt(RemittanceAmount1 rfrdDocAmt) { this.rfrdDocAmt = rfrdDocAmt; }

	private CreditorReferenceInformation2 cdtrRefInf;
	public CreditorReferenceInformation2 getCdtrRefInf() { return cdtrRefInf; }
	public void setCdtrRefInf(CreditorReferenceInformation2 cdtrRefInf) { this.cdtrRefInf = cdtrRefInf; }

	private PartyIdentification32 invcr;
	public PartyIdentification32 getInvcr() { return invcr; }
	public void setInvcr(PartyIdentification32 invcr) { this.invcr = invcr; }

	private PartyIdentification32 invcee;
	public PartyIdentification32 getInvcee() { return invcee; }
	public void setInvcee(PartyIdentification32 invcee) { this.invcee = invcee; }

	/**
	 * Grows like rfrdDocInfs: entries follow the order their AddtlRmtInf tags arrive.
	 */
	private List<Max140Text> addtlRmtInfs = new ArrayList<Max140Text>(0);
	public List<Max140Text> getAddtlRmtInfs() { return addtlRmtInfs; }


	/**
	 * Positions match write order, RfrdDocInf 0 to AddtlRmtInf 5, and every child after the first
	 * passes -1 as the earlier position. Repeating children go through allowOrIsChild. For
	 * example, three RfrdDocInf tags followed by one AddtlRmtInf leave rfrdDocInfs with three
	 * entries and addtlRmtInfs with one. There is no endElement override here.
	 */
	@Override
	protected BaseElement createChild(final ElementParser parser, final String parentUri, final String localName, final String qName) throws SAXException {
		if (parser.isParentUri(parentUri)) {
			if ("RfrdDocInf".equals(localName)) {
				if (parser.allowOrIsChild(0)) {
					final ReferredDocumentInformation3 rfrdDocInf = new ReferredDocumentInformation3();
					rfrdDocInfs.add(rfrdDocInf);
					return rfrdDocInf;
				}
			} else
			if ("RfrdDocAmt".equals(localName)) {
				if (parser.allowChild(-1, 1)) {
					rfrdDocAmt = new RemittanceAmount1();
					return rfrdDocAmt;
				}
			} else
			if ("CdtrRefInf".equals(localName)) {
				if (parser.allowChild(-1, 2)) {
					cdtrRefInf = new CreditorReferenceInformation2();
					return cdtrRefInf;
				}
			} else
			if ("Invcr".equals(localName)) {
				if (parser.allowChild(-1, 3)) {
					invcr = new PartyIdentification32();
					return invcr;
				}
			} else
			if ("Invcee".equals(localName)) {
				if (parser.allowChild(-1, 4)) {
					invcee = new PartyIdentification32();
					return invcee;
				}
			} else
			if ("AddtlRmtInf".equals(localName)) {
				if (parser.allowOrIsChild(-1, 5)) {
					final Max140Text addtlRmtInf = new Max140Text();
					addtlRmtInfs.add(addtlRmtInf);
					return addtlRmtInf;
				}
			}
		}
		return null;
	}

	/**
	 * The write order must stay aligned with the positions createChild checks, or output and
	 * parsing would disagree on element order.
	 */
	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeElements(null, "RfrdDocInf", rfrdDocInfs);
		writer.writeNamespacedElement(null, "RfrdDocAmt", rfrdDocAmt);
		writer.writeNamespacedElement(null, "CdtrRefInf", cdtrRefInf);
		writer.writeNamespacedElement(null, "Invcr", invcr);
		writer.writeNamespacedElement(null, "Invcee", invcee);
		writer.writeElements(null, "AddtlRmtInf", addtlRmtInfs);
	}
}
