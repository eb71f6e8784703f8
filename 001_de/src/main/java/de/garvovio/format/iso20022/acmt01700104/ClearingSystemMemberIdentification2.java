/*
 * Identifies a member of a clearing system by a mandatory member id, optionally qualified by the
 * clearing system itself. The one-argument constructor sets mmbId and setClrSysId adds the
 * optional part; parsing fills both through createChild at indices 0 and 1. endElement checks
 * index 1, MmbId, and printValue writes ClrSysId before MmbId.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ClearingSystemMemberIdentification2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/** Tag is optional. */
	private ClearingSystemIdentification2Choice clrSysId;

	public ClearingSystemIdentification2Choice getClrSysId() {
		return clrSysId;
	}

	public void setClrSysId(ClearingSystemIdentification2Choice clrSysId) {
		this.clrSysId = clrSysId;
	}

	/** Tag is <b><u>MANDATORY</u></b>. */
	private Max35Text mmbId;

	public Max35Text getMmbId() {
		return mmbId;
	}

	public ClearingSystemMemberIdentification2(Max35Text mmbId) {
		this.mmbId = mmbId;
	}

	/** Constructor for parsing the corresponding XML tag. */
	public ClearingSystemMemberIdentification2() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String elementName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// ClrSysId is optional yet comes first, which is why MmbId uses the two-argument
			// allowChild form.
			if ("ClrSysId".equals(elementName) && parser.allowChild(0)) {
				return clrSysId = new ClearingSystemIdentification2Choice();
			}
			if ("MmbId".equals(elementName) && parser.allowChild(-1, 1)) {
				return mmbId = new Max35Text();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is MmbId, the only mandatory child, even though ClrSysId precedes it.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "ClrSysId", clrSysId);
		writer.writeNamespacedElement(null, "MmbId", mmbId);
	}
}
