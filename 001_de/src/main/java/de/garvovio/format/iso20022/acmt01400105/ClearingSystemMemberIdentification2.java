/*
 * Holds the identification of a member within a clearing system: an optional clearing system
 * choice and a member id. While parsing, createChild builds each recognised child into its field,
 * and endElement asks the parser to check the mandatory part. printValue writes both children
 * back, ClrSysId first and then MmbId.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Information related to the identification of a member within a clearing system.
 *
 */
public class ClearingSystemMemberIdentification2 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private ClearingSystemIdentification2Choice clrSysId;
	private Max35Text mmbId;

	public ClearingSystemIdentification2Choice getClrSysId() {
		return clrSysId;
	}

	public void setClrSysId(ClearingSystemIdentification2Choice clrSysId) {
		this.clrSysId = clrSysId;
	}

	public Max35Text getMmbId() {
		return mmbId;
	}

	/**
	 * Constructor with all mandatory fields.
	 */
	public ClearingSystemMemberIdentification2(Max35Text mmbId) {
		this.mmbId = mmbId;
	}

	/**
	 * Constructor without mandatory fields.
	 */
	public ClearingSystemMemberIdentification2() {
	}

	/**
	 * Each recognised tag in the parent's namespace gets a fresh object, which is stored in its
	 * field and returned so the parser can fill it. ClrSysId is offered to allowChild with index 0
	 * and MmbId with -1 and 1. An unaccepted or unknown tag yields null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespace)) {
			if ("ClrSysId".equals(localName) && parser.allowChild(0))
				return clrSysId = new ClearingSystemIdentification2Choice();
			if ("MmbId".equals(localName) && parser.allowChild(-1, 1))
				return mmbId = new Max35Text();
		}

		return null;
	}

	/**
	 * Index 1 is the one createChild gives for MmbId, the child the constructor treats as
	 * mandatory.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "ClrSysId", clrSysId);
		out.writeNamespacedElement(null, "MmbId", mmbId);
	}
}
