/*
 * Holds structured remittance details built up while parsing XML and written back out in a fixed
 * order. createChild matches each incoming element by local name, creates the target object, and
 * stores it in its field or appends it to one of two lists. It then returns the object to the
 * parser to fill. printValue emits the eight children in the same order as their positions in
 * createChild, so both methods must change together. The class overrides no endElement and takes
 * no constructor arguments.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class StructuredRemittanceInformation16 extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Both lists start empty with capacity 0 and have no setters. Their getters return these same
	 * list objects, so callers add items to the returned list.
	 */
	private List<ReferredDocumentInformation7> rfrdDocInfs = new ArrayList<ReferredDocumentInformation7>(0);
	private RemittanceAmount2 rfrdDocAmt;
	private CreditorReferenceInformation2 cdtrRefInf;
	private PartyIdentification135 invcr;
	private PartyIdentification135 invcee;
	private TaxInformation7 taxRmt;
	private Garnishment3 grnshmtRmt;
	private List<Max140Text> addtlRmtInfs = new ArrayList<Max140Text>(0);
	
	public List<ReferredDocumentInformation7> getRfrdDocInfs() { return rfrdDocInfs; }
	public RemittanceAmount2 getRfrdDocAmt() { return rfrdDocAmt; }
	public void setRfrdDocAmt(RemittanceAmount2 value) { rfrdDocAmt = value; }
	public CreditorReferenceInformation2 getCdtrRefInf() { return cdtrRefInf; }
	public void setCdtrRefInf(CreditorReferenceInformation2 value) { cdtrRefInf = value; }
	public PartyIdentification135 getInvcr() { return invcr; }
	public void setInvcr(PartyIdentification135 value) { invcr = value; }
	public PartyIdentification135 getInvcee() { return invcee; }
	public void setInvcee(PartyIdentification135 value) { invcee = value; }
	public TaxInformation7 getTaxRmt() { return taxRmt; }
	public void setTaxRmt(TaxInformation7 value) { taxRmt = value; }
	public Garnishment3 getGrnshmtRmt() { return grnshmtRmt; }
	public void setGrnshmtRmt(Garnishment3 value) { grnshmtRmt = value; }
	public List<Max140Text> getAddtlRmtInfs() { return addtlRmtInfs; }
	
	public StructuredRemittanceInformation16() {
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("RfrdDocInf".equals(localName)) {
				// RfrdDocInf is the first child and may repeat, so it uses allowOrIsChild(0) and
				// appends a new item for each occurrence instead of replacing a field.
				if(parser.allowOrIsChild(0)) {
					ReferredDocumentInformation7 ret = new ReferredDocumentInformation7();
					rfrdDocInfs.add(ret);
					return ret;
				}
			} else if("RfrdDocAmt".equals(localName)) {
				// From here on the second argument is the child's position, 1 through 7, following
				// the printValue order. Every later child passes -1 as the first argument.
				if(parser.allowChild(-1, 1)) {
					return rfrdDocAmt = new RemittanceAmount2();
				}
			} else if("CdtrRefInf".equals(localName)) {
				if(parser.allowChild(-1, 2)) {
					return cdtrRefInf = new CreditorReferenceInformation2();
				}
			} else if("Invcr".equals(localName)) {
				if(parser.allowChild(-1, 3)) {
					return invcr = new PartyIdentification135();
				}
			} else if("Invcee".equals(localName)) {
				if(parser.allowChild(-1, 4)) {
					return invcee = new PartyIdentification135();
				}
			} else if("TaxRmt".equals(localName)) {
				if(parser.allowChild(-1, 5)) {
					return taxRmt = new TaxInformation7();
				}
			} else if("GrnshmtRmt".equals(localName)) {
				if(parser.allowChild(-1, 6)) {
					return grnshmtRmt = new Garnishment3();
				}
			} else if("AddtlRmtInf".equals(localName)) {
				// AddtlRmtInf is the last child, at position 7, and may repeat. Each occurrence
				// appends a new Max140Text rather than overwriting.
				if(parser.allowOrIsChild(-1, 7)) {
					Max140Text ret = new Max140Text();
					addtlRmtInfs.add(ret);
					return ret;
				}
			}
		}
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// Lists are written through writeElements and single fields through
		// writeNamespacedElement, both with a null first argument.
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
