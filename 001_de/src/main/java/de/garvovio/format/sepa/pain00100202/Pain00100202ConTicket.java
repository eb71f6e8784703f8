/*
 * Collects one display ticket per payment document found in a container file and prints them all
 * as localized text. startParsing builds a parser for the container formats and routes both parsed
 * elements and raw SAX events to one inner handler. That handler opens a new ticket at each
 * payment Document and forwards elements and payment callbacks to the ticket's own handler. It
 * stores the finished ticket when the document ends. It also remembers the container message read
 * before each document, so the hash given there can be compared with the digest computed over the
 * document, failing the parse on a mismatch.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.CanonicalDigestHandler;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementHandler;
import de.garvovio.ebics.DocumentParser;
import de.garvovio.ebics.ChildResolver;
import de.garvovio.format.ptk2.XmlDisplayMessage;
import de.garvovio.format.sepa.CCTTicketWrapper;
import de.garvovio.util.HexTool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class Pain00100202ConTicket implements XmlDisplayMessage {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Filled in the order documents end; getSingleTickets returns this list itself rather than a
	 * copy.
	 */
	private List<Pain00100202ConSingleTicket> singleTickets = new ArrayList<Pain00100202ConSingleTicket>();
	
	public List<Pain00100202ConSingleTicket> getSingleTickets() {
		return singleTickets;
	}
	
	/**
	 * Each ticket writes its own block using the Sepa bundle for the locale; the main separator is
	 * appended once after all of them, even when the list is empty.
	 */
	public void appendText(Locale locale, StringBuilder sb) {
		ResourceBundle messages = ResourceBundle
				.getBundle("de.garvovio.format.sepa.Sepa", locale);
		for (Pain00100202ConSingleTicket ticket : singleTickets) {
			ticket.appendMost(messages, locale, sb);
		}
		String main = messages.getString("MAIN_SEPARATOR");
		sb.append(main);
	}
	
	@Override
	public String toString() {
		StringBuilder sb=new StringBuilder();
		appendText(Locale.getDefault(), sb);
		return sb.toString();
	}
	
	@Override
	public DocumentParser startParsing() {
		// A single handler serves as element listener and as SAX content handler, so both event
		// streams share the per-document state it keeps.
		SwissArmyKnife sak = new SwissArmyKnife();
		ChildResolver resolver = new ChildResolver();
		resolver.addChild(new Pain00100202ConXmlcon.Parser(sak));
		resolver.addChildDescriptorFromClass(de.garvovio.format.sepa.containernnn00202.Conxml.class);
		resolver.addChildDescriptorFromClass(de.garvovio.format.sepa.containernnn00302.Conxml.class);
		DocumentParser dp = new DocumentParser(resolver);
		dp.setListener(sak);
		// the knife also receives the raw SAX events so it can hash the document
		dp.setContentHandler(sak);
		return dp;
	}
	
	public class SwissArmyKnife extends CanonicalDigestHandler
			implements ElementHandler, Pain00100202ConListener{
		
		/**
		 * Ticket for the document being parsed; it is set to null once the document ends.
		 */
		private Pain00100202ConSingleTicket currentTicket;
		
		/**
		 * Handler of currentTicket that receives forwarded events; while it is null, startElement
		 * and endElement forward nothing.
		 */
		private CCTTicketWrapper.SwissArmyKnife sak;
		
		/**
		 * Last container message seen for each container version; startDigest reads the hash from
		 * the one whose version matches the document namespace.
		 */
		private de.garvovio.format.sepa.containernnn00202.MsgPain001 current123Msg001;
		
		private Pain00100202ConXmlcon.MsgPain001 current122Msg001;
		
		private de.garvovio.format.sepa.containernnn00302.MsgPain001 current133Msg001;
		
		/**
		 * Hash bytes taken from the container message, kept for the comparison in endDigest.
		 */
		private byte[] givenHash;

		/**
		 * Opens a ticket at a Document of either payment version and records container messages.
		 * Because sak is assigned before the forwarding step, the Document element itself already
		 * reaches the new ticket handler.
		 */
		public void startElement(String namespaceUri,
				String localName, BaseElement element)
				throws SAXException {
			if (element instanceof de.garvovio.format.sepa.pain00100203.Document) {
				currentTicket = new Pain00100202ConSingleTicket();
				sak = currentTicket.new SwissArmyKnife();
			} else if (element instanceof de.garvovio.format.sepa.containernnn00202.MsgPain001) {
				current123Msg001 = (de.garvovio.format.sepa.containernnn00202.MsgPain001) element;
			} else if (element instanceof de.garvovio.format.sepa.containernnn00202.MsgPain002 ||
					element instanceof de.garvovio.format.sepa.containernnn00202.MsgPain008) {
				// Throwing stops the parse; in both container versions only the pain.001 message
				// type gets through.
				throw new SAXException(element.getClass() + 
						" not allowed by order type");
			} else if (element instanceof Pain00100202ConXmlcon.MsgPain001) {
				current122Msg001 = (Pain00100202ConXmlcon.MsgPain001) element;
			} else if (element instanceof de.garvovio.format.sepa.pain00100303.Document) {
				currentTicket = new Pain00100202ConSingleTicket();
				sak = currentTicket.new SwissArmyKnife();
			} else if (element instanceof de.garvovio.format.sepa.containernnn00302.MsgPain001) {
				current133Msg001 = (de.garvovio.format.sepa.containernnn00302.MsgPain001) element;
			} else if (element instanceof de.garvovio.format.sepa.containernnn00302.MsgPain002 ||
					element instanceof de.garvovio.format.sepa.containernnn00302.MsgPain008) {
				throw new SAXException(element.getClass() + 
						" not allowed by order type");
			}
			if (sak != null) {
				sak.startElement(namespaceUri, localName, element);
			}
		}
		
		/**
		 * Forwards first, so the ticket handler sees the closing Document before the ticket is
		 * stored and the handler cleared.
		 */
		public void endElement(BaseElement element) {
			if (this.sak != null) {
				this.sak.endElement(element);
			}
			if (element instanceof de.garvovio.format.sepa.pain00100203.Document ||
					element instanceof de.garvovio.format.sepa.pain00100303.Document) {
				singleTickets.add(currentTicket);
				currentTicket = null;
				sak = null;
			}
		}

		/**
		 * Relies on the sak set by startDocument for this document, then stores the ticket and
		 * clears both fields.
		 */
		public void endDocument(Document document) {
			this.sak.endDocument(document);
			singleTickets.add(currentTicket);
			currentTicket = null;
			sak = null;
		}

		/**
		 * Group header events are not passed on to the ticket handler.
		 */
		public void endGroupHeader(GroupHeaderSCT groupHeader) {
		}

		public void endPaymentInstructionInformation(
				PaymentInstructionInformationSCT paymentInfo) {
			// sak must be set here, meaning the call comes inside a document.
			sak.endPaymentInstructionInformation(paymentInfo);
		}

		public void handleTransaction(CreditTransferTransactionInformationSCT t) {
			sak.handleTransaction(t);
		}

		/**
		 * Same ticket setup as startElement performs for Document elements, followed by forwarding
		 * the start.
		 */
		public void startDocument(Document document) {
			currentTicket = new Pain00100202ConSingleTicket();
			sak = currentTicket.new SwissArmyKnife();
			sak.startDocument(document);
		}

		public void startGroupHeader(GroupHeaderSCT groupHeader) {
		}

		public void startMsg(Pain00100202ConXmlcon.MsgPain001 msg) {
			current122Msg001 = msg;
		}

		public void startPaymentInstructionInformation(
				PaymentInstructionInformationSCT paymentInfo) {
			sak.startPaymentInstructionInformation(paymentInfo);
		}
		
		/**
		 * Decides for each SAX element whether hashing starts: only a Document element whose
		 * namespace matches one container version, and whose message for that version carries a
		 * hash. The namespace for 001.002.03 pairs with the containernnn00202 message, 001.003.03
		 * pairs with containernnn00302, and the swift namespace pairs with this package's Xmlcon
		 * message. The decoded bytes go both to the ticket, for display, and to givenHash, for the
		 * check.
		 */
		@Override
		protected boolean startDigest(String uri, String localName, String qName,
				Attributes atts) {
			if ("Document".equals(localName) &&
					"urn:iso:std:iso:20022:tech:xsd:pain.001.002.03".equals(uri) &&
					 current123Msg001.getHashValue() != null) {
				currentTicket.hashValue = 
					this.givenHash =
								HexTool.fromHex(current123Msg001.getHashValue().getValue());
				return true;
			} else if ("Document".equals(localName) &&
					"urn:iso:std:iso:20022:tech:xsd:pain.001.003.03".equals(uri) &&
					 current133Msg001.getHashValue() != null) {
				currentTicket.hashValue = 
					this.givenHash =
								HexTool.fromHex(current133Msg001.getHashValue().getValue());
				return true;
			} else if ("Document".equals(localName) &&
					"urn:swift:xsd:$pain.001.002.02".equals(uri) &&
					 current122Msg001.getHashValue() != null) {
				currentTicket.hashValue = 
					this.givenHash =
								HexTool.fromHex(current122Msg001.getHashValue().getValue());
				return true;
			}
			return false;
		}
		
		/**
		 * Closes and drops the base handler's writer before reading the digest; the IOException is
		 * rethrown unchecked because this method may throw only SAXException.
		 */
		@Override
		protected void endDigest() throws SAXException {
			try {
				this.writer.close();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			this.writer = null;
			byte[] s = this.digest.digest();
			// Any difference aborts the parse, and the message shows the computed and the given
			// hash in hex.
			if (!Arrays.equals(this.givenHash, s)) {
				throw new SAXException(
					"Expected hash " +
					de.garvovio.util.HexTool.toHex(s) +
					", found " +
					de.garvovio.util.HexTool.toHex(this.givenHash));
			}
		}
		
	}
	
}
