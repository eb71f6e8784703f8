package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Provides parameters for controling the handling of the case. 
 *
 */
public class ControlData1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Number of individual items in a set.
	 */
	private Max15NumericText nbOfTxs;

	/**
	 * Control sum of the set of items.
	 */
	private DecimalNumber ctrlSum;

	/**
	 * Number of individual items in a set.
	 */
	public Max15NumericText getNbOfTxs() {
		return nbOfTxs;
	}

	/**
	 * Control sum of the set of items.
	 */
	public DecimalNumber getCtrlSum() {
		return ctrlSum;
	}

	/**
	 * Control sum of the set of items.
	 */
	public void setCtrlSum(DecimalNumber ctrlSum) {
		// A parsed DecimalNumber is limited to 17 fraction and 18 total digits in its own
		// endElement.
		this.ctrlSum = ctrlSum;
	}
	
	/**
	 * 
	 * @param nbOfTxs "Number of individual items in a set."
	 */
	public ControlData1(Max15NumericText nbOfTxs) {
		// nbOfTxs has no setter, so outside parsing only this constructor sets it.
		this.nbOfTxs = nbOfTxs;
	}

	public ControlData1() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// NbOfTxs at index 0 and CtrlSum at index 1 match the order printValue writes them.
			if("NbOfTxs".equals(localName) && parser.allowChild(0)) {
				return nbOfTxs = new Max15NumericText();
			}
			if("CtrlSum".equals(localName) && parser.allowChild(1)) {
				return ctrlSum = new DecimalNumber();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 is NbOfTxs, the element the constructor takes. CtrlSum, at index 1, has a setter
		// instead.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "NbOfTxs", nbOfTxs);
		writer.writeNamespacedElement(null, "CtrlSum", ctrlSum);
	}
}
