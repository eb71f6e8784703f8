/*
 * Identifies a member within a clearing system from two children. ClrSysId is a choice that only a
 * setter fills, and MmbId is the field the constructor takes. createChild reads them in that
 * order, and printValue writes them back the same way.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * This block identifies a specific member of a financial institution, within the scope of a clearing system.
 */
public class ClearingSystemMemberIdentification2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private ClearingSystemIdentification2Choice clrSysId;
	private Max35Text mmbId;

	/* Getters */
	public ClearingSystemIdentification2Choice getClrSysId() { return clrSysId; }
	public void setClrSysId(ClearingSystemIdentification2Choice clrSysId) { this.clrSysId = clrSysId; }
	public Max35Text getMmbId() { return mmbId; }

	/* Constructors */
	public ClearingSystemMemberIdentification2(Max35Text mmbId) {
		this.mmbId = mmbId;
	}
	public ClearingSystemMemberIdentification2() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("ClrSysId".equals(localName) && parser.allowChild(0)) {
				return clrSysId = new ClearingSystemIdentification2Choice();
			}
			// -1 as first argument because no constructor field comes before MmbId. 1 is its
			// position after ClrSysId.
			if("MmbId".equals(localName) && parser.allowChild(-1, 1)) {
				return mmbId = new Max35Text();
			}
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is MmbId, the only constructor field.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "ClrSysId", clrSysId);
		writer.writeNamespacedElement(null, "MmbId", mmbId);
	}
}
