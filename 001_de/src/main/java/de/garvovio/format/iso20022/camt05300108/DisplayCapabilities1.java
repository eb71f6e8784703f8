/*
 * Carries three values set by the constructor or by the parser: a UserInterface2Code display type
 * and two Max3NumericText values from the DispTp, NbOfLines and LineWidth children. The positions
 * 0, 1 and 2 given to allowChild follow the same order that printValue writes them in.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DisplayCapabilities1 extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	private UserInterface2Code dispTp;  // DisplayType;

	private Max3NumericText nbOfLines;  // NumberOfLines;

	private Max3NumericText lineWidth;  // LineWidth;

	public UserInterface2Code getDispTp() {
		return dispTp;
	}

	public Max3NumericText getNbOfLines() {
		return nbOfLines;
	}

	public Max3NumericText getLineWidth() {
		return lineWidth;
	}
	
	/**
	 * Constructor with mandatory elements.
	 * 
	 * @param dispTp DisplayType
	 * @param nbOfLines NumberOfLines
	 * @param lineWidth LineWidth
	 */
	public DisplayCapabilities1(UserInterface2Code dispTp,
			Max3NumericText nbOfLines,
			Max3NumericText lineWidth) {
		this.dispTp = dispTp;
		this.nbOfLines = nbOfLines;
		this.lineWidth = lineWidth;
	}
	
	/**
	 * Parser constructor.
	 */
	public DisplayCapabilities1() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException  {
		if (parser.isParentUri(uri)) {
			if ("DispTp".equals(localName) && parser.allowChild(0)) {
				return dispTp = new UserInterface2Code();
			}
			// NbOfLines and LineWidth share the type Max3NumericText, so only the element name
			// tells them apart.
			if ("NbOfLines".equals(localName) && parser.allowChild(1)) {
				return nbOfLines = new Max3NumericText();
			}
			if ("LineWidth".equals(localName) && parser.allowChild(2)) {
				return lineWidth = new Max3NumericText();
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 2 is LineWidth, the last of the three values the constructor takes.
		parser.checkLastMandatory(2);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "DispTp", dispTp);
		writer.writeNamespacedElement(null, "NbOfLines", nbOfLines);
		writer.writeNamespacedElement(null, "LineWidth", lineWidth);
	}
}
