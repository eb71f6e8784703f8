package de.garvovio.format.cfonb240;

import de.garvovio.util.SystemUtils;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * The CFONB240Parser reads an inputstream, identify the block record type and send it back to the calling class.
 * 
 * Line breaks between blocks in incoming files are ignored for robustness.
 */
public class CFONB240Parser {
	
	private static final int BLOCK_LENGTH = 240;
	private CFONB240Listener listener;
	
	public CFONB240Parser(CFONB240Listener listener) {
		this.listener = listener;
	}
	
	public void parse(InputStream inputStream) throws IOException {
		// One buffer serves every block; each block object takes its own copy, so listeners may
		// keep blocks.
		byte[] block = new byte[BLOCK_LENGTH];
		try {
			while (true) {
				// We loop until we get to a character and not to the end of the line...
				int c;
				// CR and LF between blocks are skipped, so files with or without line breaks parse
				// the same.
				do {
					c = inputStream.read();
				} while (c == '\n' || c == '\r');
			    if (c < 0) {
			    	break;
			    }
			    block[0] = (byte)c;
			    
			    // Now we attempt to read the remainder of the line...
				int offset = 1;
				int len = block.length - 1;
				// read may return fewer bytes than asked, so reading continues until the block is
				// full or the stream ends.
				while (len > 0 && (c = inputStream.read(block, offset, len)) >= 0) {
					len -= c;
					offset += c;
				}
				// A stream that ends inside a block raises EOFException; ending between blocks
				// finishes normally.
				if (len != 0) {
					throw new EOFException();
				}
	
			    processBlock(block);
			}
			
		} finally {
			// The stream is closed here even when parsing fails.
			SystemUtils.close(inputStream);
		}
	}
	
    private void processBlock(byte[] block) throws IOException {
        // Block types other than 03, 06 and 08 abort parsing with an IOException.
        switch (CFONB240Block.getInt(block, 0, 2)) {
	        case 3: {
	        	listener.handleHeader(new CFONB240Block03(block));
	        	break;
	        }
	        case 6: {
	        	listener.handleBlock06(new CFONB240Block06(block));
	        	break;
	        }
	        case 8: {
	        	listener.handleTrailer(new CFONB240Block08(block));
	        	break;
	        }
	        default: {
	        	throw new IOException("Unknown block type " + CFONB240Block.getString(block, 0, 2) + " in CFONB240 file");
	        }
        }
    }

}
