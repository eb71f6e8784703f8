package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Birth data in the fixed order BirthDt, PrvcOfBirth, CityOfBirth, CtryOfBirth, at positions 0 to
 * 3. Only PrvcOfBirth is optional.
 */
public class DateAndPlaceOfBirth extends BaseElement{

    private static final long serialVersionUID = 1;

    /**
     * Type ISODate
     * <br>
     * Descricao tag: BirthDt
     */
    private ISODate birthDt;
    
    /**
     * Type ISODate
     * <br>
     * Descricao tag: BirthDt
     */
    public ISODate getBirthDt() {
        return birthDt;
    }
    
    /**
     * Type Max35Text
     * <br>
     * Descricao tag: PrvcOfBirth
     */
	 private Max35Text prvcOfBirth;
	
	 public Max35Text getPrvcOfBirth() {
		return prvcOfBirth;
	}
	
	/**
	 * Define um objeto Max35Text tag PrvcOfBirth(Opcional).
	 */
	public void setPrvcOfBirth(Max35Text prvcOfBirth) {
		this.prvcOfBirth = prvcOfBirth;
	}
	


    /**
     * Type Max35Text
     * <br>
     * Descricao tag: CityOfBirth
     */
    private Max35Text cityOfBirth;
    
    /**
     * Type Max35Text
     * <br>
     * Descricao tag: CityOfBirth
     */
    public Max35Text getCityOfBirth() {
        return cityOfBirth;
    }
    
    /**
     * Type CountryCode
     * <br>
     * Descricao tag: CtryOfBirth
     */
    private CountryCode ctryOfBirth;
    
    /**
     * Type CountryCode
     * <br>
     * Descricao tag: CtryOfBirth
     */
    public CountryCode getCtryOfBirth() {
        return ctryOfBirth;
    }

    /**
     * Constrói um objeto DateAndPlaceOfBirth
     * com as tags obrigatórias BirthDt, CityOfBirth e CtryOfBirth.
     */
    public DateAndPlaceOfBirth(ISODate birthDt, Max35Text cityOfBirth, CountryCode ctryOfBirth) {
        this.birthDt  = birthDt ;
        this.cityOfBirth = cityOfBirth;
        this.ctryOfBirth = ctryOfBirth;
    }
    
    public DateAndPlaceOfBirth()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String local, String raw) throws SAXException {
		
    	if(parser.isParentUri(uri)) {
			
			if("BirthDt".equals(local))
			{
				if(parser.allowChild(0))
				{
					birthDt = new ISODate();
					
					return birthDt ;
				}
			}
			else if("PrvcOfBirth".equals(local))
			{
				if(parser.allowChild(1))
				{
					prvcOfBirth = new Max35Text();
					
					return prvcOfBirth;
				}
			}
			else if("CityOfBirth".equals(local))
			{
				// Names position 0, BirthDt, ahead of its own position 2, so the optional
				// PrvcOfBirth at 1 may be skipped.
				if(parser.allowChild(0, 2))
				{
					cityOfBirth = new Max35Text();
					
					return cityOfBirth;
				}
			}
			else if("CtryOfBirth".equals(local))
			{
				// Uses a single position because CityOfBirth at 2 is mandatory, so nothing may be
				// skipped before CtryOfBirth.
				if(parser.allowChild(3))
				{
					ctryOfBirth = new CountryCode();
					
					return ctryOfBirth;
				}
			}

		}
		
		return null;
	}	
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 3 is CtryOfBirth, the last mandatory position.
		parser.checkLastMandatory(3);
	}	

    @Override
    protected void printValue(XmlWriter writer) {
        // Written in the same order as the parse positions 0 to 3.
        writer.writeNamespacedElement(null, "BirthDt", birthDt);
        writer.writeNamespacedElement(null, "PrvcOfBirth", prvcOfBirth);
        writer.writeNamespacedElement(null, "CityOfBirth", cityOfBirth);      
        writer.writeNamespacedElement(null, "CtryOfBirth", ctryOfBirth);        
    }


}
