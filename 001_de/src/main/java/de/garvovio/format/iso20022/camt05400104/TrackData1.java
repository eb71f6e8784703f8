package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * <p>Java class for TrackData1 complex type.
 * 
 * <p>The following schema fragment specifies the expected content
 * contained within this class.
 * 
 * <pre>
 * &lt;complexType name="TrackData1">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="TrckNb" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}Exact1NumericText" minOccurs="0"/>
 *         &lt;element name="TrckVal" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}Max140Text"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
public class TrackData1 extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	private Exact1NumericText trckNb;
	/**
	 * TrckVal is mandatory in the schema and has no setter. Only the one-argument constructor or
	 * parsing sets it.
	 */
	private Max140Text trckVal;
	/**
	 * Gets the value of the trckNb property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Exact1NumericText }
	 *     
	 */
	public Exact1NumericText getTrckNb() {
		return trckNb;
	}
	/**
	 * Sets the value of the trckNb property.
	 * 
	 * @param trckNb
	 *     allowed object is
	 *     {@link Exact1NumericText }
	 *     
	 */
	public void setTrckNb(Exact1NumericText trckNb) {
		this.trckNb = trckNb;
	}
	/**
	 * Gets the value of the trckVal property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Max140Text }
	 *     
	 */
	public Max140Text getTrckVal() {
		return trckVal;
	}
	public TrackData1(Max140Text trckVal) {
		this.trckVal = trckVal;
	}
	/**
	 * Leaves trckVal null until a TrckVal child is parsed.
	 */
	public TrackData1() {
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)){
			// Positions in the sequence are TrckNb 0 and TrckVal 1. The 1 in endElement refers to
			// the same position.
			if("TrckNb".equals(localName) && parser.allowChild(0)){
				return trckNb=new Exact1NumericText();
			}
			if("TrckVal".equals(localName) && parser.allowChild(-1,1)){
				return trckVal=new Max140Text();
			}
		}

		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is the position of TrckVal, the mandatory element.
		parser.checkLastMandatory(1);
	}
	@Override
	protected void printValue(XmlWriter out) {
		// Written in schema order: the optional TrckNb comes before TrckVal.
		out.writeNamespacedElement(null,"TrckNb",trckNb);
		out.writeNamespacedElement(null,"TrckVal",trckVal);
	}
	
}
