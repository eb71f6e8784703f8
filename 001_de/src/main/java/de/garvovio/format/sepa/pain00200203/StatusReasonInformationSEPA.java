/*
 * Holds an originator and a reason, each settable directly or filled while parsing; printValue
 * writes Orgtr before Rsn. Unlike the sibling element classes it has no endElement override, so it
 * makes no checkLastMandatory call.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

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
    protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(nsUri)) {
			if ("Orgtr".equals(localName) && parser.allowChild(0)) return (orgtr = new PartyIdentificationSEPA6Choice());
			// Rsn is admitted through the two-argument form allowChild(-1, 1), unlike Orgtr's
			// single index 0. The parser decides what these values permit.
			if ("Rsn".equals(localName) && parser.allowChild(-1, 1)) return (rsn = new StatusReasonSEPA());
		}
		
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Orgtr", orgtr);
		writer.writeNamespacedElement(null, "Rsn", rsn);
	}

}
