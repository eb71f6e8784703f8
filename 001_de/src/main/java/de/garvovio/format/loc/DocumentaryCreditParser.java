/*
 * Parses a line-based documentary credit file into listener calls by registering line handlers
 * with the inherited grammar builder. Each order is a header of tags :A1: to :A5:, then a run of
 * :MT: blocks, then a :Z1:/:Z2: trailer, and each of these parts ends with a line starting with
 * '-'. The field handlers fill the shared header, trailer and currentMessage state.
 * SeparatorHandler uses headerSeen and currentMessage to decide whether a separator ends the
 * header, a message or the trailer, and calls the listener to match. The listener therefore gets
 * handleHeader, then one handleMTMessage per block, then handleTrailer.
 */
package de.garvovio.format.loc;

import de.garvovio.format.swift.EmptyLineHandler;
import de.garvovio.format.swift.NewSwiftParser;
import de.garvovio.format.swift.ParseException;
import de.garvovio.format.swift.SwiftHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentaryCreditParser extends NewSwiftParser {
	/**
	 * Maps each accepted order type (header field :A1:) to the MT types its blocks may carry. An
	 * order type missing from the keys fails at the header separator. An :MT:700 inside an AID
	 * order fails because AID lists only 732.
	 */
	private final static Map<String, List<String>> ALLOWED_MT_MESSAGE_TYPES =
			new HashMap<String, List<String>>();
	static {
		ALLOWED_MT_MESSAGE_TYPES.put("AIA", new ArrayList<String>());
		ALLOWED_MT_MESSAGE_TYPES.get("AIA").add("700");
		ALLOWED_MT_MESSAGE_TYPES.get("AIA").add("707");
		ALLOWED_MT_MESSAGE_TYPES.get("AIA").add("759");
		
		ALLOWED_MT_MESSAGE_TYPES.put("AID", new ArrayList<String>());
		ALLOWED_MT_MESSAGE_TYPES.get("AID").add("732");
		
		ALLOWED_MT_MESSAGE_TYPES.put("EAR", new ArrayList<String>());
		ALLOWED_MT_MESSAGE_TYPES.get("EAR").add("759");
	}

	private final DocumentaryCreditListener listener;

    /**
     * Filled by the :A1: to :A5: handlers at indexes 0 to 4. The same array is handed to the
     * listener for every order and is overwritten by the next order's header fields.
     */
    private final String[] header = new String[5];
    /**
     * False while a header is being read. The separator after :A5: sets it and the trailer
     * separator clears it, so the next separator is again treated as the end of a header.
     */
    private boolean headerSeen = false;
    private String currentOrderType;
    
    /**
     * Set by an :MT: line, filled by the :M30: to :M33: lines, and cleared once its separator
     * passes it to the listener. A null value at a separator means the separator ends the trailer.
     */
    private MTMessage currentMessage;

    /**
     * Index 0 comes from :Z1: and index 1 from :Z2:. DocumentaryCreditOrder.setTrailer parses
     * index 1 as an integer.
     */
    private final String[] trailer = new String[2];

    public DocumentaryCreditParser(DocumentaryCreditListener listener) {
        super(null);
        this.listener = listener;

        // Consumes empty lines before the first order.
        addBeginRepeat();
        addOptional(new EmptyLineHandler());
        addEndRepeat();
        
        // Each pass of this outer repeat reads one whole order, so a file may hold several orders
        // in a row.
        addBeginRepeat();

        // Header
        addMandatory(new FieldA1Handler());
        addMandatory(new FieldA2Handler());
        addMandatory(new FieldA3Handler());
        addMandatory(new FieldA4Handler());
        addMandatory(new FieldA5Handler());
        addMandatory(new SeparatorHandler());
        addBeginRepeat();
        
        // MT field
        addMandatory(new FieldMTHandler());
        // Consumes free lines that carry no charge tag and no separator, so the optional charge
        // fields may follow other text.
        addBeginRepeat();
        addOptional(new SkipLineHandler());
        addEndRepeat();
        // The currency/account pair is listed twice so that both the M30/M31 and the M32/M33 tags
        // can be read. A second currency or account overwrites the first in currentMessage.
        addOptional(new FieldMTCurFieldHandler());
        addOptional(new FieldMTAccountFieldHandler());
        addOptional(new FieldMTCurFieldHandler());
        addOptional(new FieldMTAccountFieldHandler());
        
        addBeginRepeat();
        addOptional(new SkipLineHandler());
        addEndRepeat();
        
        // Closes the MT block; SeparatorHandler then passes currentMessage to the listener.
        addMandatory(new SeparatorHandler());
        addEndRepeat();
        
        // Trailer
        addMandatory(new FieldZ1Handler());
        addMandatory(new FieldZ2Handler());
        addMandatory(new SeparatorHandler());
        
        addBeginRepeat();
        addOptional(new EmptyLineHandler());
        addEndRepeat();
        addEndRepeat();
    }
    
    /**
     * Shared handler for one header tag. It claims lines that start with its tag and stores the
     * first line's text after the tag, trimmed, at header[index]. For example, ':A1: AIA ' stores
     * 'AIA' at index 0.
     */
    private abstract class FieldAHandler extends SwiftHandler {
    	String tag;
    	int index;
    	int blockLength;
    	
		public FieldAHandler(String tag, int index, int blockLength) {
			this.tag = tag;
			this.blockLength = blockLength;
			this.index = index;
		}
		@Override
		public int getMaxBlockLength() {
			return blockLength;
		}
		@Override
		public void handle(List<String> content) {
			header[index] = content.get(0).substring(tag.length()).trim();
		}
		@Override
		public String willHandle(String paramString) {
			// A null return declines the line so that another handler can be tried; an accepted
			// line is returned unchanged.
			return paramString.startsWith(tag) ? paramString : null;
		}
    }
    
    private class FieldA1Handler extends FieldAHandler {
		public FieldA1Handler() {
			super(":A1:", 0, 1);
		}
    }
    private class FieldA2Handler extends FieldAHandler {
		public FieldA2Handler() {
			super(":A2:", 1, 1);
		}
    }
    private class FieldA3Handler extends FieldAHandler {
		public FieldA3Handler() {
			super(":A3:", 2, 1);
		}
    }
    private class FieldA4Handler extends FieldAHandler {
		public FieldA4Handler() {
			super(":A4:", 3, 4);
		}
		@Override
		public void handle(List<String> content) {
			super.handle(content);
			// Accepts up to four lines and joins each continuation line to the first with ';'. For
			// example, ':A4:Name' and ' Dept ' give 'Name;Dept'. DocumentaryCreditOrder.setHeader
			// splits on ';' and keeps the first two parts.
			for (int i = 1; i < Math.min(content.size(), blockLength); i++) {
				header[index] += ";"+content.get(i).trim(); 
			}
		}
    }
    private class FieldA5Handler extends FieldAHandler {
		public FieldA5Handler() {
			super(":A5:", 4, 1);
		}
    }
    
    private class SeparatorHandler extends SwiftHandler {
		@Override
		public int getMaxBlockLength() {
			return 1;
		}
		@Override
		public void handle(List<String> content) throws ParseException {
			// First separator after a header. The order type must be a key of
			// ALLOWED_MT_MESSAGE_TYPES before the listener sees the header, which also keeps
			// FieldMTHandler's map lookup from returning null.
			if (!headerSeen) {
				currentOrderType = header[0];
				if (!ALLOWED_MT_MESSAGE_TYPES.containsKey(currentOrderType))
					throw new ParseException("Unknown order type '"+currentOrderType+"'.");
				listener.handleHeader(header);
				headerSeen = true;
			} else {
				// A pending message means this separator closes an MT block. Clearing it lets the
				// next separator, with no :MT: line in between, be recognised as the end of the
				// trailer.
				if (currentMessage != null) {
					listener.handleMTMessage(currentMessage);
					currentMessage = null;
				} else {
					listener.handleTrailer(trailer);
					headerSeen = false;
				}
			}
		}
		@Override
		public String willHandle(String line) {
			return line.startsWith("-") ? line : null;
		}
    	
    }
    
    private class SkipLineHandler extends SwiftHandler {
		@Override
		public int getMaxBlockLength() {
			return 1;
		}
		@Override
		public void handle(List<String> content) {
		}
		@Override
		public String willHandle(String line) {
			// Refuses charge-field tags and separators so those lines reach their own handlers
			// instead of being swallowed here.
			if (line.startsWith(":M30:") || line.startsWith(":M31:") || line.startsWith(":M32:")
				|| line.startsWith(":M33:") || line.startsWith("-"))
				return null;
			else
				return line;
		}
    }
    
    private class FieldMTHandler extends SwiftHandler {
		@Override
		public int getMaxBlockLength() {
			return 1;
		}
		@Override
		public void handle(List<String> content) throws ParseException {
			// substring(4) drops the ':MT:' prefix, so ':MT: 707' gives '707'. currentOrderType
			// was checked at the header separator, so get returns a list here.
			String mtMessageType = content.get(0).substring(4).trim();  
			if (!ALLOWED_MT_MESSAGE_TYPES.get(currentOrderType).contains(mtMessageType))
				throw new ParseException("MT "+mtMessageType+" not allowed in '"+currentOrderType+"'.");

			currentMessage = new MTMessage(content.get(0).substring(4).trim());
		}
		@Override
		public String willHandle(String line) {
			return line.startsWith(":MT:") ? line : null;
		}
    }
    
    private class FieldMTCurFieldHandler extends SwiftHandler {
		@Override
		public int getMaxBlockLength() {
			return 1;
		}
		@Override
		public void handle(List<String> content) {
			// substring(5) drops a five-character tag such as ':M30:'. currentMessage is set
			// because the mandatory :MT: line comes before these optional fields.
			currentMessage.setChargesCurrency(content.get(0).substring(5).trim());
		}
		@Override
		public String willHandle(String line) {
			return (line.startsWith(":M30:") || line.startsWith(":M32:")) ? line : null;
		}
    }
    
    private class FieldMTAccountFieldHandler extends SwiftHandler {
		@Override
		public int getMaxBlockLength() {
			return 1;
		}
		@Override
		public void handle(List<String> content) {
			currentMessage.setChargesAccount(content.get(0).substring(5).trim());
		}
		@Override
		public String willHandle(String line) {
			return (line.startsWith(":M31:") || line.startsWith(":M33:")) ? line : null;
		}
    }
    
    private class FieldZ1Handler extends SwiftHandler {
		@Override
		public int getMaxBlockLength() {
			return 1;
		}
		@Override
		public void handle(List<String> content) {
			// substring(4) drops the ':Z1:' prefix, just as FieldZ2Handler drops ':Z2:' for index
			// 1.
			trailer[0] = content.get(0).substring(4).trim();
		}
		@Override
		public String willHandle(String line) {
			return (line.startsWith(":Z1:")) ? line : null;
		}
    }
    
    private class FieldZ2Handler extends SwiftHandler {
		@Override
		public int getMaxBlockLength() {
			return 1;
		}
		@Override
		public void handle(List<String> content) {
			trailer[1] = content.get(0).substring(4).trim();
		}
		@Override
		public String willHandle(String line) {
			return (line.startsWith(":Z2:")) ? line : null;
		}
    }
}
