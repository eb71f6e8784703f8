/*
 * Maps the clearing-system member identification element to objects and back: an optional ClrSysId
 * choice followed by the MmbId text. During parsing, createChild builds each recognised child,
 * keeps it in its field and returns it for the parser to fill. endElement then runs the parser's
 * mandatory check, and printValue writes ClrSysId before MmbId.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Identification of a member of a clearing system, optionally together with
 * the clearing system itself.
 */
public class ClearingSystemMemberIdentification2 extends BaseElement {
	private static final long serialVersionUID = 1L;

//
// Interface
//

	/**
	 * Identification of the clearing system.
	 */
	private ClearingSystemIdentification2Choice clrSysId;

	public ClearingSystemIdentification2Choice getClrSysId() {
		return clrSysId;
	}

	public void setClrSysId(ClearingSystemIdentification2Choice value) {
		clrSysId = value;
	}

	/**
	 * Identification of a member of a clearing system.
	 */
	private Max35Text mmbId;

	public Max35Text getMmbId() {
		return mmbId;
	}

	/**
	 * MmbId has no setter, so it can only be set here or by parsing. ClrSysId stays null until
	 * setClrSysId is called.
	 */
	public ClearingSystemMemberIdentification2(Max35Text mmbId) {
		this.mmbId = mmbId;
	}

//
// Internal
//
	public ClearingSystemMemberIdentification2() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespace,
			String childName, String prefixedName)
			throws SAXException {
		// A child from another namespace, with another name, or refused by allowChild gets null
		// back, and neither field changes.
		if(parser.isParentUri(namespace)) {
			if("ClrSysId".equals(childName) && parser.allowChild(0)) {
				BaseElement baseElement = new ClearingSystemIdentification2Choice();
				clrSysId = (ClearingSystemIdentification2Choice)baseElement;
				return baseElement;
			} else if("MmbId".equals(childName) && parser.allowChild(-1,1)) {
				BaseElement baseElement = new Max35Text();
				mmbId = (Max35Text)baseElement;
				return baseElement;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser)
			throws SAXException {
		// Index 1 is the one MmbId registers with allowChild, so this check concerns the member
		// identification.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "ClrSysId", clrSysId);
		writer.writeNamespacedElement(null, "MmbId", mmbId);
	}

}
