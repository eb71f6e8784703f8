/*
 * Maps status reason information with two children, Orgtr and Rsn: createChild builds the matching
 * object for each and keeps it in its field, and printValue writes Orgtr before Rsn. It has no
 * endElement override, unlike its sibling classes, so no mandatory check runs when the element
 * closes. The fields are filled through setters or parsing, not constructors.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Additional information on the status reason, from the subsequent parties in the payment chain or the status originator.
 */
public class StatusReasonInformationSEPA extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	
	private PartyIdentificationSEPA6Choice orgtr;
	
	public PartyIdentificationSEPA6Choice getOrgtr() {
		return orgtr;
	}
	
	public void setOrgtr(PartyIdentificationSEPA6Choice orgtr) {
		this.orgtr = orgtr;
	}
	
	private StatusReasonSEPA rsn;
	
	public StatusReasonSEPA getRsn() {
		return rsn;
	}
	
	public void setRsn(StatusReasonSEPA rsn) {
		this.rsn = rsn;
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("Orgtr".equals(localName) && parser.allowChild(0)) {
				orgtr = new PartyIdentificationSEPA6Choice();
				return orgtr;
			}
			// Rsn passes two arguments, -1 and 1, to allowChild, while Orgtr passes only 0.
			if("Rsn".equals(localName) && parser.allowChild(-1, 1)) {
				rsn = new StatusReasonSEPA();
				return rsn;
			}
		}
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Orgtr", this.orgtr);
		writer.writeNamespacedElement(null, "Rsn", this.rsn);
	}
}
