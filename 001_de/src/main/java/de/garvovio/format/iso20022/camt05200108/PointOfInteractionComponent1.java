package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Characteristics of the Point of Interaction component.
 */
public class PointOfInteractionComponent1 extends BaseElement {

	private static final long serialVersionUID = 1L;
	/**
	 *  Type of Point of Interaction component.<br>
	 *  XML: {@code <POICmpntTp>}<br>
	 *  Required
	 */
	private POIComponentType1Code pOICmpntTp;
	/**
	 *  Manufacturer of the Point of Interaction component.<br>
	 *  XML: {@code <ManfctrId>}<br>
	 *  Optional
	 */
	private Max35Text manfctrId;
	/**
	 *  Model of the Point of Interaction component.<br>
	 *  XML: {@code <Mdl>}<br>
	 *  Optional
	 */
	private Max35Text mdl;
	/**
	 *  Version number of the Point of Interaction component.<br>
	 *  XML: {@code <VrsnNb>}<br>
	 *  Optional
	 */
	private Max16Text vrsnNb;
	/**
	 *  Serial number of the Point of Interaction component.<br>
	 *  XML: {@code <SrlNb>}<br>
	 *  Optional
	 */
	private Max35Text srlNb;
	/**
	 *  Approval number(s) of the Point of Interaction component.
	 */
	private List<Max70Text> apprvlNbs = new ArrayList<Max70Text>(0);


	/**
	 *  Type of Point of Interaction component.<br>
	 *  XML: {@code <POICmpntTp>}<br>
	 *  Required
	 */
	public POIComponentType1Code getPOICmpntTp() {
		return pOICmpntTp;
	}

	/**
	 *  Manufacturer of the Point of Interaction component.<br>
	 *  XML: {@code <ManfctrId>}<br>
	 *  Optional
	 */
	public Max35Text getManfctrId() {
		return manfctrId;
	}

	/**
	 *  Manufacturer of the Point of Interaction component.<br>
	 *  XML: {@code <ManfctrId>}<br>
	 *  Optional
	 */
	public void setManfctrId(Max35Text manfctrId) {
		this.manfctrId = manfctrId;
	}

	/**
	 *  Model of the Point of Interaction component.<br>
	 *  XML: {@code <Mdl>}<br>
	 *  Optional
	 */
	public Max35Text getMdl() {
		return mdl;
	}

	/**
	 *  Model of the Point of Interaction component.<br>
	 *  XML: {@code <Mdl>}<br>
	 *  Optional
	 */
	public void setMdl(Max35Text mdl) {
		this.mdl = mdl;
	}

	/**
	 *  Version number of the Point of Interaction component.<br>
	 *  XML: {@code <VrsnNb>}<br>
	 *  Optional
	 */
	public Max16Text getVrsnNb() {
		return vrsnNb;
	}

	/**
	 *  Version number of the Point of Interaction component.<br>
	 *  XML: {@code <VrsnNb>}<br>
	 *  Optional
	 */
	public void setVrsnNb(Max16Text vrsnNb) {
		this.vrsnNb = vrsnNb;
	}

	/**
	 *  Serial number of the Point of Interaction component.<br>
	 *  XML: {@code <SrlNb>}<br>
	 *  Optional
	 */
	public Max35Text getSrlNb() {
		return srlNb;
	}

	/**
	 *  Serial number of the Point of Interaction component.<br>
	 *  XML: {@code <SrlNb>}<br>
	 *  Optional
	 */
	public void setSrlNb(Max35Text srlNb) {
		this.srlNb = srlNb;
	}

	/**
	 *  Approval number(s) of the Point of Interaction component.
	 */
	public List<Max70Text> getApprvlNbs() {
		return apprvlNbs;
	}


	/**
	 * POICmpntTp is the only required child and has no setter, so it is filled here or while
	 * parsing.
	 */
	public PointOfInteractionComponent1(POIComponentType1Code pOICmpntTp) {
		this.pOICmpntTp = pOICmpntTp;
	}



	public PointOfInteractionComponent1() {
	}

	/**
	 * Positions follow printValue order: POICmpntTp 0, ManfctrId 1, Mdl 2, VrsnNb 3, SrlNb 4,
	 * ApprvlNb 5. In the two-argument calls the leading 0 is the position of POICmpntTp, the
	 * latest required child before them. ManfctrId uses the one-argument form because it directly
	 * follows POICmpntTp. Moving a child means changing its number here, in checkLastMandatory and
	 * in printValue.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("POICmpntTp".equals(name) && parser.allowChild(0)) {
				pOICmpntTp = new POIComponentType1Code();
				return pOICmpntTp;
			}
			if ("ManfctrId".equals(name) && parser.allowChild(1)) {
				manfctrId = new Max35Text();
				return manfctrId;
			}
			if ("Mdl".equals(name) && parser.allowChild(0, 2)) {
				mdl = new Max35Text();
				return mdl;
			}
			if ("VrsnNb".equals(name) && parser.allowChild(0, 3)) {
				vrsnNb = new Max16Text();
				return vrsnNb;
			}
			if ("SrlNb".equals(name) && parser.allowChild(0, 4)) {
				srlNb = new Max35Text();
				return srlNb;
			}
			// ApprvlNb may repeat, so each occurrence is appended to apprvlNbs. The list stays
			// empty when none is read.
			if ("ApprvlNb".equals(name) && parser.allowOrIsChild(0, 5)) {
				Max70Text apprvlNb = new Max70Text();
				apprvlNbs.add(apprvlNb);
				return apprvlNb;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 0 is the position of POICmpntTp, the last required child in the sequence.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "POICmpntTp", pOICmpntTp);
		writer.writeNamespacedElement(null, "ManfctrId", manfctrId);
		writer.writeNamespacedElement(null, "Mdl", mdl);
		writer.writeNamespacedElement(null, "VrsnNb", vrsnNb);
		writer.writeNamespacedElement(null, "SrlNb", srlNb);
		writer.writeElements(null, "ApprvlNb", apprvlNbs);
	}

}
