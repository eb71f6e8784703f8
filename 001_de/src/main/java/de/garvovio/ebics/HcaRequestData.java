/*
 * Represents the HCARequestOrderData body: authentication and encryption public key info plus
 * partner and user ids, parsed as four ordered children and printed in that same order. The
 * version only fixes the default namespace, and the ds prefix is bound to the XML Signature
 * namespace. The single-argument constructor leaves all four fields null for the parser to fill.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class HcaRequestData extends NamespacedElement {
	
	private static final long serialVersionUID = 1L;

	private final EbicsVersion version;
	private AuthenticationInfo authenticationKeyInfo;
	private EncryptionInfo encryptionKeyInfo;
	private PartnerIdElement partnerId;
	private UserIdElement userId;

	public HcaRequestData(EbicsVersion version) {
		this.version = version;
	}
	
	public HcaRequestData(EbicsVersion version, AuthenticationInfo authenticationKeyInfo, 
			EncryptionInfo encryptionKeyInfo, PartnerIdElement partnerId, UserIdElement userId) {
		
		this.version = version;
		this.authenticationKeyInfo = authenticationKeyInfo;
		this.encryptionKeyInfo = encryptionKeyInfo;
		this.partnerId = partnerId;
		this.userId = userId;
	}

    /**
	 * @return the authenticationKeyInfo
	 */
	public AuthenticationInfo getAuthenticationKeyInfo() {
		return authenticationKeyInfo;
	}
	
	/**
	 * @return the encryptionKeyInfo
	 */
	public EncryptionInfo getEncryptionKeyInfo() {
		return encryptionKeyInfo;
	}

	
    /**
	 * @return the partnerId
	 */
	public PartnerIdElement getPartnerId() {
		return partnerId;
	}
	
	/**
	 * @return the userId
	 */
	public UserIdElement getUserId() {
		return userId;
	}
    
	@Override
	public String name() {
		return "HCARequestOrderData";
	}

	public void printValue(XmlWriter writer) {
		// The output order matches parse slots 0 to 3, and each of the four fields must be set
		// before this runs.
		authenticationKeyInfo.printOut("AuthenticationPubKeyInfo", writer );
		encryptionKeyInfo.printOut("EncryptionPubKeyInfo", writer );
		
		partnerId.printOut("PartnerID", writer );
		userId.printOut("UserID", writer );
	}

	public void addNamespaceDecls(XmlWriter writer) {
		writer.addNamespace("", version.getNamespace() );
		writer.addNamespace("ds", "http://www.w3.org/2000/09/xmldsig#" );
	}

    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    	if( parser.isParentUri( uri ) ) {
    		// Each child is matched by local name and accepted only when the parser allows its
    		// fixed slot, from 0 for authentication info up to 3 for the user id; anything else
    		// returns null.
    		if( localName.equals("AuthenticationPubKeyInfo") && parser.allowChild( 0 ) ) {
        		return authenticationKeyInfo = new AuthenticationInfo();
        	}
        	if( localName.equals("EncryptionPubKeyInfo") && parser.allowChild( 1 ) ) {
        		return encryptionKeyInfo = new EncryptionInfo();
        	}
        	
        	if( localName.equals("PartnerID") && parser.allowChild( 2 ) ) {
        		return partnerId = new PartnerIdElement();
        	}
        	
        	if( localName.equals("UserID") && parser.allowChild( 3 ) ) {
        		return userId = new UserIdElement();
        	}
    	}

    	return null;
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
    	// Passes slot 3, the UserID, as the last mandatory child.
    	parser.checkLastMandatory( 3 );
    }
}
