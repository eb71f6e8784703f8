package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * 
 * Number and value of a track.
 * 
 */
public class TrackData1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private Exact1NumericText trckNb;
	/**
	 * TrckVal has no setter; it is set only by the constructor or by parsing.
	 */
	private Max140Text trckVal;

	/**
	 * Number of the track data.
	 */
	public Exact1NumericText getTrckNb() {
		return trckNb;
	}

	/**
	 * Number of the track data.
	 */
	public void setTrckNb(Exact1NumericText value) {
		this.trckNb = value;
	}

	/**
	 * Details of a specified track.
	 */
	public Max140Text getTrckVal() {
		return trckVal;
	}

	/**
	 * Creates the track data with the mandatory track value.
	 */
	public TrackData1(Max140Text trckVal) {
		this.trckVal = trckVal;
	}
	
	/**
	 * Leaves trckVal null until parsing supplies the TrckVal element.
	 */
	public TrackData1() {
	}

	protected BaseElement createChild(ElementParser parser, String uri, String tag, String qname)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("TrckNb".equals(tag)) {
				if (!parser.allowChild(0)) return null;
				trckNb = new Exact1NumericText();
				return trckNb;
			}
			if ("TrckVal".equals(tag)) {
				if (!parser.allowChild(-1,1)) return null;
				trckVal = new Max140Text();
				return trckVal;
			}
		}
		return null;
	}

	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is TrckVal's position in createChild, so TrckVal is the last mandatory child
		// checked, while TrckNb may be absent.
		parser.checkLastMandatory(1);
	}
	
	protected void printValue(XmlWriter printer) {
		printer.writeNamespacedElement(null,"TrckNb",trckNb);
		printer.writeNamespacedElement(null,"TrckVal",trckVal);
	}	
}
