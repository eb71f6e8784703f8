package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * PostalAddress6  <br>
 **/
public class PostalAddress6 extends BaseElement  {

	/**
	 * Every child is optional. There is no endElement override checking a mandatory element and no
	 * constructor with arguments.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Optional address type. 
	 **/
	private AddressType2Code adrTp; 
	public AddressType2Code getAdrTp() { return adrTp; } 
	public void setAdrTp(final AddressType2Code adrTp) { this.adrTp = adrTp; }
	
	/**
	 * Optional identification of a division of a large organisation or building.   
	 **/
	private Max70Text dept; 
	public Max70Text getDept() { return dept; } 
	public void setDept(final Max70Text dept) { this.dept = dept; }
	
	/**
	 * Optional identification of a sub-division of a large organisation or building.   
	 **/
	private Max70Text subDept; 
	public Max70Text getSubDept() { return subDept; } 
	public void setSubDept(final Max70Text subDept) { this.subDept = subDept; }
	
	/**
	 * Optional name of a street or thoroughfare.   
	 **/
	private Max70Text strtNm; 
	public Max70Text getStrtNm() { return strtNm; } 
	public void setStrtNm(final Max70Text strtNm) { this.strtNm = strtNm; }
	
	/**
	 * Optional number that identifies the position of a building on a street.   
	 **/
	private Max16Text bldgNb; 
	public Max16Text getBldgNb() { return bldgNb; } 
	public void setBldgNb(final Max16Text bldgNb) { this.bldgNb = bldgNb; }
	
	/**
	 * Optional identifier consisting of a group of letters and/or numbers that is added to a postal address to assist the sorting of mail.   
	 **/
	private Max16Text pstCd; 
	public Max16Text getPstCd() { return pstCd; } 
	public void setPstCd(final Max16Text pstCd) { this.pstCd = pstCd; }
	
	/**
	 * Optional name of a built-up area, with defined boundaries, and a local government.   
	 **/
	private Max35Text twnNm; 
	public Max35Text getTwnNm() { return twnNm; } 
	public void setTwnNm(final Max35Text twnNm) { this.twnNm = twnNm; }
	
	/**
	 * Optional subdivision of a country such as state, region, county.   
	 **/
	private Max35Text ctrySubDvsn; 
	public Max35Text getCtrySubDvsn() { return ctrySubDvsn; } 
	public void setCtrySubDvsn(final Max35Text ctrySubDvsn) { this.ctrySubDvsn = ctrySubDvsn; }
	
	/**
	 * Optional nation with its own government.   
	 **/
	private CountryCode ctry; 
	public CountryCode getCtry() { return ctry; } 
	public void setCtry(final CountryCode ctry) { this.ctry = ctry; }
	
	/**
	 * Optional information that locates and identifies a specific address, presented in free format text.   
	 **/
	private List<Max70Text> adrLines = new ArrayList<Max70Text>(0); 
	/**
	 * Returns the live list, not a copy. Address lines are kept and written in the order they were
	 * added.
	 */
	public List<Max70Text> getAdrLines() { return adrLines;	}
	
	
	// --- CHILD ELEMENT FACTORY
	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		if (!parser.isParentUri(uri)) return null;
		// AdrTp is first, at index 0. Every later child passes -1 because no mandatory element
		// precedes it, followed by its own position 1 to 9. Keep these numbers in step with
		// printValue.
		if ("AdrTp".equals(localName) && parser.allowChild(0) ) {  									
			adrTp = new AddressType2Code();  
			return adrTp;
		} 	
		if ("Dept".equals(localName) && parser.allowChild(-1,1) ) {  									
			dept = new Max70Text();  
			return dept;
		} 	
		if ("SubDept".equals(localName) && parser.allowChild(-1,2) ) {  									
			subDept = new Max70Text();  
			return subDept;
		} 	
		if ("StrtNm".equals(localName) && parser.allowChild(-1,3) ) {  									
			strtNm = new Max70Text();  
			return strtNm;
		} 	
		if ("BldgNb".equals(localName) && parser.allowChild(-1,4) ) {  									
			bldgNb = new Max16Text();  
			return bldgNb;
		} 	
		if ("PstCd".equals(localName) && parser.allowChild(-1,5) ) {  									
			pstCd = new Max16Text();  
			return pstCd;
		} 	
		if ("TwnNm".equals(localName) && parser.allowChild(-1,6) ) {  									
			twnNm = new Max35Text();  
			return twnNm;
		} 	
		if ("CtrySubDvsn".equals(localName) && parser.allowChild(-1,7) ) {  									
			ctrySubDvsn = new Max35Text();  
			return ctrySubDvsn;
		} 	
		if ("Ctry".equals(localName) && parser.allowChild(-1,8) ) {  									
			ctry = new CountryCode();  
			return ctry;
		} 	
		// Each AdrLine appends a new entry, so free-format lines keep document order.
		if ("AdrLine".equals(localName) && parser.allowOrIsChild(-1,9) ) {  								
			final Max70Text l = new Max70Text();  
			adrLines.add(l);
			return l;
		} 	
		return null;

	}
	
	
	// --- WRITE XML
	
	@Override
	protected void printValue(final XmlWriter writer) {
		// Structured fields are written before AdrLine, matching the index order in createChild.
		// Reordering these writes changes the output sequence.
		writer.writeNamespacedElement(null, "AdrTp", adrTp);
		writer.writeNamespacedElement(null, "Dept", dept);
		writer.writeNamespacedElement(null, "SubDept", subDept);
		writer.writeNamespacedElement(null, "StrtNm", strtNm);
		writer.writeNamespacedElement(null, "BldgNb", bldgNb);
		writer.writeNamespacedElement(null, "PstCd", pstCd);
		writer.writeNamespacedElement(null, "TwnNm", twnNm);
		writer.writeNamespacedElement(null, "CtrySubDvsn", ctrySubDvsn);
		writer.writeNamespacedElement(null, "Ctry", ctry);
		writer.writeElements(null, "AdrLine", adrLines);
	}

}
