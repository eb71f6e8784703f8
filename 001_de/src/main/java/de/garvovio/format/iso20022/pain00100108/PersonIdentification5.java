package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PersonIdentification5 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private DateAndPlaceOfBirth dtAndPlcOfBirth;

	public DateAndPlaceOfBirth getDtAndPlcOfBirth()
	{
		return dtAndPlcOfBirth;
	}
	
	public void setDtAndPlcOfBirth(DateAndPlaceOfBirth dtAndPlcOfBirth)
	{
		this.dtAndPlcOfBirth = dtAndPlcOfBirth;
	}

	/**
	 * getOthrs returns this list itself, so callers add entries to it. It starts empty and is
	 * filled in document order during parsing.
	 */
	private List<GenericPersonIdentification1> othrs = new ArrayList<GenericPersonIdentification1>(0);

	public List<GenericPersonIdentification1> getOthrs()
	{
		return othrs;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String elementName) throws SAXException
	{
	    BaseElement retval = null;
	    // Tags from another namespace or with other names leave retval null.
	    if (parser.isParentUri(namespaceUri))
	    {
	        if ("DtAndPlcOfBirth".equals(localName) && parser.allowChild(0))
	        {
	            retval = dtAndPlcOfBirth = new DateAndPlaceOfBirth();
	        }
            else if ("Othr".equals(localName) && parser.allowOrIsChild(-1, 1))
            {
                GenericPersonIdentification1 newItem = new GenericPersonIdentification1();
                retval = newItem;
                othrs.add(newItem);
            }
	    }
	    return retval;
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "DtAndPlcOfBirth", dtAndPlcOfBirth);
		writer.writeElements(null, "Othr", othrs);
	}
}
