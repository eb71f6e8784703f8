/*
 * Organisation identification made of an AnyBIC, an LEI and a list of Othr entries. createChild
 * fills the two fields and appends to the list as tags arrive. printValue writes the parts back as
 * AnyBIC, then LEI, then every Othr.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class OrganisationIdentification29 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private AnyBICDec2014Identifier anyBIC;


    public AnyBICDec2014Identifier getAnyBIC() { return this.anyBIC; }

    public void setAnyBIC(final AnyBICDec2014Identifier value) { this.anyBIC = value; }

        private LEIIdentifier lEI;


    public LEIIdentifier getLEI() { return this.lEI; }

    public void setLEI(final LEIIdentifier value) { this.lEI = value; }

        /**
         * Created empty in the constructor and never reassigned, so it is never null. getOthrs
         * returns this same list, so callers add Othr entries for writing by adding to it.
         */
        private List<GenericOrganisationIdentification1> othrs;

    public OrganisationIdentification29() {
        this.othrs = new ArrayList<GenericOrganisationIdentification1>(0);
    }

    public List<GenericOrganisationIdentification1> getOthrs() {
        return this.othrs;
    }



    @Override
    protected BaseElement createChild(final ElementParser parser, final String namespaceURI, final String localName, final String qName) throws SAXException {

        if (parser.isParentUri(namespaceURI)) {
            // Each tag checks its own position with the parser: AnyBIC at 0, LEI at 1 with -1 also
            // passed, and Othr at 2 through allowOrIsChild.
            if ("AnyBIC".equals(localName) && parser.allowChild(0)) {
                return this.anyBIC = new AnyBICDec2014Identifier();
            }
 else if ("LEI".equals(localName) && parser.allowChild(-1, 1)) {
   return this.lEI = new LEIIdentifier();
 }
 else if ("Othr".equals(localName) && parser.allowOrIsChild(-1, 2)) {
   final GenericOrganisationIdentification1 element = new GenericOrganisationIdentification1();
   this.othrs.add(element);
   return element;
 }
        }

        return null;
    }

    /**
     * This class overrides no endElement, so closing it makes no checkLastMandatory call of its
     * own.
     */
    @Override
    protected void printValue(final XmlWriter writer) {

                writer.writeNamespacedElement(null, "AnyBIC", this.anyBIC);
        writer.writeNamespacedElement(null, "LEI", this.lEI);
        writer.writeElements(null, "Othr", this.othrs);
    }
}
