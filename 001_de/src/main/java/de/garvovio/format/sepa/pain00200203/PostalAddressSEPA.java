/*
 * Holds a postal address as a country code followed by any number of address lines. createChild
 * stores Ctry at position 0 and appends each AdrLine to a list at position 1. printValue writes
 * the country first and then the lines in list order. No endElement override exists here, so no
 * mandatory check runs when the element closes.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * <code>PostalAddressSEPA</code>
 * 
 *
 */
public class PostalAddressSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;
	private CountryCode ctry;

    public CountryCode getCtry() {
        return ctry;
    }

    public void setCtry(CountryCode ctry) {
        this.ctry = ctry;
    }

    /**
     * Starts empty and is never replaced. Callers add lines through the returned list, and list
     * order is output order.
     */
    private List<Max70Text> adrLines = new ArrayList<Max70Text>(0);
	public List<Max70Text> getAdrLines() {
		return adrLines;
	}

	public PostalAddressSEPA(){ super(); }

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri( namespaceURI)) {
			if ( "Ctry".equals(localName) && parser.allowChild( 0)) {
				return ctry = new CountryCode();
			} else if ( "AdrLine".equals(localName) && parser.allowOrIsChild( -1, 1)) {
				Max70Text result = new Max70Text();
				adrLines.add( result);
				return result;
			}
		}
		return null;
	}


	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null,"Ctry", ctry);
		writer.writeElements(null,"AdrLine", adrLines);
	}

}
