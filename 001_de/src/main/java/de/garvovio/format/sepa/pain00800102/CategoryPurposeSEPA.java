/*
 * Holds the required category purpose code Cd. createChild builds an ExternalCategoryPurpose1Code
 * for a Cd tag in the parent namespace, endElement passes position 0 to the parser's mandatory
 * check, and printValue writes the code back as Cd.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * CategoryPurposeSEPA
 * 
<pre>
&lt;xs:complexType name="CategoryPurposeSEPA"&gt;
  &lt;xs:sequence&gt;
    &lt;xs:element name="Cd" type="ExternalCategoryPurpose1Code"/&gt;
  &lt;/xs:sequence&gt;
&lt;/xs:complexType&gt;
</pre>
 */
public class CategoryPurposeSEPA extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	private ExternalCategoryPurpose1Code cd;

	/**
     * Gets the value of the cd property.
     * @return ExternalCategoryPurpose1Code (required)
     */
    public ExternalCategoryPurpose1Code getCd() {
		return cd;
	}

	public CategoryPurposeSEPA(ExternalCategoryPurpose1Code cd) {
		this.cd = cd;
	}

	public CategoryPurposeSEPA() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)){
			// Position 0 is Cd's place as the sole element of the sequence. Other names, or tags
			// outside the parent namespace, return null, so this element creates nothing for them.
			if ("Cd".equals(localName)) {
				if (parser.allowChild(0))
					return cd = new ExternalCategoryPurpose1Code();
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Cd", cd);		
	}	
}
