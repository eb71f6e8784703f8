package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Carries unstructured Ustrd lines and structured Strd blocks. Ustrd is slot 0 and Strd is slot 1,
 * and printValue writes every Ustrd before any Strd, whatever order the lists were filled in.
 */
public class RemittanceInformation11 extends BaseElement {
    
    private static final long serialVersionUID = 1L;
    
    private List<Max140Text> ustrds = new ArrayList<Max140Text>(0);
    
    /**
     * This method returns the Ustrds elements
     */
    public List<Max140Text> getUstrds() {
        return this.ustrds;
    }
    
    
    private List<StructuredRemittanceInformation13> strds =
            new ArrayList<StructuredRemittanceInformation13>(0);
    
    /**
     * This method returns the Strds elements
     */
    public List<StructuredRemittanceInformation13> getStrds() {
        return this.strds;
    }
    
    
    @Override
    protected BaseElement createChild(ElementParser p, String uri, String localName,
            String qName) throws SAXException {
        if (p.isParentUri(uri)) {
            // Each occurrence adds a new entry, so a document with three Ustrd lines yields a list
            // of three.
            if ("Ustrd".equals(localName) && p.allowOrIsChild(0)) {
                Max140Text child = new Max140Text();
                this.ustrds.add(child);
                return child;
            }
            if ("Strd".equals(localName) && p.allowOrIsChild(-1, 1)) {
                StructuredRemittanceInformation13 child =
                        new StructuredRemittanceInformation13();
                this.strds.add(child);
                return child;
            }
        }
        return null;
    }
    
    @Override
    protected void printValue(XmlWriter p) {
        p.writeElements(null, "Ustrd", this.ustrds);
        p.writeElements(null, "Strd", this.strds);
    }
    
}
