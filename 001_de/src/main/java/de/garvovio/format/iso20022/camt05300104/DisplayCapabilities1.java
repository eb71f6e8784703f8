/*
 * Describes a display by three children, DispTp, NbOfLines and LineWidth, each kept in its own
 * field, filled during parsing and written back in the same order. The full constructor takes all
 * three and no setters exist, so a populated instance comes from that constructor or the parser.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DisplayCapabilities1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private UserInterface2Code dispTp;
	public UserInterface2Code getDispTp() { return dispTp; }
	private Max3NumericText nbOfLines;
	public Max3NumericText getNbOfLines() { return nbOfLines; }
	private Max3NumericText lineWidth;
	public Max3NumericText getLineWidth() { return lineWidth; }
	public DisplayCapabilities1(
			UserInterface2Code dispTp,
			Max3NumericText nbOfLines,
			Max3NumericText lineWidth) {
		super();
		this.dispTp = dispTp;
		this.nbOfLines = nbOfLines;
		this.lineWidth = lineWidth;
	}
	public DisplayCapabilities1() {
		super();
	}
	@Override
	protected BaseElement createChild(
			ElementParser parser,
			String uri,
			String localName,
			String qName) throws SAXException {
		// Positions follow the write order: DispTp 0, NbOfLines 1, LineWidth 2, each asked for
		// with a single index.
		if (parser.isParentUri(uri)) {
			if ("DispTp".equals(localName))
				if (parser.allowChild(0))
					return dispTp = new UserInterface2Code();
			if ("NbOfLines".equals(localName))
				if (parser.allowChild(1))
					return nbOfLines = new Max3NumericText();
			if ("LineWidth".equals(localName))
				if (parser.allowChild(2))
					return lineWidth = new Max3NumericText();
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 2 is the index of LineWidth, the last child.
		parser.checkLastMandatory(2);
	}
	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "DispTp", dispTp);
		out.writeNamespacedElement(null, "NbOfLines", nbOfLines);
		out.writeNamespacedElement(null, "LineWidth", lineWidth);
	}

}
