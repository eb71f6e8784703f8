/*
 * Holds structured remittance details: referred documents, their amount, a creditor reference,
 * invoicer and invoicee parties, tax and garnishment remittance, and additional free text.
 * createChild matches each child name against fixed slots 0 to 7, either creating the field's
 * object or appending to one of the two lists. printValue writes the same eight names in the same
 * order, so the output follows the parsed order. There is no endElement override, so nothing here
 * calls checkLastMandatory.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class StructuredRemittanceInformation16 extends BaseElement {

	private static final long	serialVersionUID	= 1L;
	
	/**
	 * Repeated RfrdDocInf elements accumulate here. The list starts empty and has no setter, so
	 * callers add to it directly.
	 */
	private List<ReferredDocumentInformation7> rfrdDocInfs = new ArrayList<ReferredDocumentInformation7>(0);
	public List<ReferredDocumentInformation7> getRfrdDocInfs() {
		return rfrdDocInfs;
	}

	private RemittanceAmount2 rfrdDocAmt;
	public RemittanceAmount2 getRfrdDocAmt() {
		return rfrdDocAmt;
	}

	public void setRfrdDocAmt(RemittanceAmount2 rfrdDocAmt) {
		this.rfrdDocAmt = rfrdDocAmt;
	}
	
	private CreditorReferenceInformation2 cdtrRefInf;
	public CreditorReferenceInformation2 getCdtrRefInf() {
		return cdtrRefInf;
	}

	public void setCdtrRefInf(CreditorReferenceInformation2 cdtrRefInf) {
		this.cdtrRefInf = cdtrRefInf;
	}

	private PartyIdentification135 invcr;
	public PartyIdentification135 getInvcr() {
		return invcr;
	}

	public void setInvcr(PartyIdentification135 invcr) {
		this.invcr = invcr;
	}

	private PartyIdentification135 invcee;
	public PartyIdentification135 getInvcee() {
		return invcee;
	}

	public void setInvcee(PartyIdentification135 invcee) {
		this.invcee = invcee;
	}

	private TaxInformation7 taxRmt;
	public TaxInformation7 getTaxRmt() {
		return taxRmt;
	}

	public void setTaxRmt(TaxInformation7 taxRmt) {
		this.taxRmt = taxRmt;
	}

	private Garnishment3 grnshmtRmt;
	public Garnishment3 getGrnshmtRmt() {
		return grnshmtRmt;
	}

	public void setGrnshmtRmt(Garnishment3 grnshmtRmt) {
		this.grnshmtRmt = grnshmtRmt;
	}

	private List<Max140Text> 		addtlRmtInfs = new ArrayList<Max140Text>(0);
	public List<Max140Text> getAddtlRmtInfs() {
		return addtlRmtInfs;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// RfrdDocInf is the first slot and passes only 0, while every later child passes -1
			// with its slot number. The two repeating children use allowOrIsChild instead of
			// allowChild.
			if ("RfrdDocInf".equals(localName) && parser.allowOrIsChild(0))
			{
				ReferredDocumentInformation7 x = new ReferredDocumentInformation7();
				rfrdDocInfs.add(x);
				return x;
			}
			if ("RfrdDocAmt".equals(localName) && parser.allowChild(-1, 1)) return rfrdDocAmt = new RemittanceAmount2();
			if ("CdtrRefInf".equals(localName) && parser.allowChild(-1, 2)) return cdtrRefInf = new CreditorReferenceInformation2();
			// Invcr and Invcee share the PartyIdentification135 type but have separate slots (3
			// and 4) and separate fields, so the element name alone decides which party is set.
			if ("Invcr".equals(localName) && parser.allowChild(-1, 3)) return invcr = new PartyIdentification135();
			if ("Invcee".equals(localName) && parser.allowChild(-1, 4)) return invcee = new PartyIdentification135();
			if ("TaxRmt".equals(localName) && parser.allowChild(-1, 5)) return taxRmt = new TaxInformation7();
			if ("GrnshmtRmt".equals(localName) && parser.allowChild(-1, 6)) return grnshmtRmt = new Garnishment3();
			if ("AddtlRmtInf".equals(localName) && parser.allowOrIsChild(-1, 7))
			{
				Max140Text x = new Max140Text();
				addtlRmtInfs.add(x);
				return x;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The lists are written with writeElements, while single fields use
		// writeNamespacedElement.
		writer.writeElements(null, "RfrdDocInf", rfrdDocInfs);
		writer.writeNamespacedElement(null, "RfrdDocAmt", rfrdDocAmt);
		writer.writeNamespacedElement(null, "CdtrRefInf", cdtrRefInf);
		writer.writeNamespacedElement(null, "Invcr", invcr);
		writer.writeNamespacedElement(null, "Invcee", invcee);
		writer.writeNamespacedElement(null, "TaxRmt", taxRmt);
		writer.writeNamespacedElement(null, "GrnshmtRmt", grnshmtRmt);
		writer.writeElements(null, "AddtlRmtInf", addtlRmtInfs);
	}
	
}
