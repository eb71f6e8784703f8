package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Terminal capabilities, features or functions.
 */
public class PointOfInteractionCapabilities1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * List of the terminal card reader capabilities.
	 */
	public List<CardDataReading1Code> getCardRdngCpbltiess() {
		return cardRdngCpbltiess;
	}

	private List<CardDataReading1Code> cardRdngCpbltiess = new ArrayList<CardDataReading1Code>(0);

	/**
	 * List of the terminal methods used for performing the Cardholder VerificationCapability.
	 */
	public List<CardholderVerificationCapability1Code> getCrdhldrVrfctnCpbltiess() {
		return crdhldrVrfctnCpbltiess;
	}

	private List<CardholderVerificationCapability1Code> crdhldrVrfctnCpbltiess = new ArrayList<CardholderVerificationCapability1Code>(0);

	/**
	 * Communication mode for an online request.
	 */
	public OnLineCapability1Code getOnLineCpblties() {
		return onLineCpblties;
	}

	/**
	 * Communication mode for an online request.
	 */
	public void setOnLineCpblties(OnLineCapability1Code value) {
		this.onLineCpblties = value;
	}

	private OnLineCapability1Code onLineCpblties;

	/**
	 * List of the terminal display functionalities.
	 */
	public List<DisplayCapabilities1> getDispCpbltiess() {
		return dispCpbltiess;
	}

	private List<DisplayCapabilities1> dispCpbltiess = new ArrayList<DisplayCapabilities1>(0);

	/**
	 * Maximum character width of a single line printed by the Acceptor Terminal.
	 */
	public Max3NumericText getPrtLineWidth() {
		return prtLineWidth;
	}

	/**
	 * Maximum character width of a single line printed by the Acceptor Terminal.
	 */
	public void setPrtLineWidth(Max3NumericText value) {
		this.prtLineWidth = value;
	}

	private Max3NumericText prtLineWidth;

	public PointOfInteractionCapabilities1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser,
			String uri,
			String localName,
			String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("CardRdngCpblties".equals(localName) && parser.allowOrIsChild(0)) {
				CardDataReading1Code el = new CardDataReading1Code();
				this.cardRdngCpbltiess.add(el);
				return el;
			}
			if ("CrdhldrVrfctnCpblties".equals(localName) && parser.allowOrIsChild(-1, 1)) {
				CardholderVerificationCapability1Code el = new CardholderVerificationCapability1Code();
				this.crdhldrVrfctnCpbltiess.add(el);
				return el;
			}
			if ("OnLineCpblties".equals(localName) && parser.allowChild(-1, 2)) {
				this.onLineCpblties = new OnLineCapability1Code();
				return this.onLineCpblties;
			}
			if ("DispCpblties".equals(localName) && parser.allowOrIsChild(-1, 3)) {
				DisplayCapabilities1 el = new DisplayCapabilities1();
				this.dispCpbltiess.add(el);
				return el;
			}
			if ("PrtLineWidth".equals(localName) && parser.allowChild(-1, 4)) {
				this.prtLineWidth = new Max3NumericText();
				return this.prtLineWidth;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeElements(null, "CardRdngCpblties", this.cardRdngCpbltiess);
		writer.writeElements(null, "CrdhldrVrfctnCpblties", this.crdhldrVrfctnCpbltiess);
		writer.writeNamespacedElement(null, "OnLineCpblties", this.onLineCpblties);
		writer.writeElements(null, "DispCpblties", this.dispCpbltiess);
		writer.writeNamespacedElement(null, "PrtLineWidth", this.prtLineWidth);
	}
}
