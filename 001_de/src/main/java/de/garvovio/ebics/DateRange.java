/*
 * Pairs a Start date with an End date, parsed as two ordered children and written back in the same
 * order. Equality and the hash code depend on both dates, and two missing dates compare as equal.
 */
package de.garvovio.ebics;

import java.util.Objects;

import org.xml.sax.SAXException;

public class DateRange extends BaseElement {

	private static final long serialVersionUID = 1L;

	private XmlDateValue start, end;

	public DateRange() {
	}

	public DateRange( XmlDateValue start, XmlDateValue end ) {
		this.start = start;
		this.end = end;
	}

	/**
	 * @return the end
	 */
	public XmlDateValue getEnd() {
		return end;
	}
	
	/**
	 * @return the start
	 */
	public XmlDateValue getStart() {
		return start;
	}

	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if( parser.isParentUri( uri ) ) {
			if( localName.equals("Start") && parser.allowChild( 0 ) ) {
				return start = new XmlDateValue();
			}
			
			if( localName.equals("End") && parser.allowChild( 1 ) ) {
				return end = new XmlDateValue();
			}
		}
		return null;
	}

	@Override
	protected void endElement( ElementParser parser ) throws SAXException {
		// Passes slot 1, the End element, as the last mandatory child.
		parser.checkLastMandatory( 1 );
	}

	public void printValue(XmlWriter writer) {
		start.printOut("Start", writer );
		end.printOut("End", writer );
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null date contributes 0, which keeps the hash consistent with the null-tolerant
		// Objects.equals in equals.
		result = prime * result + ((end == null) ? 0 : end.hashCode());
		result = prime * result + ((start == null) ? 0 : start.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// instanceof is false for null, so equals(null) returns false.
		if( !(obj instanceof DateRange) )
			return false;

		DateRange other = (DateRange) obj;
		return Objects.equals(start, other.start) && Objects.equals(end, other.end);
	}

}
