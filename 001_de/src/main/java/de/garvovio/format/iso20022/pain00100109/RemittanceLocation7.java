/*
 * Holds a remittance identifier and a list of location details, filling them during SAX parsing
 * and writing them back in the same order. createChild creates each child object as its start tag
 * arrives, and printValue emits RmtId before all RmtLctnDtls entries.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class RemittanceLocation7 extends BaseElement {

	private static final long	serialVersionUID	= 1L;
	
	private Max35Text rmtId;
	public Max35Text getRmtId() {
		return rmtId;
	}
	public void setRmtId(Max35Text rmtId) {
		this.rmtId = rmtId;
	}

	/**
	 * Starts empty with zero capacity. There is no setter, so getRmtLctnDtlss returns the list
	 * itself and callers add entries to it directly.
	 */
	private List<RemittanceLocationData1> rmtLctnDtlss = new ArrayList<RemittanceLocationData1>(0);
	public List<RemittanceLocationData1> getRmtLctnDtlss() {
		return rmtLctnDtlss;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("RmtId".equals(localName) && parser.allowChild(0)) return rmtId = new Max35Text();
			// The repeating element uses allowOrIsChild with slot 1, which follows RmtId's slot 0.
			// Each match appends a new entry before returning it, so the parser fills the object
			// already stored in the list.
			if ("RmtLctnDtls".equals(localName) && parser.allowOrIsChild(-1, 1)) {
				RemittanceLocationData1 rmtLctnDtls = new RemittanceLocationData1();
				rmtLctnDtlss.add(rmtLctnDtls);
				return rmtLctnDtls;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "RmtId", rmtId);
		writer.writeElements(null, "RmtLctnDtls", rmtLctnDtlss);
	}
	
}
