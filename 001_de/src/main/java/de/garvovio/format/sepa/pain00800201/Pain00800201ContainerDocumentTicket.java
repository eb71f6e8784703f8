/*
 * Builds a displayable receipt for an uploaded direct-debit container by parsing it and collecting
 * one Pain00800201ContainerSingleTicket per embedded pain.008 document. startParsing wires a
 * DocumentParser whose resolver knows this package's container format and two other container
 * classes, and installs one SwissArmyKnife as both listener and SAX content handler. That handler
 * opens a ticket at each document start and forwards payment callbacks to the ticket's own
 * handler. Where the container message declares a hash, it also checks the document's digest
 * against it. It adds the ticket to singleTickets when the document ends, and appendText then
 * renders every ticket followed by a separator.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.CanonicalDigestHandler;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementHandler;
import de.garvovio.ebics.DocumentParser;
import de.garvovio.ebics.ChildResolver;
import de.garvovio.format.ptk2.XmlDisplayMessage;
import de.garvovio.format.sepa.GroupHeaderSDD;
import de.garvovio.format.sepa.containernnn00202.MsgPain001;
import de.garvovio.format.sepa.containernnn00202.MsgPain002;
import de.garvovio.format.sepa.containernnn00302.MsgPain008;
import de.garvovio.format.sepa.pain00800202.Document;
import de.garvovio.util.HexTool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class Pain00800201ContainerDocumentTicket implements XmlDisplayMessage {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Filled during parsing by the inner handler. Nothing here clears it, so a second startParsing
	 * on the same object appends to the earlier tickets.
	 */
	private List<Pain00800201ContainerSingleTicket> singleTickets = new ArrayList<Pain00800201ContainerSingleTicket>();

	public List<Pain00800201ContainerSingleTicket> getSingleTickets() {
		return singleTickets;
	}

	@Override
	public void appendText(Locale locale, StringBuilder sb) {
		ResourceBundle r = ResourceBundle.getBundle("de.garvovio.format.sepa.Sepa", locale);
		for (Pain00800201ContainerSingleTicket st : singleTickets)
			st.appendMost( r, locale, sb);
		sb.append( r.getString("MAIN_SEPARATOR"));
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		appendText( Locale.getDefault(), sb);
		return sb.toString();
	}
	
	@Override
	public DocumentParser startParsing() {

		ChildResolver cr  = new ChildResolver();
    
		// A fresh handler for each parse; as a non-static inner class it can add to this object's
		// singleTickets.
		SwissArmyKnife sak = new SwissArmyKnife();
		cr.addChild( new Pain00800201ContainerDocument.Parser(  sak));
    
		cr.addChildDescriptorFromClass(de.garvovio.format.sepa.containernnn00202.Conxml.class);
		cr.addChildDescriptorFromClass(de.garvovio.format.sepa.containernnn00302.Conxml.class);
    
		DocumentParser dp = new DocumentParser( cr);
		dp.setListener(sak);
		dp.setContentHandler(sak);
	
		return dp;
	}
	
	/**
	 * Bridges three container variants. The pain.008.002.01 container reports its documents
	 * through the Pain00800201ContainerListener callbacks, while the other two arrive as elements
	 * through startElement and endElement. sak is the handler of the currently open ticket, and
	 * the payment callbacks are delegated to it.
	 */
	public class SwissArmyKnife extends CanonicalDigestHandler implements ElementHandler, Pain00800201ContainerListener {
		
		private byte[] givenHash;
		
		private Pain00800201ContainerSingleTicket currentTicket;
		private Pain00800201Ticket.SwissArmyKnife sak;
		
		private Pain00800201ContainerDocument.MsgPain008 current821Msg008;		

		private de.garvovio.format.sepa.containernnn00202.MsgPain008 current822Msg008;
		
		private MsgPain008 current832Msg008;
		
		@Override
		public void endGroupHeaderSDD(GroupHeaderSDD sdd) {

		}

		@Override
		public void endPaymentInstructionInformation(PaymentInstructionInformationSDD pii) {
			sak.endPaymentInstructionInformation( pii);
		}

		@Override
		public void handleTransaction(DirectDebitTransactionInformationSDD tx) {
			sak.handleTransaction( tx);
		}

		@Override
		public void startPaymentInstructionInformation(PaymentInstructionInformationSDD pii) {
			sak.startPaymentInstructionInformation( pii);
		}

		@Override
		protected boolean startDigest(String uri, String localName, String qName, Attributes attributes) {
			
			// Starts digesting at a Document element whose namespace matches a container message
			// that declared a hash. The namespace test runs first, so each current message field
			// is read only for its own format. The hex hash is decoded once and kept both on the
			// ticket, for display, and in givenHash, for endDigest.
			if (  "Document".equals(localName) && 
				  "urn:iso:std:iso:20022:tech:xsd:pain.008.002.02".equals( uri) &&
				  this.current822Msg008.getHashValue() != null)
			{
				byte[] temp = HexTool.fromHex( current822Msg008.getHashValue().getValue());
				this.currentTicket.hashValue = temp;
				this.givenHash = temp;
				return true;
			}
			
			if (  "Document".equals(localName) && 
				  "urn:iso:std:iso:20022:tech:xsd:pain.008.003.02".equals( uri) &&
				  this.current832Msg008.getHashValue() != null)
			{
				byte[] temp = HexTool.fromHex( current832Msg008.getHashValue().getValue());
				this.currentTicket.hashValue = temp;
				this.givenHash = temp;
				return true;
			}
			
			if (  "Document".equals(localName) && 
				  "urn:swift:xsd:$pain.008.002.01".equals( uri) &&
			      this.current821Msg008.getHashValue() != null)
			{
				byte[] temp = HexTool.fromHex( current821Msg008.getHashValue().getValue());
				this.currentTicket.hashValue = temp;
				this.givenHash = temp;
				return true;
			}
			
			return false;
		}

		@Override
		protected void endDigest() throws SAXException {

			try {
				// The inherited writer is closed and cleared before the digest is computed, and an
				// IOException from close is rethrown unchecked. A mismatch aborts parsing with
				// both values in hex.
				writer.close();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			writer = null;
			
			byte[] digested = digest.digest();			
			if ( !Arrays.equals( givenHash, digested))
				throw new SAXException( "Expected hash " + HexTool.toHex(digested) + ", found " + HexTool.toHex(givenHash));			
		}

		@Override
		public void startDocument(Pain00800201Document doc) {
			
			// pain.008.002.01 path: a new ticket and its own handler are created for each
			// Document, reached from the content parser's constructor.
			currentTicket = new Pain00800201ContainerSingleTicket();
			sak = currentTicket.new SwissArmyKnife();
			sak.startDocument( doc);
		}

		@Override
		public void endDocument(Pain00800201Document doc) {

			sak.endDocument( doc);
			// The ticket is stored only after its handler has seen the end of the document.
			Pain00800201ContainerDocumentTicket.this.singleTickets.add( currentTicket);
		}
		
		@Override
		public void startMsgPain008(Pain00800201ContainerDocument.MsgPain008 msg) {
			
			current821Msg008 = msg;
		}
		
		@Override
		public void startElement(String uri, String localName, BaseElement element) throws SAXException
		{
			// Element path for the other two formats. A Document of either pain.008 version opens
			// a new ticket, and MsgPain001 or MsgPain002 entries of either container are refused
			// with a SAXException naming their class. MsgPain008 entries are remembered so
			// startDigest can read their hash.
			if ( element instanceof Document) {
				currentTicket = new Pain00800201ContainerSingleTicket();
				sak = currentTicket.new SwissArmyKnife();
			}
			else if ( element instanceof MsgPain001 || element instanceof MsgPain002) {
				throw new SAXException( element.getClass() + " not allowed by order type");
			}
			else if ( element instanceof de.garvovio.format.sepa.containernnn00202.MsgPain008) {
				current822Msg008 = (de.garvovio.format.sepa.containernnn00202.MsgPain008) element;
			} else if ( element instanceof de.garvovio.format.sepa.pain00800302.Document) {
				currentTicket = new Pain00800201ContainerSingleTicket();
				sak = currentTicket.new SwissArmyKnife();
			}
			else if ( element instanceof de.garvovio.format.sepa.containernnn00302.MsgPain001 || element instanceof de.garvovio.format.sepa.containernnn00302.MsgPain002) {
				throw new SAXException( element.getClass() + " not allowed by order type");
			}
			else if ( element instanceof MsgPain008) {
				current832Msg008 = (MsgPain008) element;
			} 
				
			// Elements are forwarded only while a ticket is open, so container elements before a
			// Document, such as MsgPain008, are not forwarded.
			if ( sak != null)
				sak.startElement( uri, localName, element);
		}
		
		@Override
		public void endElement(BaseElement element) {
			
			if ( sak != null)
				sak.endElement( element);
			
			// Closing either Document version files the ticket and clears both fields, so elements
			// up to the next Document are not forwarded.
			if ( element instanceof Document ||
				 element instanceof de.garvovio.format.sepa.pain00800302.Document) {
				Pain00800201ContainerDocumentTicket.this.singleTickets.add( currentTicket);
				currentTicket = null;
				sak = null;
			}
		}
	}
	
}
