package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Holds an optional clearing system identification and a member identification. mmbId has no
 * setter, so outside parsing only the one-argument constructor sets it.
 */
public class ClearingSystemMemberIdentification2 extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	private ClearingSystemIdentification2Choice clrSysId;

	public ClearingSystemIdentification2Choice getClrSysId() {
		return clrSysId;
	}

	public void setClrSysId(ClearingSystemIdentification2Choice clrSysId) {
		this.clrSysId = clrSysId;
	}

	/**
	 * Identification of a member of a clearing system.
	 */
	private Max35Text mmbId;

	/**
	 * Identification of a member of a clearing system.
	 */
	public Max35Text getMmbId() {
		return mmbId;
	}
	
	/**
	 * Constructor that just sets the element for {@link #mmbId}.
	 * @param mmbId "Identification of a member of a clearing system." 
	 */
	public ClearingSystemMemberIdentification2(Max35Text mmbId) {
		this.mmbId = mmbId;
	}
	

	public ClearingSystemMemberIdentification2() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		// Other names or namespaces return null. The indices passed to allowChild follow the order
		// printValue writes: ClrSysId 0, MmbId 1.
		if(parser.isParentUri(uri)) {
			if("ClrSysId".equals(localName) && parser.allowChild(0)) {
				return clrSysId = new ClearingSystemIdentification2Choice();
			}
			if("MmbId".equals(localName) && parser.allowChild(-1, 1)) {
				return mmbId = new Max35Text();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is MmbId, the element the constructor takes.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "ClrSysId", clrSysId);
		writer.writeNamespacedElement(null, "MmbId", mmbId);
	}
}
