/*
 * Maps a structured remittance block between XML and objects. While parsing, createChild is called
 * once per child element and returns a new holder, which it also stores in a field or appends to a
 * list. printValue then writes the stored children back in a fixed order. The position numbers
 * passed to the parser run 0 to 7 in the same order printValue writes the children. RfrdDocInf and
 * AddtlRmtInf go into lists, and each other child is kept in a single field.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class StructuredRemittanceInformation13 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * createChild fills this list in document order, one entry per RfrdDocInf element. It starts
	 * empty and has no setter, so callers add to the list the getter returns.
	 */
	private List<ReferredDocumentInformation7> rfrdDocInfs = new ArrayList<ReferredDocumentInformation7>(0);
	public List<ReferredDocumentInformation7> getRfrdDocInfs() { return rfrdDocInfs; }

	private RemittanceAmount2 rfrdDocAmt;
	public RemittanceAmount2 getRfrdDocAmt() { return rfrdDocAmt; }
	public void setRfrdDocAmt(RemittanceAmount2 rfrdDocAmt) { this.rfrdDocAmt = rfrdDocAmt; }

	private CreditorReferenceInformation2 cdtrRefInf;
	public CreditorReferenceInformation2 getCdtrRefInf() { return cdtrRefInf; }
	public void setCdtrRefInf(CreditorReferenceInformation2 cdtrRefInf) { this.cdtrRefInf = cdtrRefInf; }

	private PartyIdentification43 invcr;
	public PartyIdentification43 getInvcr() { return invcr; }
	public void setInvcr(PartyIdentification43 invcr) { this.invcr = invcr; }

	private PartyIdentification43 invcee;
	public PartyIdentification43 getInvcee() { return invcee; }
	public void setInvcee(PartyIdentification43 invcee) { this.invcee = invcee; }

	private TaxInformation4 taxRmt;
	public TaxInformation4 getTaxRmt() { return taxRmt; }
	public void setTaxRmt(TaxInformation4 taxRmt) { this.taxRmt = taxRmt; }

	private Garnishment1 grnshmtRmt;
	public Garnishment1 getGrnshmtRmt() { return grnshmtRmt; }
	public void setGrnshmtRmt(Garnishment1 grnshmtRmt) { this.grnshmtRmt = grnshmtRmt; }

	/**
	 * Filled the same way as rfrdDocInfs, one Max140Text per AddtlRmtInf element, in arrival
	 * order.
	 */
	private List<Max140Text> addtlRmtInfs = new ArrayList<Max140Text>(0);
	public List<Max140Text> getAddtlRmtInfs() { return addtlRmtInfs; }

	public StructuredRemittanceInformation13() {
	}

	/**
	 * Only elements in the parent's namespace are matched. For a known name, the new object is
	 * linked to this instance before it is returned, so whatever the parser fills in is already
	 * reachable through the getters. Any other name or namespace, or a position the parser
	 * refuses, falls through to null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if( parser.isParentUri(uri) ) {
			// RfrdDocInf is the only child checked with allowOrIsChild and the single argument 0,
			// as the first member.
			if( "RfrdDocInf".equals(localName) && parser.allowOrIsChild(0) ) {
				ReferredDocumentInformation7 el = new ReferredDocumentInformation7();
				rfrdDocInfs.add(el);
				return el;
			}
			// Each single-valued child assigns its field and returns it in one expression. A
			// second occurrence that the parser accepts replaces the earlier object.
			if( "RfrdDocAmt".equals(localName) && parser.allowChild(-1,1) ) {
				return rfrdDocAmt = new RemittanceAmount2();
			}
			if( "CdtrRefInf".equals(localName) && parser.allowChild(-1,2) ) {
				return cdtrRefInf = new CreditorReferenceInformation2();
			}
			if( "Invcr".equals(localName) && parser.allowChild(-1,3) ) {
				return invcr = new PartyIdentification43();
			}
			if( "Invcee".equals(localName) && parser.allowChild(-1,4) ) {
				return invcee = new PartyIdentification43();
			}
			if( "TaxRmt".equals(localName) && parser.allowChild(-1,5) ) {
				return taxRmt = new TaxInformation4();
			}
			if( "GrnshmtRmt".equals(localName) && parser.allowChild(-1,6) ) {
				return grnshmtRmt = new Garnishment1();
			}
			// AddtlRmtInf holds the last position, 7, and is appended to a list like RfrdDocInf.
			if( "AddtlRmtInf".equals(localName) && parser.allowOrIsChild(-1,7) ) {
				Max140Text el = new Max140Text();
				addtlRmtInfs.add(el);
				return el;
			}
		}
		return null;
	}

	/**
	 * RfrdDocInf is written first and AddtlRmtInf last, with the single fields between them in
	 * position order, all with a null namespace argument.
	 */
	@Override
	protected void printValue(XmlWriter xmlWriter) {
		xmlWriter.writeElements(null, "RfrdDocInf", rfrdDocInfs);
		xmlWriter.writeNamespacedElement(null, "RfrdDocAmt", rfrdDocAmt);
		xmlWriter.writeNamespacedElement(null, "CdtrRefInf", cdtrRefInf);
		xmlWriter.writeNamespacedElement(null, "Invcr", invcr);
		xmlWriter.writeNamespacedElement(null, "Invcee", invcee);
		xmlWriter.writeNamespacedElement(null, "TaxRmt", taxRmt);
		xmlWriter.writeNamespacedElement(null, "GrnshmtRmt", grnshmtRmt);
		xmlWriter.writeElements(null, "AddtlRmtInf", addtlRmtInfs);
	}
}
