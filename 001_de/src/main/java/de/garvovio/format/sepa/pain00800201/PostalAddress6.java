package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Information that locates and identifies a specific address, as defined by postal services or in free format text.
 */
public class PostalAddress6 extends BaseElement {
	private static final long serialVersionUID = 1L;
    
    /**
     * Type of address expressed as a code.
     */
    private AddressType2Code adrTp;
    
    /**
     * Identification of a division of a large organisation or building.
     */
    private Max70Text dept;
    
    /**
     * Identification of a sub-division of a large organisation or building.
     */
    private Max70Text subDept;
    
    /**
     * Name of a street or thoroughfare.
     */
    private Max70Text strtNm;
    
    /**
     * Number that identifies the position of a building on a street.
     */
    private Max16Text bldgNb;
    
    /**
     * Identifier consisting of a group of letters and/or numbers that is added to a postal address to assist the sorting of mail.
     */
    private Max16Text pstCd;
    
    /**
     * Name of a built-up area, with defined boundaries, and a local government.
     */
    private Max35Text twnNm;
    
    /**
     * Identifies a subdivision of a country.
     */
    private Max35Text ctrySubDvsn;
    
    /**
     * Nation with its own government.
     */
    private CountryCode ctry;
    

    
    public AddressType2Code getAdrTp() {
		return adrTp;
	}

	public void setAdrTp(AddressType2Code adrTp) {
		this.adrTp = adrTp;
	}

	public Max70Text getDept() {
		return dept;
	}

	public void setDept(Max70Text dept) {
		this.dept = dept;
	}

	public Max70Text getSubDept() {
		return subDept;
	}

	public void setSubDept(Max70Text subDept) {
		this.subDept = subDept;
	}

	public Max70Text getStrtNm() {
		return strtNm;
	}

	public void setStrtNm(Max70Text strtNm) {
		this.strtNm = strtNm;
	}

	public Max16Text getBldgNb() {
		return bldgNb;
	}

	public void setBldgNb(Max16Text bldgNb) {
		this.bldgNb = bldgNb;
	}

	public Max16Text getPstCd() {
		return pstCd;
	}

	public void setPstCd(Max16Text pstCd) {
		this.pstCd = pstCd;
	}

	public Max35Text getTwnNm() {
		return twnNm;
	}

	public void setTwnNm(Max35Text twnNm) {
		this.twnNm = twnNm;
	}

	public Max35Text getCtrySubDvsn() {
		return ctrySubDvsn;
	}

	public void setCtrySubDvsn(Max35Text ctrySubDvsn) {
		this.ctrySubDvsn = ctrySubDvsn;
	}

	public CountryCode getCtry() {
		return ctry;
	}

	public void setCtry(CountryCode ctry) {
		this.ctry = ctry;
	}

	/**
    * Information that locates and identifies a specific address, as defined by postal services, presented in free format text.
    */
    private List<Max70Text> adrLines = new ArrayList<Max70Text>(0);
    
    /**
     * Returns the list itself, not a copy, and there is no setter, so address lines are added or
     * removed through it. printValue writes whatever the list holds at that moment.
     */
    public List<Max70Text> getAdrLines() {
		return adrLines;
	}



	/**
	 * Creates the child for a start tag in this element's namespace and stores it in the matching
	 * field; any other name or namespace yields null. The numbers passed to the allow calls run 0
	 * to 9 in the same order printValue writes the fields. Keep the two in step when adding or
	 * moving a field.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if ( parser.isParentUri(uri) ) {
			if( "AdrTp".equals(localName) && parser.allowChild(0)) {
				return adrTp = new AddressType2Code();
			}
			
			if (  "Dept".equals(localName) && parser.allowChild(-1,1) ) {
				return dept = new Max70Text();
			}
			
			if (  "SubDept".equals(localName) && parser.allowChild(-1,2) ) {
				return subDept = new Max70Text();
			}
			
			if (  "StrtNm".equals(localName) && parser.allowChild(-1,3) ) {
				return strtNm = new Max70Text();
			}
			
			if (  "BldgNb".equals(localName) && parser.allowChild(-1,4) ) {
				return bldgNb = new Max16Text();
			}
			
			if (  "PstCd".equals(localName) && parser.allowChild(-1,5) ) {
				return pstCd = new Max16Text();
			}
			
			if (  "TwnNm".equals(localName) && parser.allowChild(-1,6) ) {
				return twnNm = new Max35Text();
			}
			
			if (  "CtrySubDvsn".equals(localName) && parser.allowChild(-1,7) ) {
				return ctrySubDvsn = new Max35Text();
			}
			
			if (  "Ctry".equals(localName) && parser.allowChild(-1,8) ) {
				return ctry = new CountryCode();
			}
			
			// AdrLine may repeat, and each occurrence appends a new item. Three AdrLine tags, for
			// example, give three entries in document order.
			if (  "AdrLine".equals(localName) && parser.allowOrIsChild(-1,9) ) {
				 Max70Text item= new Max70Text();
				 adrLines.add(item);
				 return item;
			}
		}
		return null;
	}

	/**
	 * Writes the children in a fixed order: AdrTp first, Ctry ninth, then the address lines.
	 * Reordering these calls changes the XML produced and would no longer match the positions used
	 * in createChild.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		
		writer.writeNamespacedElement(null, "AdrTp", adrTp);
		writer.writeNamespacedElement(null, "Dept", dept);
		writer.writeNamespacedElement(null, "SubDept", subDept);
		writer.writeNamespacedElement(null, "StrtNm", strtNm);
		writer.writeNamespacedElement(null, "BldgNb", bldgNb);
		writer.writeNamespacedElement(null, "PstCd", pstCd);
		writer.writeNamespacedElement(null, "TwnNm", twnNm);
		writer.writeNamespacedElement(null, "CtrySubDvsn", ctrySubDvsn);
		writer.writeNamespacedElement(null, "Ctry", ctry);
		
		// Each list entry becomes its own AdrLine element, in list order.
		writer.writeElements(null, "AdrLine", adrLines);
		
	}
	
}
