package de.garvovio.format.dta;

import de.garvovio.io.Streams;
import de.garvovio.io.YOutputStream;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Extracts DTAUS records from MCV transfer files (MC4, MC2 or MCV)<br>
 * Always extracts from the whole file format
 *
 */
public class McvExtractor extends OutputStream {

    /**
     * Receives the converted DTAUS records. In the listener constructors it is a DTAUSExtractor,
     * either alone or as the first stream of a YOutputStream, which the debit accessors look for.
     */
    final OutputStream dta;
    protected final DTAExtractor.FormatListener listener;
    
    // traversing
    protected final byte[] in_bytes;
    /**
     * Holds one converted record and every write sends a prefix of it, so the largest
     * DTAUSItem.BLOCK_SIZE entry must fit in 768 bytes.
     */
    byte[] dta_bytes = new byte[768];
    /**
     * Count of bytes of the current block in in_bytes. It goes back to 0 only after a block is
     * fully handled, so a nonzero value at close means a truncated block.
     */
    protected int writePos = 0;
    /**
     * Bytes still needed before the next step: the 4-byte length field, the rest of a block, or
     * the missing extensions of an MC4 C block.
     */
    int toRead = 4; // initial read size (block length is 4 bytes)
    /**
     * Shift added to every source position. The record type sits at in_bytes[4+offset], so 0, -2
     * and -4 put it at index 4, 2 and 0. The value 1 marks auto detection and is replaced on the
     * first block.
     */
    private int offset = 1;  // 1 -> auto detection, otherwise offset of the Mode
    
    /**
     * When set, an A record with a different two-character file type aborts with an IOException.
     */
    private String expectedFileType = null;

    /**
     * Enum to determine actual mode
     *
     */
    public enum Mode {
    	/**
    	 * MCV blocks start with a two-byte length and two more bytes, MC2 blocks with the length
    	 * only, and MC4 blocks with neither. AUTO's 1 is the detection marker, not a shift.
    	 */
    	AUTO(1), MC4(-4), MC2(-2), MCV(0);
    	private final int offset;
    	private Mode(final int offset) {
    		this.offset = offset;
    	}
    }
    
	public McvExtractor(OutputStream dta) {
	    // Records go straight to dta with no DTAUSExtractor in between, so getMandatoryIsDebit
	    // returns null for this constructor.
	    listener = new DTAExtractor.NullFormatListener();
		this.dta = dta;
		// getMaxBlockLength runs during construction, so an override must not depend on subclass
		// fields. The buffer must hold the largest block including its extensions.
		in_bytes = new byte[getMaxBlockLength()];
	}

	public McvExtractor(DTAUSExtractor.DTAUSListener listener) {
	    this(listener, null);
	}

    public McvExtractor(DTAUSExtractor.DTAUSListener listener, String expectedFileType) {
        this.listener = listener;
        dta = new DTAUSExtractor(listener);
        in_bytes = new byte[getMaxBlockLength()];
        this.expectedFileType = expectedFileType;
    }

    public McvExtractor(OutputStream dta, DTAUSExtractor.DTAUSListener listener) {
        this.listener = listener;
        // The DTAUSExtractor is the first stream here, which the debit accessors rely on.
        this.dta = new YOutputStream(new DTAUSExtractor(listener), dta);
        in_bytes = new byte[getMaxBlockLength()];
    }
    
 
    @Override
    public void write(int b) throws IOException {
        write(new byte[] {(byte) b}, 0, 1);
    }
    
    /**
     * Overrides {@link OutputStream#write(byte[], int, int)} for optimized internal
     * processing
     */
    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        // while
        for (;len>0; ) {
            // Line breaks are dropped only between blocks (writePos 0), so files split into lines
            // still parse. A CR or LF inside a block is kept as data.
            if(writePos==0 && (b[off] == '\n' || b[off] == '\r')) {
                // skip new lines at beginning
                len--; off++;
                continue;
            }
            // copy max. to read size
            int copy_len = toRead>len ? len : toRead;
            // copy from source to internal
            System.arraycopy(b, off, in_bytes, writePos, copy_len);
         
            // increase current position in target buffer
            this.writePos+=copy_len;
            // increase position in source buffer
            off+=copy_len;
            len-=copy_len;
            toRead-=copy_len;
            // block complete?
            if(toRead==0) {
                // writePos is exactly 4 only after a length field. After MC4 detection, reads stop
                // at 146 bytes instead.
                if(writePos==4) {
                    // length field was read
                	if(offset == 1) {
                		// auto detection?
	                	if(in_bytes[0] == (byte) 0xC1) {
	                		// MC4
	                		offset = Mode.MC4.offset;
	                		// MC4 has no length field, so the 4 bytes already read belong to the
	                		// block. Read up to the fixed base of 150 - 4 = 146 bytes and skip the
	                		// length check.
	                		toRead = 142;
	                		continue;
	                	} else if(in_bytes[2] == (byte) 0xC1) {
	                		// MC2
	                		offset = Mode.MC2.offset;
	                	} else {
	                		// MCV
	                		offset = Mode.MCV.offset;
	                	}
                	}
                    // block length
                    int sum = (((in_bytes[0] & 0xFF)<<8) | ((in_bytes[1] & 0xFF)));
                    // Big-endian 16-bit length from bytes 0 and 1 that includes the 4 header
                    // bytes. For example, 0x00 0xED gives 237, leaving 233 to read. It must exceed
                    // 4 and fit in in_bytes.
                    if(sum>this.in_bytes.length || sum<=4) {
                        listener.consumeError(new InvalidBlockLengthException(sum));
                        throw new IOException("Invalid block length = " + sum);
                    }
                    toRead = sum-4;
                } else {
                    // block read, process it
                	// remaining bytes for file to write
                	toRead = handleBlock();
	                // A return of 0 means the block was consumed. Otherwise a C block asked for
	                // more bytes, and writePos is kept so they are appended to it.
	                if(toRead==0) {
	                	// enforce new record
	                	writePos=0;
	                	// The next block starts with a length field, except in MC4, where the
	                	// fixed 146-byte base is read first.
	                	toRead = offset==Mode.MC4.offset ? 146 : 4;
	                }
                }
            }
        }
    }
    
    @Override
    public void close() throws IOException {
        // A partly read block is reported to the listener, not thrown, and dta is closed either
        // way.
        if(writePos != 0) {
            listener.consumeError(new EndOfFileException());
        }
        dta.close();
    }

    /**
     * @return isDebit 
     */
    public Boolean getMandatoryIsDebit() {
        final DTAUSExtractor dtause;
        // Returns null unless dta is a DTAUSExtractor or a YOutputStream whose first stream is
        // one.
        if(dta instanceof DTAUSExtractor) {
            dtause = ((DTAUSExtractor)dta);
        } else if(dta instanceof YOutputStream &&
                ((YOutputStream)dta).getOutputStream1() instanceof DTAUSExtractor) {
            dtause = ((DTAUSExtractor)((YOutputStream)dta).getOutputStream1());
        } else {
            return null;
        }
        return dtause.getMandatoryIsDebit();
    }
    
    /**
     * @param isDebit 
     */
    public void setMandatoryIsDebit(final Boolean isDebit) {
        final DTAUSExtractor dtause;
        // Silently ignored when no DTAUSExtractor is reachable.
        if(dta instanceof DTAUSExtractor) {
            dtause = ((DTAUSExtractor)dta);
        } else if(dta instanceof YOutputStream &&
                ((YOutputStream)dta).getOutputStream1() instanceof DTAUSExtractor) {
            dtause = ((DTAUSExtractor)((YOutputStream)dta).getOutputStream1());
        } else {
            return;
        }
        dtause.setMandatoryIsDebit(isDebit);
    }
    
    /**
     * Process A block
     * 
     * @throws IOException
     */
    protected void handleBlockA() throws IOException {
        // A header block is a fixed 150 bytes plus the offset. A mismatch is only reported and the
        // record is still converted.
        if(writePos!=offset+150) {
        	// right length?
            listener.consumeError(new InvalidBlockLengthException(writePos));
        }
        // new DTAUS record
        // 4-digits block length 128
        DTAUtil.setNumericalField(dta_bytes, 0, 4, 128L);
        // A
        dta_bytes[4] = 'A';
        // 2-digits alpha-numal file type
        copyCharacterField(5+offset, 5, 2);
        // 8-digits Bankcode	
        copyNumericalField(7+offset, 7, 8);
        // 8-digits Account number
        copyNumericalField(12+offset, 15, 8);
        // 27 digits Bankname
        copyCharacterField(17+offset, 23, 27);
        // 6-digits calculation date
        copyNumericalField(44+offset, 50, 6);
        // check file type	
        if(expectedFileType != null) {
        	// Compared after conversion to DTAUS characters and before anything is written, so a
        	// wrong file type emits no A record.
        	final String fileType = DTAUtil.getString(dta_bytes, 5, 2);
        	if(!expectedFileType.equals(fileType)) {
        		throw new IOException("Invalid file type = " + fileType);
        	}
        }
        // 4-digits non-zero number of counts on records per file;
        int lo;
        try {
        	// The record count is tried as packed decimal. If that decoding throws, the 4 bytes
        	// are copied as characters instead.
        	lo = (int) EBCDICConverter.getNumberFromPackedBytes(in_bytes, 48+offset, 4);
            DTAUtil.setNumericalField(dta_bytes, 56, 4, lo);
        } catch (Exception e) {
        	// 4-digits alpha-numeric number of counts on records per file;
        	copyCharacterField(48+offset, 56, 4);
        }
        // 10-digit checksum
        copyNumericalField(52+offset, 60, 10);
        // 10-digits Customer number
        copyCharacterField(58+offset, 70, 10);
        // 47-digits alpha-numeric fill field	
        copyCharacterField(68+offset, 80, 47);
        // 1-digit header version number 
        copyCharacterField(149+offset, 127, 1);
        // The DTAUS A record is always 128 bytes.
        dta.write(dta_bytes, 0, 128);
    }

    /**
     * Process C block
     * 
     * @return number of bytes still missing for the block, 0 if the block was written
     * @throws IOException
     */
    protected int handleBlockC() throws IOException {
        // Only a short block is reported here. The exact length is checked below, once the
        // extension count is known.
        if(writePos<offset+150) {
        	// right length?
            listener.consumeError(new InvalidBlockLengthException(writePos));
        }

        // get extensions
        final int num_ext = (int) EBCDICConverter.getNumberFromPackedBytes(in_bytes, offset+148, 2);
        // 150 bytes base
        final int expected_length = 150 + (num_ext*29) + offset;
        // MC4 blocks carry no length, so the real size follows from the extension count. For
        // example, 2 extensions give 150 + 58 - 4 = 204; with 146 bytes read, 58 more are
        // requested, and handleBlock then calls this method again.
        if(offset == Mode.MC4.offset &&
        		expected_length > writePos) {
        	// Requesting more than in_bytes can hold would overflow it, so this case is fatal.
        	if(expected_length > in_bytes.length) {
        		listener.consumeError(new InvalidBlockLengthException(expected_length));
        		throw new IOException("Invalid block length = " + expected_length);
        	}
        	// may need more data
        	return expected_length - writePos;
        }
        // In the other modes the length field decided how much was read, and disagreement with the
        // extension count is only reported.
        if(writePos!=expected_length) {
        	// right length?
            listener.consumeError(new InvalidBlockLengthException(writePos));
        }
        
        // 4-digits block length 
        DTAUtil.setNumericalField(dta_bytes, 0, 4, 187 + (29*num_ext));
        // C
        dta_bytes[4] = 'C';
        // 8-digits recipient bankcode
        copyNumericalField(5+offset, 5, 8);
        // 8-digits recipient account number
        copyNumericalField(10+offset, 13, 8);
        // 10-digits amount
        copyNumericalField(15+offset, 21, 10);
        // 12-digits alpha-numeric originators account number
        copyUnsignedNumericalField(21+offset, 31, 12);
        // Completes the 13 characters at 31..43, since only 12 digits come from the source.
        dta_bytes[31+12] = '0';
        // 2-digits alpha-numeric fill field A
        copyUnsignedNumericalField(34+offset, 44, 2);
        // 3-digits alpha-numeric fill B
        copyNumericalField(35+offset, 46, 3);
        // 1-digit alpha-numeric fill field
        copyCharacterField(37+offset, 49, 1);
        // 11-digits fill field
        copyNumericalField(38+offset, 50, 11);
        // 8-digits account billing
        copyNumericalField(44+offset, 61, 8);
        // 10-digits fill field
        copyNumericalField(49+offset, 69, 10);
        // 11-digits fill field
        copyNumericalField(55+offset, 79, 11);
        // 3-digits alpha-numeric transaction type
        copyCharacterField(61+offset, 90, 3);
        // 27-digits alpha-numeric recipient
        copyCharacterField(64+offset, 93, 27);
        // 8-digits fill
        Arrays.fill(dta_bytes, 120, 128, (byte)' ');
        // 27-digits Customername
        copyCharacterField(91+offset, 128, 27);
        // 27-digits Purpose
        copyCharacterField(118+offset, 155, 27);
        // 3-digits alpha-numeric Extension-ID from C2
        copyCharacterField(145+offset, 182, 3);
        // 2-digits alpha-numeric non-zero number of extension records follows
        copyNumericalField(148+offset, 185, 2);
        
        
        // extension C2 = Customername
        int current = 150, newpos = DTAUSItem.EXTENSION_POSITION[0];
        // Extensions are copied while source bytes remain, not by num_ext. Each takes 29 source
        // bytes and lands at the next DTAUSItem.EXTENSION_POSITION entry.
        int current_ext = 0;
        while(current<writePos) {
        	copyCharacterField(current+offset, newpos, 29);
        	newpos+=29;
        	current+=29;
        	current_ext++;
        	
        	// fill
        	final int end = DTAUSItem.EXTENSION_POSITION[current_ext];
        	// Pads the gap between the 29 copied bytes and the next extension slot with spaces.
        	Arrays.fill(dta_bytes, newpos, end, (byte)' ');
        	newpos=end;
        }
        
        // fill extensions
        final int end = DTAUSItem.BLOCK_SIZE[current_ext];
        // Empty slots up to the record's BLOCK_SIZE get '00', 27 spaces, and padding to the next
        // slot.
        while(newpos<end) {
        	Arrays.fill(dta_bytes, newpos, newpos+=2, (byte)'0');
        	Arrays.fill(dta_bytes, newpos, newpos+=27, (byte)' ');

        	// fill to end of current item
        	Arrays.fill(dta_bytes, newpos, newpos = DTAUSItem.EXTENSION_POSITION[++current_ext], (byte)' ');
        }
    
        // write own buffer at once without buffer copy
        dta.write(dta_bytes, 0, end);
        
        return 0;
    }

    /**
     * Process E block
     * 
     * @throws IOException
     */
    protected void handleBlockE() throws IOException {
        // A closing block is a fixed 150 bytes plus the offset. A mismatch is only reported.
        if(writePos!=offset+150) {
        	// right length?
            listener.consumeError(new InvalidBlockLengthException(writePos));
        }
        // new DTAUS record
        // 4-digits block length 128
        DTAUtil.setNumericalField(dta_bytes, 0, 4, 128L);
        // E
        dta_bytes[4] = 'E';
        // 5-digits alpha-numeric non-zero number of sets
        copyCharacterField(5+offset, 5, 5);
        // 7-digits non-zero number of billing records
        copyNumericalField(10+offset, 10, 7);
        // 13-digits checksum of transaction amounts
        copyNumericalField(14+offset, 17, 13);
        // 17-digits checksum of recipient account numbers
        copyNumericalField(21+offset, 30, 17);
        // 17-digits checksum of recipient bankcode
        copyNumericalField(30+offset, 47, 17);
        // 13-digits checksum of prefixes of recipient account numbers
        copyNumericalField(39+offset, 64, 13);
        // 51-digits fill
        Arrays.fill(dta_bytes, 77, 128, (byte)' ');
        // The DTAUS E record is always 128 bytes. Source widths follow the packed sizes; for
        // example, 7 digits take 4 bytes at 10..13 and 13 digits take 7 bytes at 14..20.
        dta.write(dta_bytes, 0, 128);
    }
      
    /**
     * @return maximum size of block length
     */
    protected int getMaxBlockLength() {
        // Equals 150 + 15 * 29, a base block plus 15 extensions. It also bounds the accepted
        // length field.
        return 585;
    }
    
    /**
     * Handles different blocks (A, C and E)
     * 
     * @throws IOException
     * @return number of bytes still missing for the block, 0 if the block was handled
     */
    private int handleBlock() throws IOException {
        // 5th byte in buffer is the block type (EBCDIC)
    	switch(in_bytes[4+offset]) {
    	case (byte) 0xC1: 
    		// header
    		handleBlockA();
    		return 0;
    	case (byte) 0xC3: 
    		// block
    		return handleBlockC();
    	case (byte) 0xC5:
    		// closer
    		handleBlockE();
    		return 0;
    	// Unknown types are reported and the block is dropped, and reading continues with the next
    	// block.
    	default: 
    		handleUnknownBlock();
    		return 0;
    	}
    }
    
    /**
     * Handles unknown blocks
     */
    public void handleUnknownBlock() throws IOException {
		listener.consumeError(new InvalidHeaderException(
				(char)EBCDICConverter.EBCDIC_TO_DTAUS[ ((int) in_bytes[4+offset]) & 0xff],
				"ACE"));
    }

    /**
     * Copies a character field (numbers of alphanumeric)
     * @param src begins in EBCDIC
     * @param dst begins in DTAUS
     * @param length is field length
     */
    protected void copyCharacterField(int src, int dst, int length) {
        // copy string
        for(;length>0; length--) {
            // One source byte per character, mapped through EBCDIC_TO_DTAUS.
            dta_bytes[dst] = (byte) EBCDICConverter.EBCDIC_TO_DTAUS[in_bytes[src] & 0xFF];
            src++;dst++;
        }
    }

    /**
     * Copies a numeric field
     * @param src begins in EBCDIC
     * @param dst begins in DTAUS
     * @param length is field length
     */
    private void copyNumericalField(int src, int dst, int length) {
        // With an even digit count the first nibble is padding. For example, 8 digits take 5
        // bytes: the low nibble of the first byte, both nibbles of the next three, and the high
        // nibble of the last. The last low nibble is never read.
        copyNumericalField(src, dst, length, (length&1)==0);
    }
    
    /**
     * Copies an unsigned numeric field
     * @param src begins in EBCDIC
     * @param dst begins in DTAUS
     * @param length is field length
     */
    private void copyUnsignedNumericalField(int src, int dst, int length) {
        // Unsigned fields have no trailing nibble, so the rule flips: 12 digits fill 6 bytes
        // starting at a high nibble.
        copyNumericalField(src, dst, length, (length&1)!=0);
    }

    /**
     * Copies a numeric field
     * @param src begins in EBCDIC
     * @param dst begins in DTAUS
     * @param length is field length
     * @param start with incomplete byte
     */
    private void copyNumericalField(int src, int dst, int length, boolean start) {
        // copy number
        byte b = 0;
        // Each nibble becomes '0' + value without a range check. After a low nibble the next byte
        // is used.
        for(;length>0; length--) {
            if(start) {
                b = (byte) ('0'+(in_bytes[src] & 0xF));
                start=false;
                src++;
            } else {
                b = (byte) ('0'+(((in_bytes[src] & 0xFF) >> 4)));
                start=true;
            }
            dta_bytes[dst] = b;
            dst++;
        }
    }

    /**
     * Sets the mode for writing MC4, MC2 or MCV
     * 
     * @param mode
     */
	public void setMode(Mode mode) {
		// Call before writing. toRead is reset but writePos is not, and auto detection is turned
		// off.
		this.offset = mode.offset;
		this.toRead = offset==Mode.MC4.offset ? 146 : 4;
	}
	
    /**
     * Converts file args[0] into DTAUS in args[1], with errors going to a NullFormatListener.
     */
    public static void main(String[] args) throws Exception {
    	try(FileInputStream fin=new FileInputStream(args[0]);
    		FileOutputStream fout=new FileOutputStream(args[1])) {
    			Streams.copy(fin, new McvExtractor(fout), false);
    	}
    }
}
