package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Generic information on the Point of Interaction [POI].
 */
public class PointOfInteraction1 extends BaseElement {

	private static final long serialVersionUID = 1L;
	/**
	 *  Generic identification of the Point of Interaction.<br>
	 *  XML: {@code <Id>}<br>
	 *  Required
	 */
	private GenericIdentification32 id;
	/**
	 *  Name of the Point of Interaction management system.<br>
	 *  XML: {@code <SysNm>}<br>
	 *  Optional
	 */
	private Max70Text sysNm;
	/**
	 *  Group to which the Point of Interaction belongs.<br>
	 *  XML: {@code <GrpId>}<br>
	 *  Optional
	 */
	private Max35Text grpId;
	/**
	 *  Capabilities of the Point of Interaction.<br>
	 *  XML: {@code <Cpblties>}<br>
	 *  Optional
	 */
	private PointOfInteractionCapabilities1 cpblties;
	/**
	 *  Characteristics of the Point of Interaction components.
	 */
	private List<PointOfInteractionComponent1> cmpnts = new ArrayList<PointOfInteractionComponent1>(0);


	/**
	 *  Generic identification of the Point of Interaction.<br>
	 *  XML: {@code <Id>}<br>
	 *  Required
	 */
	public GenericIdentification32 getId() {
		return id;
	}

	/**
	 *  Name of the Point of Interaction management system.<br>
	 *  XML: {@code <SysNm>}<br>
	 *  Optional
	 */
	public Max70Text getSysNm() {
		return sysNm;
	}

	/**
	 *  Name of the Point of Interaction management system.<br>
	 *  XML: {@code <SysNm>}<br>
	 *  Optional
	 */
	public void setSysNm(Max70Text sysNm) {
		this.sysNm = sysNm;
	}

	/**
	 *  Group to which the Point of Interaction belongs.<br>
	 *  XML: {@code <GrpId>}<br>
	 *  Optional
	 */
	public Max35Text getGrpId() {
		return grpId;
	}

	/**
	 *  Group to which the Point of Interaction belongs.<br>
	 *  XML: {@code <GrpId>}<br>
	 *  Optional
	 */
	public void setGrpId(Max35Text grpId) {
		this.grpId = grpId;
	}

	/**
	 *  Capabilities of the Point of Interaction.<br>
	 *  XML: {@code <Cpblties>}<br>
	 *  Optional
	 */
	public PointOfInteractionCapabilities1 getCpblties() {
		return cpblties;
	}

	/**
	 *  Capabilities of the Point of Interaction.<br>
	 *  XML: {@code <Cpblties>}<br>
	 *  Optional
	 */
	public void setCpblties(PointOfInteractionCapabilities1 cpblties) {
		this.cpblties = cpblties;
	}

	/**
	 *  Characteristics of the Point of Interaction components.
	 */
	public List<PointOfInteractionComponent1> getCmpnts() {
		return cmpnts;
	}


	/**
	 * Id is the only required child and has no setter; it is set here or while parsing.
	 */
	public PointOfInteraction1(GenericIdentification32 id) {
		this.id = id;
	}



	public PointOfInteraction1() {
	}

	/**
	 * Positions follow printValue order: Id 0, SysNm 1, GrpId 2, Cpblties 3, Cmpnt 4. The leading
	 * 0 in the two-argument calls is Id's position, the latest required child before those
	 * elements. SysNm uses the one-argument form because it directly follows Id.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(name) && parser.allowChild(0)) {
				id = new GenericIdentification32();
				return id;
			}
			if ("SysNm".equals(name) && parser.allowChild(1)) {
				sysNm = new Max70Text();
				return sysNm;
			}
			if ("GrpId".equals(name) && parser.allowChild(0, 2)) {
				grpId = new Max35Text();
				return grpId;
			}
			if ("Cpblties".equals(name) && parser.allowChild(0, 3)) {
				cpblties = new PointOfInteractionCapabilities1();
				return cpblties;
			}
			// Cmpnt may repeat; each occurrence appends to cmpnts, which stays empty if none is
			// read.
			if ("Cmpnt".equals(name) && parser.allowOrIsChild(0, 4)) {
				PointOfInteractionComponent1 cmpnt = new PointOfInteractionComponent1();
				cmpnts.add(cmpnt);
				return cmpnt;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 0 is Id's position, the last required child.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "SysNm", sysNm);
		writer.writeNamespacedElement(null, "GrpId", grpId);
		writer.writeNamespacedElement(null, "Cpblties", cpblties);
		writer.writeElements(null, "Cmpnt", cmpnts);
	}

}
