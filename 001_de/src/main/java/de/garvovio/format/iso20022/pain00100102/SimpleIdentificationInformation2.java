/*
 * Wraps a single Id text as a namespaced element named "SimpleIdentificationInformation2". The id
 * is set either through the constructor or by createChild during parsing. printValue then writes
 * it back as an Id element.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SimpleIdentificationInformation2 
    extends NamespacedElement
{
    private static final long serialVersionUID = 1L;

    private Max34Text id;

    @Override
    public String name() {
        return "SimpleIdentificationInformation2";
    }

    /**
     * Empty body, so this type contributes no namespace declarations of its own.
     */
    @Override
    protected void addNamespaceDecls(XmlWriter xmlWriter) {
    }

    public Max34Text getId() {
        return id;
    }

    public SimpleIdentificationInformation2(Max34Text id) {
        this.id = id;
    }

    public SimpleIdentificationInformation2() {}

    @Override
    protected BaseElement createChild(
        ElementParser parser, String uri, String localName, String qName)
        throws SAXException
    {
        // Elements outside the parent's namespace are refused before the name is even compared.
        if(!parser.isParentUri(uri)) {
            return null;
        }
        if("Id".equals(localName) && parser.allowChild(0)) {
            id = new Max34Text();
            return id;
        } else {
            return null;
        }
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Index 0 is the Id child, the only child this type accepts.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter xmlWriter) {
        xmlWriter.writeNamespacedElement(null, "Id", id);
    }
}
