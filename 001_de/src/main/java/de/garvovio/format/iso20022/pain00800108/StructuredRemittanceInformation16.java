/*
 * Maps remittance details to fields: referred documents, their amount, creditor reference,
 * invoicer, invoicee, tax and garnishment blocks, plus additional text lines. createChild picks
 * the field by child tag in the parent namespace, creates the value object, stores or appends it,
 * and returns it so the parser can fill it. printValue writes everything back in the same order.
 * The first and last elements repeat and are backed by lists. The elements between them are single
 * fields that can be replaced.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class StructuredRemittanceInformation16 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty and the getter returns the list itself. Callers add entries through it, and
	 * parsing appends one entry per RfrdDocInf tag.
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
	
	/**
	 * Backs the repeating AddtlRmtInf element. Each parsed tag appends one Max140Text, and
	 * printValue writes them in list order.
	 */
	private List<Max140Text> addtlRmtInfs = new ArrayList<Max140Text>(0);
	
	public List<Max140Text> getAddtlRmtInfs() {
		return addtlRmtInfs;
	}

	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String tagName, String qName) throws SAXException {
		// A child outside the parent's namespace, or one the parser refuses at the current point,
		// falls through to return null.
		if (parser.isParentUri(namespaceURI)) {
			if ("RfrdDocInf".equals(tagName)) {
				// RfrdDocInf is first in the sequence and repeats. It passes only position 0 to
				// allowOrIsChild, unlike the (-1, n) pairs used by the tags after it.
				if (parser.allowOrIsChild(0)) {
					ReferredDocumentInformation7 child = new ReferredDocumentInformation7();
					rfrdDocInfs.add(child);
					return child;
				}
			}
			if ("RfrdDocAmt".equals(tagName)) {
				// The positions rise with sequence order: RfrdDocAmt 1, CdtrRefInf 2, Invcr 3,
				// Invcee 4, TaxRmt 5, GrnshmtRmt 6, AddtlRmtInf 7.
				if (parser.allowChild(-1, 1)) {
					rfrdDocAmt = new RemittanceAmount2();
					return rfrdDocAmt;
				}
			}
			if ("CdtrRefInf".equals(tagName)) {
				if (parser.allowChild(-1, 2)) {
					cdtrRefInf = new CreditorReferenceInformation2();
					return cdtrRefInf;
				}
			}
			if ("Invcr".equals(tagName)) {
				if (parser.allowChild(-1, 3)) {
					// Invcr and Invcee share the type PartyIdentification135. Only the tag name
					// decides which field receives the new object.
					invcr = new PartyIdentification135();
					return invcr;
				}
			}
			if ("Invcee".equals(tagName)) {
				if (parser.allowChild(-1, 4)) {
					invcee = new PartyIdentification135();
					return invcee;
				}
			}
			if ("TaxRmt".equals(tagName)) {
				if (parser.allowChild(-1, 5)) {
					taxRmt = new TaxInformation7();
					return taxRmt;
				}
			}
			if ("GrnshmtRmt".equals(tagName)) {
				if (parser.allowChild(-1, 6)) {
					grnshmtRmt = new Garnishment3();
					return grnshmtRmt;
				}
			}
			if ("AddtlRmtInf".equals(tagName)) {
				// AddtlRmtInf is the last element and repeats, so it combines the append pattern
				// of RfrdDocInf with the (-1, n) position form.
				if (parser.allowOrIsChild(-1, 7)) {
					Max140Text child = new Max140Text();
					addtlRmtInfs.add(child);
					return child;
				}
			}
		}
		
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter out) {
		// The output order matches the positions checked in createChild. The two list-backed
		// elements use writeElements, which takes the whole list.
		out.writeElements(null, "RfrdDocInf", rfrdDocInfs);
		out.writeNamespacedElement(null, "RfrdDocAmt", rfrdDocAmt);
		out.writeNamespacedElement(null, "CdtrRefInf", cdtrRefInf);
		out.writeNamespacedElement(null, "Invcr", invcr);
		out.writeNamespacedElement(null, "Invcee", invcee);
		out.writeNamespacedElement(null, "TaxRmt", taxRmt);
		out.writeNamespacedElement(null, "GrnshmtRmt", grnshmtRmt);
		out.writeElements(null, "AddtlRmtInf", addtlRmtInfs);
	}
	
}
