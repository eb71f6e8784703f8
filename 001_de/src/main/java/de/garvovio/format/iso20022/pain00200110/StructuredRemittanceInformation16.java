/*
 * Holds structured remittance data: referred-document entries, a referred amount, a creditor
 * reference, invoicer and invoicee parties, tax and garnishment data, and free-text lines. The
 * first and last groups repeat and are kept in lists. createChild maps each child name onto a
 * field or list and returns the new object to be filled. printValue writes everything in the same
 * order as the positions used there. The class adds no endElement check.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class StructuredRemittanceInformation16 extends BaseElement {
	// ===========================================================================
	private static final long serialVersionUID = 1L;

	// ===========================================================================
	private List<ReferredDocumentInformation7> rfrdDocInfs = new ArrayList<ReferredDocumentInformation7>(0); 
	public List<ReferredDocumentInformation7> getRfrdDocInfs() { return rfrdDocInfs; }
	private RemittanceAmount2 rfrdDocAmt;
	public RemittanceAmount2 getRfrdDocAmt() { return rfrdDocAmt; }
	public void setRfrdDocAmt(RemittanceAmount2 rfrdDocAmt) { this.rfrdDocAmt = rfrdDocAmt; }
	private CreditorReferenceInformation2 cdtrRefInf;
	public CreditorReferenceInformation2 getCdtrRefInf() { return cdtrRefInf; }
	public void setCdtrRefInf(CreditorReferenceInformation2 cdtrRefInf) { this.cdtrRefInf = cdtrRefInf; }
	private PartyIdentification135 invcr;
	public PartyIdentification135 getInvcr() { return invcr; } 
	public void setInvcr(PartyIdentification135 invcr) { this.invcr = invcr; }
	private PartyIdentification135 invcee;
	public PartyIdentification135 getInvcee() { return invcee; } 
	public void setInvcee(PartyIdentification135 invcee) { this.invcee = invcee; } 
	private TaxInformation7 taxRmt;
	public TaxInformation7 getTaxRmt() { return taxRmt; }
	public void setTaxRmt(TaxInformation7 taxRmt) { this.taxRmt = taxRmt; }
	private Garnishment3 grnshmtRmt;
	public Garnishment3 getGrnshmtRmt() { return grnshmtRmt; }
	public void setGrnshmtRmt(Garnishment3 grnshmtRmt) { this.grnshmtRmt = grnshmtRmt; }
	private List<Max140Text> addtlRmtInfs = new ArrayList<Max140Text>(0); 
	public List<Max140Text> getAddtlRmtInfs() { return addtlRmtInfs; }

	// ===========================================================================
	@Override protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(namespaceURI)) {
			if ("RfrdDocInf".equals(localName)) { 
				// RfrdDocInf passes only position 0 to allowOrIsChild. The single-valued children
				// pass -1 with their own position, from 1 for RfrdDocAmt to 6 for GrnshmtRmt, and
				// AddtlRmtInf passes -1 with 7.
				if (parser.allowOrIsChild(0)) {
					ReferredDocumentInformation7 element = new ReferredDocumentInformation7();
					rfrdDocInfs.add(element);
					return element;
				}
			}
			else if ("RfrdDocAmt".equals(localName)) {
				// An accepted single-valued child replaces its field, so the field holds the
				// object created last for that name.
				if (parser.allowChild(-1, 1)) return rfrdDocAmt = new RemittanceAmount2();
			}
			else if ("CdtrRefInf".equals(localName)) {
				if (parser.allowChild(-1, 2)) return cdtrRefInf = new CreditorReferenceInformation2();
			}
			else if ("Invcr".equals(localName)) {
				if (parser.allowChild(-1, 3)) return invcr = new PartyIdentification135();
			} 
			else if ("Invcee".equals(localName)) {
				if (parser.allowChild(-1, 4)) return invcee = new PartyIdentification135();
			} 
			else if ("TaxRmt".equals(localName)) {
				if (parser.allowChild(-1, 5)) return taxRmt = new TaxInformation7();
			} 
			else if ("GrnshmtRmt".equals(localName)) {
				if (parser.allowChild(-1, 6)) return grnshmtRmt = new Garnishment3();
			} 
			else if ("AddtlRmtInf".equals(localName)) {
				// Repeated lines are appended. For example, three AddtlRmtInf elements give a list
				// of three kept in input order.
				if (parser.allowOrIsChild(-1, 7)) { 
					Max140Text element = new Max140Text();
					addtlRmtInfs.add(element);
					return element;
				}
			}
		}
		// Null means no child was created here: the namespace was foreign, the name was not
		// listed, or the allow call refused it.
		return null;
	}

	// ===========================================================================
	@Override protected void printValue(XmlWriter writer) {
		// Lists go through writeElements and single fields through writeNamespacedElement. All
		// calls use a null namespace argument and follow the same order as createChild.
		writer.writeElements(null, "RfrdDocInf", rfrdDocInfs);
		writer.writeNamespacedElement(null, "RfrdDocAmt", rfrdDocAmt);
		writer.writeNamespacedElement(null, "CdtrRefInf", cdtrRefInf);
		writer.writeNamespacedElement(null, "Invcr", invcr);
		writer.writeNamespacedElement(null, "Invcee", invcee);
		writer.writeNamespacedElement(null, "TaxRmt", taxRmt);
		writer.writeNamespacedElement(null, "GrnshmtRmt", grnshmtRmt);
		writer.writeElements(null, "AddtlRmtInf", addtlRmtInfs);
	}
	
	// ===========================================================================
}
