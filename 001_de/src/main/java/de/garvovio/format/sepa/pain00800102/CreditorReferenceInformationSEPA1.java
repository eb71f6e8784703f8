/*
 * Holds a creditor reference made of a required type Tp followed by a required text Ref.
 * createChild builds each child by tag name when it lies in the parent namespace. endElement
 * passes position 1 to the parser's mandatory check, and printValue writes Tp then Ref in schema
 * order.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * CreditorReferenceInformationSEPA1
 * 
<pre>
&lt;xs:complexType name="CreditorReferenceInformationSEPA1"&gt;
  &lt;xs:sequence&gt;
    &lt;xs:element name="Tp" type="CreditorReferenceTypeSEPA"/&gt;
    &lt;xs:element name="Ref" type="Max35Text"/&gt;
  &lt;/xs:sequence&gt;
&lt;/xs:complexType&gt;
</pre>
 */
public class CreditorReferenceInformationSEPA1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	private CreditorReferenceTypeSEPA tp;

	/**
     * Gets the value of the tp property.
     * @return CreditorReferenceTypeSEPA (required)
     */
    public CreditorReferenceTypeSEPA getTp() {
		return tp;
	}

    private Max35Text ref;

    /**
     * Gets the value of the ref property.
     * @return Max35Text (required)
     */
    public Max35Text getRef() {
		return ref;
	}

	public CreditorReferenceInformationSEPA1(
			CreditorReferenceTypeSEPA tp, Max35Text ref) {
		this.tp = tp;
		this.ref = ref;
	}

	/**
	 * Used while parsing; tp and ref stay null until their tags are accepted.
	 */
	public CreditorReferenceInformationSEPA1() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)){
			if ("Tp".equals(localName)) {
				if (parser.allowChild(0))
					return tp = new CreditorReferenceTypeSEPA();
			}
			if ("Ref".equals(localName)) {
				// Ref is position 1, after Tp at position 0, matching the sequence order in the
				// schema.
				if (parser.allowChild(1))
					return ref = new Max35Text();
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 1 rather than 0 because Ref, not Tp, is the last element of the sequence.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);		
		writer.writeNamespacedElement(null, "Ref", ref);		
	}	
}
