/*
 * Sequence of a Frequency6Code "Tp" followed by a two-digit text "PtInTm", filled by createChild
 * while parsing or set through the two-argument constructor. printValue writes the pair in that
 * order.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Frequency of an event, specifies the specific point in time in the period.
 */
public class FrequencyAndMoment1 extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	private Frequency6Code tp;
	private Exact2NumericText ptInTm;
		
	public Frequency6Code getTp() { return tp; }
	public Exact2NumericText getPtInTm() { return ptInTm; }
	
	public FrequencyAndMoment1 (Frequency6Code tp, Exact2NumericText ptInTm) { this.tp=tp; this.ptInTm=ptInTm;}
	
	public FrequencyAndMoment1( ) {  }
	
	@Override
	protected BaseElement createChild(ElementParser parser, String parent, String name, String qName)
			    throws SAXException {
		 if (parser.isParentUri(parent)) {
		    // Tp passes index 0 and PtInTm index 1 to allowChild, matching their order in the
		    // sequence.
		    if ("Tp".equals(name) && parser.allowChild(0)) { return tp = new Frequency6Code(); }
		    if ("PtInTm".equals(name) && parser.allowChild(1)) { return ptInTm = new Exact2NumericText();  }
		  }
		  return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
	      // Index 1 is the position that PtInTm uses in createChild.
	      parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// The writing order, Tp then PtInTm, matches the allowChild indices.
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "PtInTm", ptInTm);
	}

}
