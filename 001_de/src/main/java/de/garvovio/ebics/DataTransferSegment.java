/*
 * Carries a segment number, held by the long-valued base class, plus a lastSegment flag that is
 * read from and written as an XML attribute.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * Data value object.
 */
public class DataTransferSegment extends LongValue {

	static private final long serialVersionUID = 1L;
	
	private boolean lastSegment;
	
	public DataTransferSegment() {
	}
	
	public DataTransferSegment(int segment, boolean lastSegment) {
		super(segment);
		this.lastSegment = lastSegment;
	}

	
	public boolean getLastSegment() {
		return lastSegment;
	}
	

	@Override
	protected void setAttributes(ElementAttributes attr) throws SAXException {
		// A missing lastSegment attribute is read as false, so a segment counts as the last one
		// only when it is marked explicitly.
		lastSegment = attr.getBooleanOrDefault("lastSegment", false);
	}
	
	
	@Override
	public void addAttributes(XmlWriter xml) {
		xml.addAttribute("lastSegment", Boolean.toString(lastSegment), lastSegment);
	}
	

}
