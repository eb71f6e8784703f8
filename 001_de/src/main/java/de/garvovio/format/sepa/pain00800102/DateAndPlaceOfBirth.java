/*
 * Holds a birth date and place: the date, an optional province, a city and a country. The
 * constructor takes the three required parts and the province is set separately. Parsing fills
 * each field from the matching child after the parser accepts its position index, 0 to 3, and
 * printValue writes the fields back in that index order.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DateAndPlaceOfBirth extends BaseElement
{
    private static final long serialVersionUID = 1L;
    
    private ISODate birthDt;
    /**
     * Optional and left null by the constructor; setPrvcOfBirth adds it.
     */
    private Max35Text prvcOfBirth;
    private Max35Text cityOfBirth;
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

    public DateAndPlaceOfBirth(ISODate birthDt, Max35Text cityOfBirth, CountryCode ctryOfBirth)
    {
        this.birthDt = birthDt;
        this.cityOfBirth = cityOfBirth;
        this.ctryOfBirth = ctryOfBirth;
    }

    public DateAndPlaceOfBirth()
    {
    }

    @Override
    protected BaseElement createChild      ( ElementParser p, String uri, String ln, String qn ) throws SAXException
    {
        if (!p.isParentUri(uri))
            return null;
        
        if("BirthDt".equals(ln))
        {
            if(!p.allowChild(0))
                return null;
            birthDt = new ISODate();
            return birthDt;
        }
        
        if("PrvcOfBirth".equals(ln))
        {
            if(!p.allowChild(1))
                return null;
            prvcOfBirth = new Max35Text();
            return prvcOfBirth;
        }
        
        
        if("CityOfBirth".equals(ln))
        {
            // CityOfBirth, index 2, passes two indexes: 0 for the required BirthDt before it and
            // its own 2, because the optional PrvcOfBirth at 1 may be missing between them.
            if(!p.allowChild(0,2))
                return null;
            cityOfBirth = new Max35Text();
            return cityOfBirth;
        }
        
        if("CtryOfBirth".equals(ln))
        {
            if(!p.allowChild(3))
                return null;
            ctryOfBirth = new CountryCode();
            return ctryOfBirth;
        }
        
        return null;
    }

    @Override
    protected void           endElement    ( ElementParser p ) throws SAXException
    {
        // Index 3 is CtryOfBirth, the last of the children the constructor requires.
        p.checkLastMandatory(3);
    }
    
    @Override
    protected void     printValue     ( XmlWriter w )
    {
        // Writes follow the parse indexes 0 to 3, so the output reads back in the same sequence.
        w.writeNamespacedElement(null, "BirthDt", birthDt);
        w.writeNamespacedElement(null, "PrvcOfBirth", prvcOfBirth);
        w.writeNamespacedElement(null, "CityOfBirth", cityOfBirth);
        w.writeNamespacedElement(null, "CtryOfBirth", ctryOfBirth);
    }
}
