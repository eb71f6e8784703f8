package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * List of terminal components that can fulfil specific steps of the exchange of information with the system or the network.
 */
public class PointOfInteractionComponent1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Category of the component, such as terminal management component, card reader, PIN pad, electronic journal, cryptographic device.
	 */
	public POIComponentType1Code getPOICmpntTp() {
		return pOICmpntTp;
	}

	private POIComponentType1Code pOICmpntTp;

	/**
	 * Manufacturer of the component.
	 */
	public Max35Text getManfctrId() {
		return manfctrId;
	}

	/**
	 * Manufacturer of the component.
	 */
	public void setManfctrId(Max35Text value) {
		this.manfctrId = value;
	}

	private Max35Text manfctrId;

	/**
	 * Model or trade name given by the manufacturer to the component.
	 */
	public Max35Text getMdl() {
		return mdl;
	}

	/**
	 * Model or trade name given by the manufacturer to the component.
	 */
	public void setMdl(Max35Text value) {
		this.mdl = value;
	}

	private Max35Text mdl;

	/**
	 * Version of the component.
	 */
	public Max16Text getVrsnNb() {
		return vrsnNb;
	}

	/**
	 * Version of the component.
	 */
	public void setVrsnNb(Max16Text value) {
		this.vrsnNb = value;
	}

	private Max16Text vrsnNb;

	/**
	 * Serial number of the component.
	 */
	public Max35Text getSrlNb() {
		return srlNb;
	}

	/**
	 * Serial number of the component.
	 */
	public void setSrlNb(Max35Text value) {
		this.srlNb = value;
	}

	private Max35Text srlNb;

	/**
	 * List of application numbers related to the approval of the component.
	 */
	public List<Max70Text> getApprvlNbs() {
		return apprvlNbs;
	}

	private List<Max70Text> apprvlNbs = new ArrayList<Max70Text>(0);

	public PointOfInteractionComponent1(POIComponentType1Code pOICmpntTp) {
		this.pOICmpntTp = pOICmpntTp;
	}
	public PointOfInteractionComponent1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser,
			String uri,
			String localName,
			String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("POICmpntTp".equals(localName) && parser.allowChild(0)) {
				this.pOICmpntTp = new POIComponentType1Code();
				return this.pOICmpntTp;
			}
			if ("ManfctrId".equals(localName) && parser.allowChild(1)) {
				this.manfctrId = new Max35Text();
				return this.manfctrId;
			}
			if ("Mdl".equals(localName) && parser.allowChild(0, 2)) {
				this.mdl = new Max35Text();
				return this.mdl;
			}
			if ("VrsnNb".equals(localName) && parser.allowChild(0, 3)) {
				this.vrsnNb = new Max16Text();
				return this.vrsnNb;
			}
			if ("SrlNb".equals(localName) && parser.allowChild(0, 4)) {
				this.srlNb = new Max35Text();
				return this.srlNb;
			}
			if ("ApprvlNb".equals(localName) && parser.allowOrIsChild(0, 5)) {
				Max70Text el = new Max70Text();
				this.apprvlNbs.add(el);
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
		writer.writeNamespacedElement(null, "POICmpntTp", this.pOICmpntTp);
		writer.writeNamespacedElement(null, "ManfctrId", this.manfctrId);
		writer.writeNamespacedElement(null, "Mdl", this.mdl);
		writer.writeNamespacedElement(null, "VrsnNb", this.vrsnNb);
		writer.writeNamespacedElement(null, "SrlNb", this.srlNb);
		writer.writeElements(null, "ApprvlNb", this.apprvlNbs);
	}
}
