/*
 * Models a point-of-interaction XML element. createChild turns each recognised child into a typed
 * field, or appends it to the Cmpnt list. endElement requires the Id child, and printValue
 * serialises the fields in schema order. Id can be set only through the one-argument constructor
 * or by parsing.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * PointOfInteraction1  <br>
 **/
public class PointOfInteraction1 extends BaseElement  {

	private static final long serialVersionUID = 1L;
	/**
	 * Mandatory identification of the POI terminal.   
	 **/
	private GenericIdentification32 id; 
	/**
	 * No setter; Id is filled by the constructor or when an Id element is parsed.
	 */
	public GenericIdentification32 getId() { return id; } 	
	
	/**
	 * Optional name of the system used at the POI terminal.   
	 **/
	private Max70Text sysNm; 
	public Max70Text getSysNm() { return sysNm; } 
	public void setSysNm(final Max70Text sysNm) { this.sysNm = sysNm; }
	
	/**
	 * Optional identification of the POI group to which the POI belongs.   
	 **/
	private Max35Text grpId; 
	public Max35Text getGrpId() { return grpId; } 
	public void setGrpId(final Max35Text grpId) { this.grpId = grpId; }
	
	/**
	 * Optional capabilities of the point of interaction.   
	 **/
	private PointOfInteractionCapabilities1 cpblties; 
	public PointOfInteractionCapabilities1 getCpblties() { return cpblties; } 
	public void setCpblties(final PointOfInteractionCapabilities1 cpblties) { this.cpblties = cpblties; }
	
	/**
	 * POI component in use by the POI terminal.   
	 **/
	private List<PointOfInteractionComponent1> cmpnts = new ArrayList<PointOfInteractionComponent1>(0); 
	/**
	 * Returns the backing list itself, which starts empty; callers add components to it directly.
	 */
	public List<PointOfInteractionComponent1> getCmpnts() { return cmpnts;	}
	
	
	// --- CONSTRUCTORS
	public PointOfInteraction1(final GenericIdentification32 id) {
		this.id= id;
	}
	public PointOfInteraction1() {
	}
	
	
	// --- CHILD ELEMENT FACTORY
	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		// Children whose namespace URI the parser does not accept as the parent's are ignored by
		// returning null.
		if (!parser.isParentUri(uri)) return null;
		// The positional arguments run from Id at 0 to Cmpnt at 4, matching the write order in
		// printValue.
		if ("Id".equals(localName) && parser.allowChild(0) ) {  									
			id = new GenericIdentification32();  
			return id;
		} 	
		if ("SysNm".equals(localName) && parser.allowChild(1) ) {  									
			sysNm = new Max70Text();  
			return sysNm;
		} 	
		if ("GrpId".equals(localName) && parser.allowChild(0,2) ) {  									
			grpId = new Max35Text();  
			return grpId;
		} 	
		if ("Cpblties".equals(localName) && parser.allowChild(0,3) ) {  									
			cpblties = new PointOfInteractionCapabilities1();  
			return cpblties;
		} 	
		// Each accepted Cmpnt start tag appends a new component, so repeated Cmpnt elements build
		// up the list in document order.
		if ("Cmpnt".equals(localName) && parser.allowOrIsChild(0,4) ) {  								
			final PointOfInteractionComponent1 l = new PointOfInteractionComponent1();  
			cmpnts.add(l);
			return l;
		} 	
		return null;

	}
	
	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
	    // Index 0 is the Id position, the only child documented as mandatory here.
	    parser.checkLastMandatory(0);
	}

	
	// --- WRITE XML
	
	@Override
	protected void printValue(final XmlWriter writer) {
		// Order must match the createChild indices so that the written XML keeps the sequence the
		// parser expects.
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "SysNm", sysNm);
		writer.writeNamespacedElement(null, "GrpId", grpId);
		writer.writeNamespacedElement(null, "Cpblties", cpblties);
		writer.writeElements(null, "Cmpnt", cmpnts);
	}

}
