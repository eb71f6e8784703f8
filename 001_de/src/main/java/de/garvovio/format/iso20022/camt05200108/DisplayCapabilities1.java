/*
 * Describes a display by its type, number of lines and line width. Parsing reads the XML children
 * DispTp, NbOfLines and LineWidth, and writing emits them in the same order. Values come only from
 * the three-argument constructor or from parsing, since the class has no setters.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DisplayCapabilities1 extends BaseElement {
    private static final long serialVersionUID = 1L;

    
    private UserInterface2Code dispTp;
    
    public UserInterface2Code getDispTp() {
        return dispTp;
    }
    
    private Max3NumericText nbOfLines;

    public Max3NumericText getNbOfLines() {
        return nbOfLines;
    }
    
    private Max3NumericText lineWidth;

    public Max3NumericText getLineWidth() {
        return lineWidth;
    }
    
    

    

    public DisplayCapabilities1(UserInterface2Code dispTp, Max3NumericText nbOfLines, Max3NumericText lineWidth)
    {
        this.dispTp = dispTp;
        this.nbOfLines = nbOfLines;
        this.lineWidth = lineWidth;
    }

    public DisplayCapabilities1()
    {
    }


    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String name, String local) throws SAXException {
		if(parser.isParentUri(uri))
		{
		    // Each child passes its own position in the sequence, 0, 1 or 2, to allowChild.
		    if("DispTp".equals(name) && parser.allowChild(0))
		        return dispTp = new UserInterface2Code();
		    if("NbOfLines".equals(name) && parser.allowChild(1))
		        return nbOfLines = new Max3NumericText();
		    if("LineWidth".equals(name) && parser.allowChild(2))
		        return lineWidth = new Max3NumericText();
		}
		return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Index 2 is the position of LineWidth, the last of the three children.
        parser.checkLastMandatory(2);
    }

    @Override
    protected void printValue(XmlWriter writer) {

        // Writes the children in the same order in which createChild accepts them.
        writer.writeNamespacedElement(null, "DispTp", dispTp);
        writer.writeNamespacedElement(null, "NbOfLines", nbOfLines);
        writer.writeNamespacedElement(null, "LineWidth", lineWidth);
    }

    
    

    
}
