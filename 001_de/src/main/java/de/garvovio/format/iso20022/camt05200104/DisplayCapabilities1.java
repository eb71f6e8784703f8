/*
 * Describes a display by its type DispTp, a line count NbOfLines and a line width LineWidth, all
 * three required by the constructor and kept without setters. createChild fills each field as its
 * element arrives, using indexes 0, 1 and 2 in that order, and printValue writes the fields in the
 * same order. endElement checks mandatory children up to index 2, the LineWidth slot.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DisplayCapabilities1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	// instance part
	private UserInterface2Code dispTp;
	private Max3NumericText nbOfLines;
	private Max3NumericText lineWidth;

	public UserInterface2Code getDispTp() {
		return dispTp;
	}

	public Max3NumericText getNbOfLines() {
		return nbOfLines;
	}

	public Max3NumericText getLineWidth() {
		return lineWidth;
	}

	public DisplayCapabilities1(final UserInterface2Code dispTp,
			final Max3NumericText nbOfLines, final Max3NumericText lineWidth) {
		super();
		this.dispTp = dispTp;
		this.nbOfLines = nbOfLines;
		this.lineWidth = lineWidth;
	}

	public DisplayCapabilities1() {
		super();
	}

	@Override
	protected BaseElement createChild(final ElementParser parser,
			final String namespaceURI, final String localName,
			final String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("DispTp".equals(localName) && parser.allowChild(0)) {
				return dispTp = new UserInterface2Code();
			}

			// Each child checks its own index, so the indexes have to stay in step with the print
			// order below if a child is added or moved.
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
	protected void endElement(final ElementParser parser) throws SAXException {
		parser.checkLastMandatory(2);
	}

	@Override
	protected void printValue(final XmlWriter p) {
		p.writeNamespacedElement(null, "DispTp", dispTp);
		p.writeNamespacedElement(null, "NbOfLines", nbOfLines);
		p.writeNamespacedElement(null, "LineWidth", lineWidth);
	}
}
