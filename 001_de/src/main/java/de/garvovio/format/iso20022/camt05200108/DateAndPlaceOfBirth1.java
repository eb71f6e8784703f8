/*
 * Records a person's birth date, province, city and country of birth. Birth date, city and country
 * are set only through the three-argument constructor or by parsing, while the province also has a
 * setter. createChild builds the object for each recognised child and stores it, endElement runs
 * the parser's mandatory check with 3, and printValue writes the four fields in a fixed order.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DateAndPlaceOfBirth1  extends BaseElement
{
    private static final long serialVersionUID = 1L;

    /**
     * Date on which a person was born.
     */
    private ISODate birthDt;
    /**
     * Province where a person was born.
     */
    private Max35Text prvcOfBirth;
    /**
     * City where a person was born.
     */
    private Max35Text cityOfBirth;
    /**
     * Country where a person was born.
     */
    private CountryCode ctryOfBirth;

    public ISODate getBirthDt()
    {
        return birthDt;
    }
   
    public Max35Text getPrvcOfBirth()
    {
        return prvcOfBirth;
    }

    public void setPrvcOfBirth(Max35Text prvcOfBirth) 
    {
        this.prvcOfBirth = prvcOfBirth;
    }

    public Max35Text getCityOfBirth()
    {
        return cityOfBirth;
    }
   
    public CountryCode getCtryOfBirth()
    {
        return ctryOfBirth;
    }
   
    /**
     * Takes the three values that have no setters. The province stays null until setPrvcOfBirth is
     * called or the element is parsed.
     */
    public DateAndPlaceOfBirth1(ISODate birthDt, Max35Text cityOfBirth, CountryCode ctryOfBirth)
    {
        this.birthDt = birthDt;
        this.cityOfBirth = cityOfBirth;
        this.ctryOfBirth = ctryOfBirth;
    }
    
    public DateAndPlaceOfBirth1()
    {
    }
    
    /**
     * Birth date uses ISODate, province and city use Max35Text, and country uses CountryCode. Each
     * name asks allowChild with its own arguments, for example 0 and 2 for CityOfBirth, and
     * unrecognised names give null.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String parentLocalName, String localName) throws SAXException
    {
        if (parser.isParentUri(parentUri))
        {
            if ("BirthDt".equals(parentLocalName) && parser.allowChild(0))
            {
                birthDt = new ISODate();
                return birthDt;
            }
            else if ("PrvcOfBirth".equals(parentLocalName) && parser.allowChild(1))
            {
                prvcOfBirth = new Max35Text();
                return prvcOfBirth;
            }   
            else if ("CityOfBirth".equals(parentLocalName) && parser.allowChild(0, 2))
            {
                cityOfBirth = new Max35Text();
                return cityOfBirth;
            }   
            else if ("CtryOfBirth".equals(parentLocalName) && parser.allowChild(3))
            {
                ctryOfBirth = new CountryCode();
                return ctryOfBirth;
            }   
        }
        return null;    
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        parser.checkLastMandatory(3);
    }
        
    /**
     * Writes BirthDt, PrvcOfBirth, CityOfBirth, CtryOfBirth in that order, each with a null
     * namespace argument.
     */
    @Override 
    protected void printValue(XmlWriter writer)
    {
        writer.writeNamespacedElement(null, "BirthDt", birthDt);
        writer.writeNamespacedElement(null, "PrvcOfBirth", prvcOfBirth);
        writer.writeNamespacedElement(null, "CityOfBirth", cityOfBirth);
        writer.writeNamespacedElement(null, "CtryOfBirth", ctryOfBirth);
    }
}
