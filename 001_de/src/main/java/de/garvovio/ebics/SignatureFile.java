/*
 * Binary element holding a fixed-length 512-byte signature file plus a PartnerID attribute. The
 * accessors cut fixed byte ranges out of the value, and endElement rejects any other length so
 * those ranges stay in bounds.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class SignatureFile extends BinaryElement {
	/* Serial Version ID */
	private static final long serialVersionUID = 1L;	
	private PartnerIdElement partnerId;

	public SignatureFile() {
	}
	
	public SignatureFile(PartnerIdElement partnerId, byte[] value) {
		super(value);
		this.partnerId = partnerId;
	}

	public PartnerIdElement getPartnerId() {
		return partnerId;
	}
	
	public UserIdElement getHostId() {
		// Bytes 139 to 146, decoded with the platform default charset and trimmed of surrounding
		// whitespace.
		return new UserIdElement(new String(getValue(), 139, 8).trim());
	}
	
	public byte[] getPublicKey() {
		byte[] publicKey = new byte[128];
		// Copies bytes 11 to 138 into a new 128-byte array, so changing the result leaves the
		// stored value untouched.
		System.arraycopy(value, 11, publicKey, 0, publicKey.length);
		return publicKey;
	}
	
	public String getSignatureData() {
		// Bytes 147 to 274, decoded with the platform default charset and trimmed.
		return new String(value, 147, 128).trim();
	}
	
	@Override
	public void addAttributes(XmlWriter writer) {
		super.addAttributes(writer);
		writer.writeAttribute("PartnerID", partnerId.getValue());
	}

	@Override
	protected void setAttributes(ElementAttributes atts) throws SAXException {
		partnerId = new PartnerIdElement(atts.getMandatoryValue("PartnerID"));
	}
	
	@Override
	public void endElement(ElementParser parser) throws SAXException {
		// Only the length is checked: any value other than exactly 512 bytes fails parsing with a
		// SAXException.
		if(value.length != 512)
			throw new SAXException("This is not a valid signature file");
	}
}
