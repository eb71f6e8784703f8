/*
 * Holds the mandate-related part of a direct debit: a required mandate-information child and an
 * optional creditor-scheme identifier. Parsing stores each child by element name and position
 * index. The close check names index 0 as the last required child, and printValue writes both
 * children in index order.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DirectDebitTransactionSDD extends BaseElement {

	private static final long serialVersionUID = 1L;
	private MandateRelatedInformationSDD mndtRltdInf;
	private PartyIdentificationSEPA3 cdtrSchmeId; // Optional
	
	
	public MandateRelatedInformationSDD getMndtRltdInf() {
		return mndtRltdInf;
	}
	public PartyIdentificationSEPA3 getCdtrSchmeId() {
		return cdtrSchmeId;
	}
	public void setCdtrSchmeId(PartyIdentificationSEPA3 cdtrSchmeId) {
		this.cdtrSchmeId = cdtrSchmeId;
	}
	
	
	/**
	 * Sets only the required mandate child; use setCdtrSchmeId for the optional identifier.
	 */
	public DirectDebitTransactionSDD(MandateRelatedInformationSDD mndtRltdInf) {
		super();
		this.mndtRltdInf = mndtRltdInf;
	}
	public DirectDebitTransactionSDD() {
		super();
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("MndtRltdInf".equals(localName) && parser.allowChild(0)) return this.mndtRltdInf = new MandateRelatedInformationSDD();
			if ("CdtrSchmeId".equals(localName) && parser.allowChild(1)) return this.cdtrSchmeId = new PartyIdentificationSEPA3();
		}
		return null;
	}
	/**
	 * Index 0, because CdtrSchmeId at index 1 is optional.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "MndtRltdInf", mndtRltdInf);
		writer.writeNamespacedElement(null, "CdtrSchmeId", cdtrSchmeId);
	}
	
	

}
