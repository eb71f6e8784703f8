package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Capabilities of the Point of Interaction.
 */
public class PointOfInteractionCapabilities1 extends BaseElement {

	/**
	 * Every child here is optional, so there is no constructor with arguments and no endElement
	 * check for a required child.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 *  Capabilities of the Point of Interaction to read card data.
	 */
	private List<CardDataReading1Code> cardRdngCpbltiess = new ArrayList<CardDataReading1Code>(0);
	/**
	 *  Capabilities of the Point of Interaction to verify the cardholder.
	 */
	private List<CardholderVerificationCapability1Code> crdhldrVrfctnCpbltiess = new ArrayList<CardholderVerificationCapability1Code>(0);
	/**
	 *  Capabilities of the Point of Interaction to conduct an on-line transaction.<br>
	 *  XML: {@code <OnLineCpblties>}<br>
	 *  Optional
	 */
	private OnLineCapability1Code onLineCpblties;
	/**
	 *  Describes the display capabilities of the Point of Interaction.
	 */
	private List<DisplayCapabilities1> dispCpbltiess = new ArrayList<DisplayCapabilities1>(0);
	/**
	 *  Capabilities of the Point of Interaction to print.<br>
	 *  XML: {@code <PrtLineWidth>}<br>
	 *  Optional
	 */
	private Max3NumericText prtLineWidth;


	/**
	 *  Capabilities of the Point of Interaction to read card data.
	 */
	public List<CardDataReading1Code> getCardRdngCpbltiess() {
		return cardRdngCpbltiess;
	}

	/**
	 *  Capabilities of the Point of Interaction to verify the cardholder.
	 */
	public List<CardholderVerificationCapability1Code> getCrdhldrVrfctnCpbltiess() {
		return crdhldrVrfctnCpbltiess;
	}

	/**
	 *  Capabilities of the Point of Interaction to conduct an on-line transaction.<br>
	 *  XML: {@code <OnLineCpblties>}<br>
	 *  Optional
	 */
	public OnLineCapability1Code getOnLineCpblties() {
		return onLineCpblties;
	}

	/**
	 *  Capabilities of the Point of Interaction to conduct an on-line transaction.<br>
	 *  XML: {@code <OnLineCpblties>}<br>
	 *  Optional
	 */
	public void setOnLineCpblties(OnLineCapability1Code onLineCpblties) {
		this.onLineCpblties = onLineCpblties;
	}

	/**
	 *  Describes the display capabilities of the Point of Interaction.
	 */
	public List<DisplayCapabilities1> getDispCpbltiess() {
		return dispCpbltiess;
	}

	/**
	 *  Capabilities of the Point of Interaction to print.<br>
	 *  XML: {@code <PrtLineWidth>}<br>
	 *  Optional
	 */
	public Max3NumericText getPrtLineWidth() {
		return prtLineWidth;
	}

	/**
	 *  Capabilities of the Point of Interaction to print.<br>
	 *  XML: {@code <PrtLineWidth>}<br>
	 *  Optional
	 */
	public void setPrtLineWidth(Max3NumericText prtLineWidth) {
		this.prtLineWidth = prtLineWidth;
	}



	/**
	 * Positions follow printValue order: CardRdngCpblties 0, CrdhldrVrfctnCpblties 1,
	 * OnLineCpblties 2, DispCpblties 3, PrtLineWidth 4. The first argument is -1 because no
	 * required child precedes any of them. Classes with a required child pass that child's
	 * position there instead.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Three of the five children repeat: CardRdngCpblties, CrdhldrVrfctnCpblties and
			// DispCpblties. Each occurrence appends a new entry, and a list left empty means no
			// such element was read.
			if ("CardRdngCpblties".equals(name) && parser.allowOrIsChild(0)) {
				CardDataReading1Code cardRdngCpblties = new CardDataReading1Code();
				cardRdngCpbltiess.add(cardRdngCpblties);
				return cardRdngCpblties;
			}
			if ("CrdhldrVrfctnCpblties".equals(name) && parser.allowOrIsChild(-1, 1)) {
				CardholderVerificationCapability1Code crdhldrVrfctnCpblties = new CardholderVerificationCapability1Code();
				crdhldrVrfctnCpbltiess.add(crdhldrVrfctnCpblties);
				return crdhldrVrfctnCpblties;
			}
			// OnLineCpblties and PrtLineWidth are single values, so they use allowChild and
			// overwrite their field instead of appending.
			if ("OnLineCpblties".equals(name) && parser.allowChild(-1, 2)) {
				onLineCpblties = new OnLineCapability1Code();
				return onLineCpblties;
			}
			if ("DispCpblties".equals(name) && parser.allowOrIsChild(-1, 3)) {
				DisplayCapabilities1 dispCpblties = new DisplayCapabilities1();
				dispCpbltiess.add(dispCpblties);
				return dispCpblties;
			}
			if ("PrtLineWidth".equals(name) && parser.allowChild(-1, 4)) {
				prtLineWidth = new Max3NumericText();
				return prtLineWidth;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeElements(null, "CardRdngCpblties", cardRdngCpbltiess);
		writer.writeElements(null, "CrdhldrVrfctnCpblties", crdhldrVrfctnCpbltiess);
		writer.writeNamespacedElement(null, "OnLineCpblties", onLineCpblties);
		writer.writeElements(null, "DispCpblties", dispCpbltiess);
		writer.writeNamespacedElement(null, "PrtLineWidth", prtLineWidth);
	}

}
