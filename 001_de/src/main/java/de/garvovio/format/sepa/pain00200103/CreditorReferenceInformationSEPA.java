/*
 * Holds two settable children, Tp (a CreditorReferenceTypeSEPA) and Ref (a Max35Text). Both can be
 * filled by the parser through createChild or by the setters, and printValue writes them out.
 * Unlike its sibling types, this class does not override endElement.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CreditorReferenceInformationSEPA extends BaseElement {
    private static final long serialVersionUID = 1L;
    
	private CreditorReferenceTypeSEPA tp;
    
    public CreditorReferenceTypeSEPA getTp() {
		return tp;
	}

    public void setTp(CreditorReferenceTypeSEPA tp) {
		this.tp = tp;
	}

	private Max35Text ref;
	
	public Max35Text getRef() {
		return ref;
	}

	public void setRef(Max35Text ref) {
		this.ref = ref;
	}

	public CreditorReferenceInformationSEPA() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
            // Tp is created when allowChild(0) agrees, and each accepted Tp replaces the earlier
            // one.
            if ("Tp".equals(localName) && parser.allowChild(0)) {
                tp = new CreditorReferenceTypeSEPA();
                return tp;
            }
            
            // Ref passes two arguments, -1 and 1, to allowChild, where Tp passes the single index
            // 0.
            if ("Ref".equals(localName) && parser.allowChild(-1, 1)) {
            	ref = new Max35Text();
            	return ref;
            }
        }
		return null;
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // The output order is Tp, then Ref, which matches the indices 0 and 1 used while parsing.
        writer.writeNamespacedElement(null, "Tp", tp);
        writer.writeNamespacedElement(null, "Ref", ref);
    }
    
}
