/*
 * Models a single point-of-interaction component. The component type is the only mandatory child,
 * and it can be set only through the one-argument constructor or by parsing. createChild fills the
 * single-valued text fields and appends approval numbers to a list. endElement checks that the
 * type was present, and printValue writes everything in the parsing order.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * PointOfInteractionComponent1  <br>
 **/
public class PointOfInteractionComponent1 extends BaseElement  {

	private static final long serialVersionUID = 1L;
	/**
	 * Mandatory type of the component.   
	 **/
	private POIComponentType1Code pOICmpntTp; 
	/**
	 * No setter; the type comes from the constructor or from a parsed POICmpntTp element.
	 */
	public POIComponentType1Code getPOICmpntTp() { return pOICmpntTp; } 	
	
	/**
	 * Optional identification of the component's manufacturer.   
	 **/
	private Max35Text manfctrId; 
	public Max35Text getManfctrId() { return manfctrId; } 
	public void setManfctrId(final Max35Text manfctrId) { this.manfctrId = manfctrId; }
	
	/**
	 * Optional model name of the component.   
	 **/
	private Max35Text mdl; 
	public Max35Text getMdl() { return mdl; } 
	public void setMdl(final Max35Text mdl) { this.mdl = mdl; }
	
	/**
	 * Optional version number of the component.   
	 **/
	private Max16Text vrsnNb; 
	public Max16Text getVrsnNb() { return vrsnNb; } 
	public void setVrsnNb(final Max16Text vrsnNb) { this.vrsnNb = vrsnNb; }
	
	/**
	 * Optional serial number of the component.   
	 **/
	private Max35Text srlNb; 
	public Max35Text getSrlNb() { return srlNb; } 
	public void setSrlNb(final Max35Text srlNb) { this.srlNb = srlNb; }
	
	/**
	 * Optional approval number of the component.   
	 **/
	private List<Max70Text> apprvlNbs = new ArrayList<Max70Text>(0); 
	/**
	 * Returns the backing list itself, which starts empty; printValue emits one ApprvlNb element
	 * per entry.
	 */
	public List<Max70Text> getApprvlNbs() { return apprvlNbs;	}
	
	
	// --- CONSTRUCTORS
	public PointOfInteractionComponent1(final POIComponentType1Code pOICmpntTp) {
		this.pOICmpntTp= pOICmpntTp;
	}
	public PointOfInteractionComponent1() {
	}
	
	
	// --- CHILD ELEMENT FACTORY
	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		// A child whose namespace URI is not accepted as the parent's produces null.
		if (!parser.isParentUri(uri)) return null;
		// Positions run from POICmpntTp at 0 to ApprvlNb at 5, the same sequence printValue
		// writes.
		if ("POICmpntTp".equals(localName) && parser.allowChild(0) ) {  									
			pOICmpntTp = new POIComponentType1Code();  
			return pOICmpntTp;
		} 	
		if ("ManfctrId".equals(localName) && parser.allowChild(1) ) {  									
			manfctrId = new Max35Text();  
			return manfctrId;
		} 	
		if ("Mdl".equals(localName) && parser.allowChild(0,2) ) {  									
			mdl = new Max35Text();  
			return mdl;
		} 	
		if ("VrsnNb".equals(localName) && parser.allowChild(0,3) ) {  									
			vrsnNb = new Max16Text();  
			return vrsnNb;
		} 	
		if ("SrlNb".equals(localName) && parser.allowChild(0,4) ) {  									
			srlNb = new Max35Text();  
			return srlNb;
		} 	
		// ApprvlNb uses allowOrIsChild and adds a new Max70Text per start tag, so several approval
		// numbers can appear in a row.
		if ("ApprvlNb".equals(localName) && parser.allowOrIsChild(0,5) ) {  								
			final Max70Text l = new Max70Text();  
			apprvlNbs.add(l);
			return l;
		} 	
		// Unknown or disallowed names give null.
		return null;

	}
	
	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
	    // Index 0 is the POICmpntTp position, the only mandatory child.
	    parser.checkLastMandatory(0);
	}

	
	// --- WRITE XML
	
	@Override
	protected void printValue(final XmlWriter writer) {
		// Write order must stay aligned with the createChild positions.
		writer.writeNamespacedElement(null, "POICmpntTp", pOICmpntTp);
		writer.writeNamespacedElement(null, "ManfctrId", manfctrId);
		writer.writeNamespacedElement(null, "Mdl", mdl);
		writer.writeNamespacedElement(null, "VrsnNb", vrsnNb);
		writer.writeNamespacedElement(null, "SrlNb", srlNb);
		writer.writeElements(null, "ApprvlNb", apprvlNbs);
	}

}
