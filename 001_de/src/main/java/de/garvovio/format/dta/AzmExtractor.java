package de.garvovio.format.dta;

import de.garvovio.io.NullOutputStream;
import de.garvovio.io.YOutputStream;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An OutputStream that reads a bundesbank AZM, AZ2 or AZ4 file in EBCDIC format from its input,
 * converts each block and writes it to an OutputStream.<br> 
 *  
 * End of line characters between blocks are skipped.<br>
 * 
 * As soon as a block is read it gets converted and written to the output stream
 * provided in the constructor without being buffered.
 * 
 * @see DTAZVExtractor
 */
public class AzmExtractor extends OutputStream {

        
    /**
     * The offset is added to every block position. The length prefix is 4+offset bytes: AZ4 has a
     * 4-byte prefix, AZ2 a 2-byte one and AZM none. AUTO's value 1 only means the format is not
     * yet known.
     */
    public enum Mode {
            AUTO(1), // Detected from the first block header
            AZM(-4),
            AZ2(-2),
            AZ4(0);

        private final int offset;

        private Mode(int compressedOffset) {
            this.offset = compressedOffset;            
        }
    }
    
    /**
     * ASCII length tags that overwrite the first four bytes of each converted block, so every
     * output block starts with four digits.
     */
    private final static byte[] SMALL_BLOCK_TAG = new byte[]{'0','2','5','6'},
                            LARGE_BLOCK_TAG = new byte[]{'0','7','6','8'};
    
    /**
     * Format listener that receives parse errors, warnings, logical file header records and data records.
     */
    protected final DTAExtractor.FormatListener listener;

    
    /**
     * Output stream that will receive the converted blocks with their respective headers.
     */
    final OutputStream dta;

    /**
     * Input buffer used to collect four bytes for data block length and block identifier.
     * Reused in every block to collect block data.<br>     
     * 768 bytes are enough to cover the largest block.
     */
    protected final byte[] in_bytes=new byte[768];

    /**
     * Target of copyCharacterField. write() converts in place in in_bytes instead.
     */
    byte[] dta_bytes=new byte[768];
    
    /**
     * Position to next write into read buffer (and next read from write buffer).
     */    
    protected int writePos=0;

    
    /**
     * Bytes still missing for the current header or block. It starts at 4, the size of the first
     * header read.
     */
    int toRead=4;

    /**
     * Starts as the AUTO marker. It is replaced by the first header or by setMode.
     */
    private int offset = 1;

    /**
     * Initialize with a receiving OutputStream and a listener that ignores format events.
     * 
     * @param dta Stream to write the converted blocks to.
     */
    public AzmExtractor(OutputStream dta) {
    	this.listener=new DTAExtractor.NullFormatListener();
    	this.dta=dta;
    }
    
    /**
     * Convenience constructor to call 
     * new AzmExtractor(new NullOutputStream(), listener).
     * 
     * @param listener Listener with callback methods for format events.
     */
    public AzmExtractor(DTAZVExtractor.DTAZVListener listener)  {
    	this(new NullOutputStream(),listener);
    }
    
    /**
     * Initialize with a receiving OutputStream and a format listener.
     * 
     * @param dta Stream to write the converted blocks to.
     * @param listener Listener with callback methods for format events.
     */
    public AzmExtractor(OutputStream dta, DTAZVExtractor.DTAZVListener listener)  {
        this.listener=listener;
        // Converted blocks go to a YOutputStream built from a DTAZVExtractor on the listener and
        // the given stream.
        this.dta=new YOutputStream(new DTAZVExtractor(listener),dta);
    }

    @Override
    public void write(int arg0) throws IOException {
    	write(new byte[]{(byte)arg0},0,1);    	
	}

	@Override
    public void write(byte[] bytes, int off, int len) throws IOException {
        
		while (len>0) {
            // Line breaks are dropped only between blocks. Inside a block they are data.
            if (writePos==0 && (bytes[off]=='\n' || bytes[off]=='\r')) {
                len--;
                off++;
                continue;
            }
            
            // Limits the copy to what this call supplied. The rest stays in the field for the next
            // write.
            int toRead=this.toRead;
            if (toRead>len) {
                toRead=len;
            }
            System.arraycopy(bytes, off, in_bytes, writePos, toRead);
            writePos+=toRead;
            off+=toRead;
            len-=toRead;
            this.toRead -= toRead;
            if (this.toRead==0) { 
            	if (writePos==4) {
            		// Detect the format from the first block header
            		if (offset==1) {
            			// An EBCDIC 'Q' first byte means there is no length prefix, so these four
            			// bytes are already block data. The continue skips the length parse.
            			if (in_bytes[0]==(byte)0xD8) {
            				offset = -4;
            				this.toRead = 248; // Rest of the first 252 byte block
            				continue; 
            			} else if (in_bytes[2] == (byte)0xD8) {
            				offset = -2;
            			} else {
            				offset = 0;
            			}            			
            		}
            		// Big-endian length of the whole block including the header. For example, 0x01
            		// 0x00 gives 256, leaving 252 bytes to read.
            		this.toRead = ((this.in_bytes[0] & 0xFF) << 8) | (this.in_bytes[1] & 0xFF);
                	// Only reported here. Whether reading stops depends on the listener throwing.
                	if (this.toRead > in_bytes.length) {
                   		listener.consumeError(new InvalidBlockLengthException(this.toRead));                		
                	}
                	this.toRead -= 4;
            	} else {
            		this.toRead = handleBlock();
            		if (this.toRead==0) {
            			writePos=0;
            			// AZM has no header, so a small block's 252 bytes are read at once. Other
            			// modes first read the 4 header bytes.
            			this.toRead = offset == -4 ? 256-4 : 4; 
            		}
            	}
            	
            }
        }
		
	}
	
	@Override
	public void close() throws IOException {		
		// A block that is only partly read at end of input is reported before the output is
		// closed.
		if (writePos!=0) {
            listener.consumeError(new EndOfFileException());
        }		
		dta.close();
	}
   
    private int handleBlock() throws IOException {
    	byte[] block_tag;
    	int blocksize;
        if (writePos < 256+offset) {
            listener.consumeError(new InvalidBlockLengthException(writePos));
        }
    	switch (in_bytes[4+offset]) {
    		case (byte)0xD8: // EBCDIC 'Q'
    		case (byte)0xE6: // EBCDIC 'W'
    		case (byte)0xE5: // EBCDIC 'V'
    		case (byte)0xE9: // EBCDIC 'Z'
    			blocksize = 256;
    			block_tag = SMALL_BLOCK_TAG;
    			break;
    		case (byte)0xE3: // EBCDIC 'T'
    			blocksize = 768;
    			block_tag = LARGE_BLOCK_TAG;
    			break;
    		default:
    			// Returning 0 drops the block, and reading starts over with a new header.
    			handleUnknownBlock();
    			return 0;
    	}
    	if (writePos != blocksize+offset) {
    		// In AZM mode a 'T' block first arrives as a 252-byte read. This asks for the
    		// remaining 764 - 252 = 512 bytes before converting.
    		if (offset==-4 && blocksize>writePos) {
    			return blocksize+offset-writePos;
    		}
	
    		listener.consumeError(new InvalidBlockLengthException(writePos));
    	}
    	// Converts from the end while shifting right by -offset, so the content ends at index 4 to
    	// blocksize-1. The target index is never below the source, so unread bytes are not
    	// overwritten. For AZM small blocks, in_bytes[251] goes to [255] and in_bytes[0] goes to
    	// [4].
    	for (int i = blocksize+offset, j = blocksize; j > 4;) {
    		i--;
    		j--;
    		in_bytes[j] = EBCDICConverter.EBCDIC_TO_DTAUS[in_bytes[i]&0xFF];
    	}
    	// Bytes 0-3 now hold the ASCII length tag.
    	System.arraycopy(block_tag, 0, in_bytes, 0, 4);
    	dta.write(in_bytes, 0, blocksize);
        return 0;
    }
    
    /**
     * This method gets called for unknown block id's. 
     * @throws IOException
     */
    public void handleUnknownBlock() throws IOException {
    	listener.consumeError(new InvalidHeaderException((char)EBCDICConverter.EBCDIC_TO_DTAUS[in_bytes[4]&0xFF], "QTVWZ"));
    }
    
    /**
     * Helper method to convert alpha-numerical fields from EBCDIC into a field of dta_bytes.
     * 
     * @param in_start Start index field to copy from in_bytes.
     * @param out_start Start index to store converted bytes in dta_bytes.
     * @param length Field length in bytes.
     */
    protected void copyCharacterField(int in_start, int out_start, int length) {
        while (length>0) {
            dta_bytes[out_start]=EBCDICConverter.EBCDIC_TO_DTAUS[in_bytes[in_start]&0xFF];
            in_start++;
            out_start++;
            length--;
        }
    }

	/**
	 * Call this before the first write. AUTO turns detection back on.
	 */
	public void setMode(Mode mode) {
		offset = mode.offset;
		toRead = offset == -4 ? 256-4 : 4; 
	}
}
