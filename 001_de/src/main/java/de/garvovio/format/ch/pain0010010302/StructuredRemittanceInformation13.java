package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Remittance information structured in a coded or similar form that can be
 * more easily matched to the data in the original invoice.
 * <rm:StructuredRemittanceInformation13>....</rm:StructuredRemittanceInformation13>
 */
public class StructuredRemittanceInformation13 extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 * Returned as a live list with no setter. Callers add referenced documents to it, and parsing
	 * appends one entry for each RfrdDocInf element.
	 */
	private List<ReferredDocumentInformation7> rfrdDocInfs = new ArrayList<>(0);
	private RemittanceAmount2 rfrdDocAmt;
	private CreditorReferenceInformation2 cdtrRefInf;
	private PartyIdentification43 invcr;
	private PartyIdentification43 invcee;
	private TaxInformation4 taxRmt;
	private Garnishment1 grnshmtRmt;

	public List<ReferredDocumentInformation7> getRfrdDocInfs() {
		return rfrdDocInfs;
	}
	
	public RemittanceAmount2 getRfrdDocAmt() {
		return rfrdDocAmt;
	}
	
	public void setRfrdDocAmt(RemittanceAmount2 rfrdDocAmt) {
		this.rfrdDocAmt = rfrdDocAmt;
	}
	
	public CreditorReferenceInformation2 getCdtrRefInf() {
		return cdtrRefInf;
	}
	
	public void setCdtrRefInf(CreditorReferenceInformation2 cdtrRefInf) {
		this.cdtrRefInf = cdtrRefInf;
	}
	
	public PartyIdentification43 getInvcr() {
		return invcr;
	}
	
	public void setInvcr(PartyIdentification43 invcr) {
		this.invcr = invcr;
	}
	
	public PartyIdentification43 getInvcee() {
		return invcee;
	}
	
	public void setInvcee(PartyIdentification43 invcee) {
		this.invcee = invcee;
	}
	
	public TaxInformation4 getTaxRmt() {
		return taxRmt;
	}
	
	public void setTaxRmt(TaxInformation4 taxRmt) {
		this.taxRmt = taxRmt;
	}
	
	public Garnishment1 getGrnshmtRmt() {
		return grnshmtRmt;
	}
	
	public void setGrnshmtRmt(Garnishment1 grnshmtRmt) {
		this.grnshmtRmt = grnshmtRmt;
	}
	
	private List<Max140Text> addtlRmtInfs = new ArrayList<>(0);

	public List<Max140Text> getAddtlRmtInfs() {
		return addtlRmtInfs;
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String elementName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// RfrdDocInf is the first child and may repeat, so each occurrence adds a new entry
			// instead of replacing an earlier one.
			if ("RfrdDocInf".equals(elementName) && parser.allowOrIsChild(0)) {
				ReferredDocumentInformation7 result = new ReferredDocumentInformation7(); rfrdDocInfs.add(result);
				return result;
			}
			// Positions 1 to 6 are single children in a fixed order that matches the order
			// printValue writes them in. Keep the numbers and printValue in step when a child is
			// added or moved.
			if ("RfrdDocAmt".equals(elementName) && parser.allowChild(-1, 1)) {
				return rfrdDocAmt = new RemittanceAmount2();
			}
			if ("CdtrRefInf".equals(elementName) && parser.allowChild(-1, 2)) {
				return cdtrRefInf = new CreditorReferenceInformation2();
			}
			if ("Invcr".equals(elementName) && parser.allowChild(-1, 3)) {
				return invcr = new PartyIdentification43();
			}
			if ("Invcee".equals(elementName) && parser.allowChild(-1, 4)) {
				return invcee = new PartyIdentification43();
			}
			if ("TaxRmt".equals(elementName) && parser.allowChild(-1, 5)) {
				return taxRmt = new TaxInformation4();
			}
			if ("GrnshmtRmt".equals(elementName) && parser.allowChild(-1, 6)) {
				return grnshmtRmt = new Garnishment1();
			}
			// AddtlRmtInf is the last child, at position 7, and may repeat. Each occurrence
			// appends a new Max140Text.
			if ("AddtlRmtInf".equals(elementName) && parser.allowOrIsChild(-1, 7)) {
				Max140Text result = new Max140Text(); addtlRmtInfs.add(result);
				return result;
			}
		}
		// An element from another namespace, or with a name not listed above, gets no child object
		// here.
		return null;
	}

	@Override
	protected void printValue(XmlWriter xml) {
		// The write order must match the positions used in createChild.
		xml.writeElements(null, "RfrdDocInf", rfrdDocInfs);
		xml.writeNamespacedElement(null, "RfrdDocAmt", rfrdDocAmt);
		xml.writeNamespacedElement(null, "CdtrRefInf", cdtrRefInf);
		xml.writeNamespacedElement(null, "Invcr", invcr);
		xml.writeNamespacedElement(null, "Invcee", invcee);
		xml.writeNamespacedElement(null, "TaxRmt", taxRmt);
		xml.writeNamespacedElement(null, "GrnshmtRmt", grnshmtRmt);
		xml.writeElements(null, "AddtlRmtInf", addtlRmtInfs);
	}

}
