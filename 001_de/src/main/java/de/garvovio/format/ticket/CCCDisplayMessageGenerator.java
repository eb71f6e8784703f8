/*
 * Reads a container XML document holding several embedded Document elements, each optionally
 * preceded by a HashValue, and builds one CCCTicket from them. This outer class computes a digest
 * over each matching Document and passes SAX events on to the nested CCCSP. CCCSP stores the given
 * hash in the sub generator, hands each Document to it and collects the resulting single tickets.
 * A hash is only checked if it arrives before its Document, because startDigest needs a given hash
 * and endMsg001 clears it after every message. Read the ticket once the parser is closed, via
 * getMessage.
 */
package de.garvovio.format.ticket;

import de.garvovio.ebics.CanonicalDigestHandler;
import de.garvovio.format.ptk2.DisplayMessage;
import de.garvovio.util.HexTool;
import de.garvovio.util.xml.OutputSAXParser;
import de.garvovio.util.xml.SmartDefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * This class reads in CCC container documents and writes out a ticket.
 */
public class CCCDisplayMessageGenerator extends CanonicalDigestHandler implements DisplayMessageGenerator{
	
	/**
	 * URIs of the Document elements whose content is digested. The static initializer of CCCSP
	 * fills it; that always runs before use, because every constructor of the outer class needs a
	 * CCCSP instance. As a set, it keeps the URIs that the initializer adds twice only once.
	 */
	protected static final HashSet<String> DOCUMENT_URIS = new HashSet<String>();
	
	/**
	 * Content handler bound to the container paths below; it owns the per-parse state (ticket,
	 * salary flag, document namespace) that the outer class reads back.
	 */
	public static class CCCSP extends SmartDefaultHandler {
		/**
		 * Defaults to true. When set, getNamespaceSchemaLocations also switches dk31 on in the sub
		 * generator and adds the .001.03 container schema.
		 */
		boolean dk36 = true;
		
		private CCCSP () {
			this (new CCCSingleTicketGenerator());
		}
		
		/**
		 * Lets subclasses supply their own sub generator; dk23 is switched off on every sub
		 * handler passed in.
		 */
		protected CCCSP (CCTDisplayMessageGenerator sub) {
			this.sub = sub;
			sub.setDk23(false);
		}
		
		protected final CCTDisplayMessageGenerator sub;
		
		/**
		 * Starts from the sub generator's schema locations and appends the container schemas that
		 * the flags enable; if the sub returns null, this returns null and appends nothing.
		 */
		protected String getNamespaceSchemaLocations(){
			// Side effect: dk31 stays on in the sub after this call, so isDk31 reports true even
			// if it was set false earlier.
			if (dk36) sub.setDk31(true);
			String result = sub.getNamespaceSchemaLocations();
			if (result == null) return null;
			StringBuilder sb = new StringBuilder (result);
			// dk39 and dk37 are held as ints; any non-zero value enables the schema here, while
			// the outer isDk37 and isDk39 report true only for 3.
			if (sub.getDk39() != 0)               appendNamespaceSchemaLocation   (sb, "urn:conxml:xsd:container.nnn.001.GBIC5", "/de/garvovio/format/dk39/container.nnn.001.GBIC5.ccc.xsd");
			if (sub.getDk37() != 0)               appendNamespaceSchemaLocation   (sb, "urn:conxml:xsd:container.nnn.001.GBIC4", "/de/garvovio/format/ticket/container.nnn.001.GBIC4.ccc.xsd");
			if (dk36                        )     appendNamespaceSchemaLocation   (sb, "urn:conxml:xsd:container.nnn.001.03", "/de/garvovio/format/ticket/container.nnn.001.03.ccc.xsd");
			if (sub.isDk30() || sub.isDk31())     appendNamespaceSchemaLocation   (sb, "urn:conxml:xsd:container.nnn.001.02", "/de/garvovio/format/ticket/container.nnn.001.02.ccc.xsd");        
			if (sub.isDk27   ())                  appendNamespaceSchemaLocation   (sb, "urn:conxml:xsd:container.nnn.003.02", "/de/garvovio/format/ticket/container.nnn.003.02.ccc.xsd");
			if (sub.isDk25   ())                  appendNamespaceSchemaLocation   (sb, "urn:conxml:xsd:container.nnn.002.02", "/de/garvovio/format/ticket/container.nnn.002.02.ccc.xsd");
			if (sub.isDk24   ())                  appendNamespaceSchemaLocation   (sb, "urn:conxml:xsd:container.nnn.002", "/de/garvovio/format/ticket/container.nnn.002.ccc.xsd");
			
			return finishNamespaceSchemaLocations (sb);
		}
		
		/**
		 * Replaces the ticket and resets the salary flag at each document start, so a reused
		 * handler begins every parse empty.
		 */
		public void startDocument() throws SAXException {
			super.startDocument();
			ticket = new CCCTicket ();
			salary = false;
		}
		
		private CCCTicket ticket;
		private boolean salary;
		private String documentNamespace;
		
		/**
		 * Stores the text of a HashValue element as the sub generator's given hash, which both the
		 * digest check and the next single ticket pick up.
		 */
		@Callback ({"C12_MSG1_HASH", "C13_MSG1_HASH", "C14_MSG1_HASH", "C15_MSG1_HASH", "C32_MSG1_HASH", "C22_MSG1_HASH", "C2_MSG1_HASH"})
		public void setGivenHash () throws SAXParseException {
			setGivenHash ((HashHolder) sub, getString (), locator);
		}
		
		/**
		 * At the start of an embedded Document, records its namespace URI and returns sub as the
		 * handler for the Document's content.
		 */
		@Callback ({"P113_DOCUMENT", "P113_36_DOCUMENT", "P119_DOCUMENT", "P119_5_DOCUMENT", "P133_DOCUMENT", "P123_DOCUMENT", "P122_DOCUMENT"})
		public SmartDefaultHandler startPainDocument (Attributes attributes){
			this.documentNamespace = getPath ().getUri ();
			return sub;
		}
		
		@Callback ({"P113_DOCUMENT", "P113_36_DOCUMENT", "P119_DOCUMENT", "P119_5_DOCUMENT", "P133_DOCUMENT", "P123_DOCUMENT", "P122_DOCUMENT"})
		public void endPainDocument (){
			// The cast relies on sub creating CCCSingleTicket messages, as
			// CCCSingleTicketGenerator does; single tickets are appended in document order.
			ticket.getSingleTickets ().add ((CCCSingleTicket) sub.getMessage ());
			// OR-ed, so one Document containing salary payments marks the whole container.
			salary |= sub.containsSalary ();
		}
		
		/**
		 * Clears the given hash at the end of each message, so a following message without
		 * HashValue is neither digested nor checked against a stale hash.
		 */
		@Callback ({"C12_MSG1", "C13_MSG1", "C14_MSG1", "C15_MSG1", "C32_MSG1", "C22_MSG1", "C2_MSG1"})
		public void endMsg001 () {
			((HashHolder) sub).setGivenHash (null);
		}
		
		/**
		 * For each container variant there are three paths: the message element, its HashValue
		 * child and the embedded Document path built from the matching payment paths.
		 */
		public static final Path
			C15_MSG1,
			C15_MSG1_HASH,
			P119_5_DOCUMENT,
			
			C14_MSG1,
			C14_MSG1_HASH,
			P119_DOCUMENT,
			
			C13_MSG1,
			C13_MSG1_HASH,
			P113_36_DOCUMENT,
			
			C12_MSG1,
			C12_MSG1_HASH,
			P113_DOCUMENT,
			
			C32_MSG1,
			C32_MSG1_HASH,
			P133_DOCUMENT,
			
			C22_MSG1,
			C22_MSG1_HASH,
			P123_DOCUMENT,
			
			C2_MSG1,
			C2_MSG1_HASH,
			P122_DOCUMENT;
		
		static {
			// Two levels above the payment-information path; its URI is the one startDigest
			// accepts as a Document namespace.
			Path parent = CCTDisplayMessageGenerator.P119_PMT_INF.getParent ().getParent ();
			DOCUMENT_URIS.add(parent.getUri ());
			
			Path path = new Path (null, "urn:conxml:xsd:container.nnn.001.GBIC5", "conxml");
			C15_MSG1 = new Path (path, "MsgPain001");
			C15_MSG1_HASH = new Path (C15_MSG1, "HashValue");
			P119_5_DOCUMENT = parent.prefixPath (C15_MSG1);
			
			parent = CCTDisplayMessageGenerator.P119_PMT_INF.getParent ().getParent ();
			DOCUMENT_URIS.add(parent.getUri ());
			
			path = new Path (null, "urn:conxml:xsd:container.nnn.001.GBIC4", "conxml");
			C14_MSG1 = new Path (path, "MsgPain001");
			C14_MSG1_HASH = new Path (C14_MSG1, "HashValue");
			P119_DOCUMENT = parent.prefixPath (C14_MSG1);
			
			parent = CCTDisplayMessageGenerator.P113_PMT_INF.getParent ().getParent ();
			DOCUMENT_URIS.add(parent.getUri ());
			
			path = new Path (null, "urn:conxml:xsd:container.nnn.001.03", "conxml");
			C13_MSG1 = new Path (path, "MsgPain001");
			C13_MSG1_HASH = new Path (C13_MSG1, "HashValue");
			P113_36_DOCUMENT = parent.prefixPath (C13_MSG1);
			
			parent = CCTDisplayMessageGenerator.P113_PMT_INF.getParent ().getParent ();
			DOCUMENT_URIS.add(parent.getUri ());
			
			path = new Path (null, "urn:conxml:xsd:container.nnn.001.02", "conxml");
			C12_MSG1 = new Path (path, "MsgPain001");
			C12_MSG1_HASH = new Path (C12_MSG1, "HashValue");
			P113_DOCUMENT = parent.prefixPath (C12_MSG1);
			
			parent = CCTDisplayMessageGenerator.P133_PMT_INF.getParent ().getParent ();
			DOCUMENT_URIS.add(parent.getUri ());
			
			path = new Path (null, "urn:conxml:xsd:container.nnn.003.02", "conxml");
			C32_MSG1 = new Path (path, "MsgPain001");
			C32_MSG1_HASH = new Path (C32_MSG1, "HashValue");
			P133_DOCUMENT = parent.prefixPath (C32_MSG1);
			
			parent = CCTDisplayMessageGenerator.P123_PMT_INF.getParent ().getParent ();
			DOCUMENT_URIS.add(parent.getUri ());
			
			path = new Path (null, "urn:conxml:xsd:container.nnn.002.02", "conxml");
			C22_MSG1 = new Path (path, "MsgPain001");
			C22_MSG1_HASH = new Path (C22_MSG1, "HashValue");
			P123_DOCUMENT = parent.prefixPath (C22_MSG1);
			
			parent = CCTDisplayMessageGenerator.P122_PMT_INF.getParent ().getParent ();
			DOCUMENT_URIS.add(parent.getUri ());
			
			path = new Path (null, "urn:conxml:xsd:container.nnn.002", "conxml");
			C2_MSG1 = new Path (path, "MsgPain001");
			C2_MSG1_HASH = new Path (C2_MSG1, "HashValue");
			P122_DOCUMENT = parent.prefixPath (C2_MSG1);
		}
	}
	
	/**
	 * Registers handler as the next handler of the digest layer, so both work on the same parse.
	 */
	protected CCCDisplayMessageGenerator (CCCSP handler){
		this.handler = handler;
		super.setNextHandler (handler);
	}
	
	public CCCDisplayMessageGenerator (){
		this (new CCCSP ());
	}
	
	private final CCCSP handler;
	
	/**
	 * Namespace URI of the last embedded Document that was started; null before any.
	 */
	public String getDocumentNamespace() {
		return handler.documentNamespace;
	}

	/**
	 * When false, digests are still computed, but a mismatch with the given hash is not reported.
	 */
	private boolean checkDigest = true;

	public boolean isCheckDigest() {
		return checkDigest;
	}

	public void setCheckDigest(boolean verifyDigest) {
		this.checkDigest = verifyDigest;
	}
	
// 	Forwarded configuration properties
	
	
	public boolean isDk37 (){
		// True only when the sub's value is exactly 3, the value that setDk37(true) stores.
		return handler.sub.getDk37 () == 3;
	}
	public void setDk37 (boolean dk37){
		handler.sub.setDk37 (dk37 ? 3 : 0);
	}
	
	public boolean isDk39 (){
		return handler.sub.getDk39 () == 3;
	}
	public void setDk39 (boolean dk39){
		handler.sub.setDk39 (dk39 ? 3 : 0);
	}

	public boolean isDk36 (){
		return handler.dk36;
	}
	public void setDk36 (boolean dk36){
		handler.dk36 = dk36;
	}
	
	public boolean isDk31() {
		return handler.sub.isDk31();
	}

	public void setDk31(boolean dk31) {
		handler.sub.setDk31(dk31);
	}
	
	public boolean isDk30 (){
		return handler.sub.isDk30 ();
	}

	public void setDk30 (boolean dk30){
		handler.sub.setDk30 (dk30);
	}

	public boolean isDk27() {
		return handler.sub.isDk27();
	}

	public void setDk27(boolean dk27) {
		handler.sub.setDk27(dk27);
	}

	public boolean isDk25() {
		return handler.sub.isDk25();
	}

	public void setDk25(boolean dk25) {
		handler.sub.setDk25(dk25);
	}

	public boolean isDk24() {
		return handler.sub.isDk24();
	}

	public void setDk24(boolean dk24) {
		handler.sub.setDk24(dk24);
	}
	
	/**
	 * Sets every forwarded flag to the same value. With dk36 true, getNamespaceSchemaLocations may
	 * still force dk31 on later.
	 */
	public void setValidateScheme (boolean validate){
		setDk24 (validate);
		setDk25 (validate);
		setDk27 (validate);
		setDk30 (validate);
		setDk31 (validate);
		setDk36 (validate);
		setDk37 (validate);
		setDk39 (validate);
	}

	/**
	 * A digest starts only for an element named Document in a registered URI, and only while a
	 * given hash is set; Documents without a preceding HashValue are not digested.
	 */
	@Override
	protected boolean startDigest(String uri, String localName, String qName,
			Attributes attributes) {
		return ((HashHolder) handler.sub).getGivenHash () != null && "Document".equals (localName) && isDocumentUri (uri);
	}
	
	protected boolean isDocumentUri (String uri) {
		return DOCUMENT_URIS.contains(uri);
	}

	@Override
	protected void endDigest() throws SAXException {
		// Closes and drops the writer, then finalizes the digest; an IOException on close is
		// rethrown unchecked.
		try {
			writer.close();
		} catch (IOException e) {
			throw new RuntimeException (e);
		}
		writer = null;
		
		byte[] digestValue = digest.digest();
		// A mismatch aborts the parse with a SAXException that shows the computed and the given
		// hash in hex.
		if (checkDigest && !Arrays.equals (((HashHolder) handler.sub).getGivenHash (), digestValue)) {
			throw new SAXException (
				"Expected hash " + HexTool.toHex (digestValue) +
				", found " + HexTool.toHex (((HashHolder) handler.sub).getGivenHash ()));
		}
	}
	
	/**
	 * Reads in a CCC container document and returns the resulting ticket.
	 * 
	 * @param inputStream The CCC container XML document.
	 * @return The ticket.
	 */
	public DisplayMessage getMessage (InputStream inputStream) throws Exception {
		// The parser is wired to this handler. The stream is fed in 4096-byte chunks until read
		// reports no more bytes, and the stream itself is not closed here.
		OutputSAXParser parser = handler.getOutputSAXParser (this);
		byte[] buffer = new byte [0x1000];
		int count;
		while ((count = inputStream.read (buffer)) > 0)
			parser.write (buffer, 0, count);
		parser.close ();
		// Once the parser is closed the parse is finished, and the handler's ticket holds every
		// single ticket found.
		return handler.ticket;
	}

	/**
	 * Generates single CCC tickets, i.e. tickets for a particular debitor, carrying the given hash.
	 */
	public static class CCCSingleTicketGenerator extends CCTDisplayMessageGenerator implements HashHolder {

		/**
		 * Hash from the latest HashValue, or null when the message carried none; mkTicket places
		 * it into each single ticket it creates.
		 */
		byte[] givenHash;

		@Override
		protected CCTTicket mkTicket() {
			return new CCCSingleTicket (givenHash);
		}
		
		@Override
		public byte[] getGivenHash() {
			return givenHash;
		}
		public void setGivenHash(byte[] givenHash) {
			this.givenHash = givenHash;
		}

	}
	
	/**
	 * Ticket of the most recent parse; null before the first document has started.
	 */
	public CCCTicket getMessage (){
		return handler.ticket;
	}
	
	public boolean containsSalary (){
		return handler.salary;
	}
	
	/**
	 * Returns an OutputSAXParser that can be used to process a message. After closing the parser,
	 * the generated ticket can be obtained using the getMessage () method.
	 * 
	 * @see #getMessage()
	 */
	public OutputSAXParser getOutputSAXParser () throws IOException, SAXException {
		// The returned parser is wired to this handler; starting a new document replaces the
		// previous ticket.
		return handler.getOutputSAXParser (this);
	}
	
}
