/*
 * Models the capabilities block of a point of interaction. Every child is optional, so the class
 * has no constructor with arguments and no mandatory check in endElement. Three children repeat
 * and are collected into lists, while OnLineCpblties and PrtLineWidth hold single values. Parsing
 * and writing both follow the same five-position child order.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * PointOfInteractionCapabilities1  <br>
 **/
public class PointOfInteractionCapabilities1 extends BaseElement  {

	private static final long serialVersionUID = 1L;
	/**
	 * Optional capabilities of the point of interaction to read card data.   
	 **/
	private List<CardDataReading1Code> cardRdngCpbltiess = new ArrayList<CardDataReading1Code>(0); 
	/**
	 * Live backing list, empty by default, with one entry per CardRdngCpblties element.
	 */
	public List<CardDataReading1Code> getCardRdngCpbltiess() { return cardRdngCpbltiess;	}
	
	/**
	 * Optional capabilities of the point of interaction to verify the cardholder.   
	 **/
	private List<CardholderVerificationCapability1Code> crdhldrVrfctnCpbltiess = new ArrayList<CardholderVerificationCapability1Code>(0); 
	/**
	 * Live backing list with one entry per CrdhldrVrfctnCpblties element.
	 */
	public List<CardholderVerificationCapability1Code> getCrdhldrVrfctnCpbltiess() { return crdhldrVrfctnCpbltiess;	}
	
	/**
	 * Optional on-line capability of the point of interaction.   
	 **/
	private OnLineCapability1Code onLineCpblties; 
	public OnLineCapability1Code getOnLineCpblties() { return onLineCpblties; } 
	public void setOnLineCpblties(final OnLineCapability1Code onLineCpblties) { this.onLineCpblties = onLineCpblties; }
	
	/**
	 * Optional display capabilities of the point of interaction.   
	 **/
	private List<DisplayCapabilities1> dispCpbltiess = new ArrayList<DisplayCapabilities1>(0); 
	/**
	 * Live backing list with one entry per DispCpblties element.
	 */
	public List<DisplayCapabilities1> getDispCpbltiess() { return dispCpbltiess;	}
	
	/**
	 * Optional printer capabilities of the point of interaction.   
	 **/
	private Max3NumericText prtLineWidth; 
	public Max3NumericText getPrtLineWidth() { return prtLineWidth; } 
	public void setPrtLineWidth(final Max3NumericText prtLineWidth) { this.prtLineWidth = prtLineWidth; }
	
	
	// --- CHILD ELEMENT FACTORY
	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		if (!parser.isParentUri(uri)) return null;
		// CardRdngCpblties is the only child checked with a single argument; the later children
		// pass -1 with their positions 1 to 4.
		if ("CardRdngCpblties".equals(localName) && parser.allowOrIsChild(0) ) {  								
			final CardDataReading1Code l = new CardDataReading1Code();  
			cardRdngCpbltiess.add(l);
			return l;
		} 	
		// Each accepted start tag appends a new code object instead of replacing one, so repeated
		// elements are all kept.
		if ("CrdhldrVrfctnCpblties".equals(localName) && parser.allowOrIsChild(-1,1) ) {  								
			final CardholderVerificationCapability1Code l = new CardholderVerificationCapability1Code();  
			crdhldrVrfctnCpbltiess.add(l);
			return l;
		} 	
		if ("OnLineCpblties".equals(localName) && parser.allowChild(-1,2) ) {  									
			onLineCpblties = new OnLineCapability1Code();  
			return onLineCpblties;
		} 	
		if ("DispCpblties".equals(localName) && parser.allowOrIsChild(-1,3) ) {  								
			final DisplayCapabilities1 l = new DisplayCapabilities1();  
			dispCpbltiess.add(l);
			return l;
		} 	
		// PrtLineWidth is the last position, 4; a later name at this point is rejected by
		// returning null.
		if ("PrtLineWidth".equals(localName) && parser.allowChild(-1,4) ) {  									
			prtLineWidth = new Max3NumericText();  
			return prtLineWidth;
		} 	
		return null;

	}
	
	
	// --- WRITE XML
	
	@Override
	protected void printValue(final XmlWriter writer) {
		// List fields write one element per entry, so an empty list produces nothing for that
		// name.
		writer.writeElements(null, "CardRdngCpblties", cardRdngCpbltiess);
		writer.writeElements(null, "CrdhldrVrfctnCpblties", crdhldrVrfctnCpbltiess);
		writer.writeNamespacedElement(null, "OnLineCpblties", onLineCpblties);
		writer.writeElements(null, "DispCpblties", dispCpbltiess);
		writer.writeNamespacedElement(null, "PrtLineWidth", prtLineWidth);
	}

}
