package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Definition of unique and unambiguous means of communication between a network and an initiating party.  - See Acceptor Terminal to Acquirer. - See POI System Status Report.
 */
public class PointOfInteraction1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Identification of a terminal.
	 */
	public GenericIdentification32 getId() {
		return id;
	}

	/**
	 * Identification of a terminal.
	 */
	private GenericIdentification32 id;

	/**
	 * Name of the terminal software provider.
	 */
	public Max70Text getSysNm() {
		return sysNm;
	}

	/**
	 * Name of the terminal software provider.
	 */
	public void setSysNm(Max70Text value) {
		this.sysNm = value;
	}

	private Max70Text sysNm;

	/**
	 * Name of the terminal sub-system or of the terminal function group.
	 */
	public Max35Text getGrpId() {
		return grpId;
	}

	/**
	 * Name of the terminal sub-system or of the terminal function group.
	 */
	public void setGrpId(Max35Text value) {
		this.grpId = value;
	}

	private Max35Text grpId;

	/**
	 * Terminal capabilities, features or functions.
	 */
	public PointOfInteractionCapabilities1 getCpblties() {
		return cpblties;
	}

	/**
	 * Terminal capabilities, features or functions.
	 */
	public void setCpblties(PointOfInteractionCapabilities1 value) {
		this.cpblties = value;
	}

	private PointOfInteractionCapabilities1 cpblties;

	/**
	 *  	 * List of the components of a terminal system. 	 * Internal or external component of the system (usually a component provided for communicating with the Acceptor Terminal). 	 * List of specific components that  can be addressed for a transaction processing. 		 * Communication devices for which the file transfer property and the specification of the transfer protocol shall be provided. 		 * Optional component of the system and function group.
	 */
	public List<PointOfInteractionComponent1> getCmpnts() {
		return cmpnts;
	}

	private List<PointOfInteractionComponent1> cmpnts = new ArrayList<PointOfInteractionComponent1>(0);

	public PointOfInteraction1(GenericIdentification32 id) {
		this.id = id;
	}
	public PointOfInteraction1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser,
			String uri,
			String localName,
			String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(localName) && parser.allowChild(0)) {
				this.id = new GenericIdentification32();
				return this.id;
			}
			if ("SysNm".equals(localName) && parser.allowChild(1)) {
				this.sysNm = new Max70Text();
				return this.sysNm;
			}
			if ("GrpId".equals(localName) && parser.allowChild(0, 2)) {
				this.grpId = new Max35Text();
				return this.grpId;
			}
			if ("Cpblties".equals(localName) && parser.allowChild(0, 3)) {
				this.cpblties = new PointOfInteractionCapabilities1();
				return this.cpblties;
			}
			if ("Cmpnt".equals(localName) && parser.allowOrIsChild(0, 4)) {
				PointOfInteractionComponent1 el = new PointOfInteractionComponent1();
				this.cmpnts.add(el);
				return el;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", this.id);
		writer.writeNamespacedElement(null, "SysNm", this.sysNm);
		writer.writeNamespacedElement(null, "GrpId", this.grpId);
		writer.writeNamespacedElement(null, "Cpblties", this.cpblties);
		writer.writeElements(null, "Cmpnt", this.cmpnts);
	}
}
