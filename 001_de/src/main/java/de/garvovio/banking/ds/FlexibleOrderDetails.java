/*
 * Parses an HVD order detail response with SAX, extending OrderDetails4. createChild first asks
 * the parent class for a child element. For names the parent does not handle, it builds the
 * element itself and stores it in the matching inherited field, so the parsed values can be read
 * from this object afterwards. endElement is overridden to do nothing, so no extra step runs when
 * the element closes.
 */
package de.garvovio.banking.ds;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.BinaryElement;
import de.garvovio.ebics.BooleanValue;
import de.garvovio.ebics.CurrencyCode2;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.FileFormat;
import de.garvovio.ebics.LongValue;
import de.garvovio.ebics.OrderDetails4;
import de.garvovio.ebics.PartnerIdentity;
import de.garvovio.ebics.PartnerUserInfo;
import de.garvovio.ebics.SignatureInfo;
import de.garvovio.ebics.SignatureStatus;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * Response to DS Order (HVD)
 */
public class FlexibleOrderDetails extends OrderDetails4 {
    private static final long serialVersionUID = 1L;

    /**
     * @param parser the parser
     * @param namespaceURI the namespaceURI
     * @param localName the localName
     * @param qName the qName
     * @return a BaseElement, if a child could be created
     * @throws SAXException
     */
    @Override
	protected BaseElement createChild(final ElementParser parser, final String namespaceURI, final String localName,
	    final String qName) throws SAXException {

	// The parent's handling wins, and the name checks below run only when it returns null.
	BaseElement child = super.createChild(parser, namespaceURI, localName, qName);

	if (child == null) {
	    if ("DataDigest".equals(localName)) {
			return    dataDigest = new SignatureInfo();

	    } else if ("DisplayFile".equals(localName)) {
			return    new BinaryElement();

	    } else if ("OrderDataAvailable".equals(localName)) {
			return   orderDataAvailable = new BooleanValue();

	    } else if ("OrderDetailsAvailable".equals(localName)) {
			return   orderDetailsAvailable = new BooleanValue();

	    } else if ("FileFormat".equals(localName)) {
			return   fileFormat = new FileFormat();

	    } else if ("OrderDataSize".equals(localName)) {
			return   orderDataSize = new LongValue();
    
	    } else if ("TotalOrders".equals(localName)) {
			return   totalOrders = new LongValue();

	    } else if ("TotalAmount".equals(localName)) {
			// Starts from zero, and the parser then fills in the actual amount from the element's
			// content.
			return  totalAmount = new CreditAmount(new BigDecimal(0));

	    } else if ("Currency".equals(localName)) {
			return   currency = new CurrencyCode2();

	    } else if ("FirstOrderInfo".equals(localName)) {
			return  firstOrderInfo = new FirstOrderInfo();

	    } else if ("SigningInfo".equals(localName)) {
			return    signingInfo = new SignatureStatus();

	    } else if ("SignerInfo".equals(localName)) {
			// SignerInfo may occur several times, and each one is appended to signers in document
			// order instead of replacing the previous one.
			PartnerUserInfo nuSigner = new PartnerUserInfo();
			signers.add(nuSigner);
			return   nuSigner;

	    } else if ("OriginatorInfo".equals(localName)) {
			return originatorInfo = new PartnerIdentity();

	    } else {
	        // Unknown element names yield null, so no child is created for them.
	        return null;
	    }
	} else {
		return child;
	}
    }

    /**
     * ends this element
     * 
     * @param parser the parser
     * @throws SAXException the Sax exception
     */
    @Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// nothing to do here
    }
}
