package de.garvovio.format.dta;

import java.io.IOException;
import java.util.Arrays;

/**
 * An OutputStream that reads a bundesbank EBCDIC format DTA file from its input 
 * and writes the extracted ASCII data to an Extraction Listener.
 * 
 * As soon as a block is read it gets converted to ASCII and a callback method of its
 * listener gets called without being buffered.
 * 
 * @see EBCDICExtractor
 */


public class BundesbankDtaExtractor extends EBCDICExtractor {
	
	
	private String expectedFileType=null;

    protected DTAUSLogicalFile logicalFile;

    private Boolean mandatoryIsDebit;

    /**
     * Initialize with a target format listener and the format of the SLF.
     * 
     * @param listener Listener with callback methods for format events.
     * @param slf SLF.SLF_6_UNCOMPRESSED, SLF.SLF_66XL or SLF.SLF_17_UNCOMPRESSED
     * @see DTAUSListener
     * @see SLF
     */
    public BundesbankDtaExtractor(DTAUSExtractor.DTAUSListener listener,SLF slf)  {
    	this(listener,slf,null);
    }

    /**
     * Initialize with a target format listener, the format of the SLF and the expected file type.
     * 
     * @param listener Listener with callback methods for format events.
     * @param slf SLF.SLF_6_UNCOMPRESSED, SLF.SLF_66XL or SLF.SLF_17_UNCOMPRESSED
     * @param expectedFileType File type every A block must have, or null to accept any.
     * @see DTAUSListener
     * @see SLF
     */
    public BundesbankDtaExtractor(DTAUSExtractor.DTAUSListener listener,SLF slf,String expectedFileType)  {
        super(listener,slf);
        // No output stream is used. Results reach only the listener.
        this.dta=null;
        this.expectedFileType = expectedFileType;
    }

    /**
     *  {@inheritDoc} 
     */
    @Override
    protected void handleBlockA() throws IOException {

        if (writePos!=lengthBlockA) {
            listener.consumeError(new InvalidBlockLengthException(writePos));
        }

        //Header
        DTAUtil.setNumericalField(dta_bytes, 0, slf.getLength(), lengthBlockA);
        // The header is the block length in slf.getLength() digits, followed by the type letter.
        dta_bytes[slf.getLength()]='A';


        // Fields are converted in place at the same positions. The offset shifts them by the SLF
        // header width.
        copyCharacterField(5+offset,5+offset,2); // Datenträgerkennzeichen
        // The type is checked after conversion. A mismatch aborts with an IOException instead of
        // going to the listener.
        if (expectedFileType!=null) {        	
        	String fileType = DTAUtil.getString(dta_bytes, 5+offset, 2);
        	if (!expectedFileType.equals(fileType)) {
        		throw new IOException("Invalid file type = "+fileType);
        	}
        }
        copyNumericalField(7+offset,7+offset,8);
        copyNumericalField(15+offset,15+offset,8);

        
        // K12b-k
        copyCharacterField(23+offset,23+offset,27); // Name des Datenträgers
        copyNumericalField(50+offset,50+offset,6); // Erstellungsdatum: TTMMJJ
        copyNumericalField(56+offset,56+offset,5); // Referenznummer
        copyNumericalField(61+offset,61+offset,6); // Ausführungsdatum
        copyNumericalField(67+offset,67+offset,10);
        copyNumericalField(77+offset,77+offset,3);
        copyNumericalField(80+offset,80+offset,2);
        copyCharacterField(82+offset,82+offset,3); // Auftraggeberwährung
        copyCharacterField(85+offset,85+offset,43);
        //Ende K12b-k
        
        

        logicalFile=new BundesbankDtaLogicalFile(dta_bytes,offset);
        
        // Checked only when setMandatoryIsDebit was given a non-null value.
        if (mandatoryIsDebit!=null && logicalFile.isDebit()!=mandatoryIsDebit) {
        	listener.consumeError(new MandatoryDebitMissmatchException(mandatoryIsDebit));
        }
        ((DTAUSExtractor.DTAUSListener)(listener)).startLogicalFile(logicalFile);
        
    }

    /**
     *  {@inheritDoc} 
     */
    @Override
    protected void handleBlockC() throws IOException {
        
        
        // The block must be the constant part plus whole extensions. Otherwise the error is
        // reported and the count below is rounded down.
        if (writePos<DTAUSItem.LENGTH_CONSTANT_PART_BLOCK_C ||
        		(writePos-DTAUSItem.LENGTH_CONSTANT_PART_BLOCK_C)%DTAUSItem.LENGTH_EXTENSION_PART_BLOCK_C!=0
        	) {
            listener.consumeError(new InvalidBlockLengthException(writePos));
        }
    	    	
        int countExtensions=(writePos-DTAUSItem.LENGTH_CONSTANT_PART_BLOCK_C)/DTAUSItem.LENGTH_EXTENSION_PART_BLOCK_C;



        //Header
        DTAUtil.setNumericalField(dta_bytes, 0, 4, BundesbankDtaItem.BUNDESBANK_DTA_BLOCK_SIZES[countExtensions]);
        // The C header always uses a 4-digit length, and its field positions ignore the SLF
        // offset.
        dta_bytes[4]='C';

        // K14-K27
        copyNumericalField(5,5,8);
        copyNumericalField(13,13,8);
        copyNumericalField(21,21,10);
        copyNumericalField(31,31,13); // C5: Betrag
        copyNumericalField(44,44,2);
        copyNumericalField(46,46,3);
        copyCharacterField(49,49,1);
        copyNumericalField(50,50,11);
        copyNumericalField(61,61,8);
        copyNumericalField(69,69,10);
        copyNumericalField(79,79,11);
        
        copyCharacterField(90,90,3);
        copyCharacterField(93,93,27); // Name des Zahlungsempfängers
                
        // Output bytes 120-127 are always blanks.
        Arrays.fill(dta_bytes, 120,128,(byte)' ');

        copyCharacterField(128,128,27); // Kundenfeld 2
        copyCharacterField(155,155,27); // Verwendungszweckfeld
        copyCharacterField(182,182,3);
        copyNumericalField(185,185,2);

        // This local is the read position in in_bytes and hides the offset field.
        int offset=DTAUSItem.LENGTH_CONSTANT_PART_BLOCK_C;
        int targetOffset=BundesbankDtaItem.BUNDESBANK_DTA_BLOCK_SIZES[0];

        // Copy each extension and pad it up to the next block size
        int i=0;
        // Extension i is placed at BUNDESBANK_DTA_BLOCK_SIZES[i], and the gap up to the next entry
        // is blanked. For example, two extensions land at 187 and 216, giving a 245-byte item.
        for (; offset<writePos; i++) {
            copyCharacterField(offset,targetOffset,DTAUSItem.LENGTH_EXTENSION_PART_BLOCK_C);
            targetOffset+=DTAUSItem.LENGTH_EXTENSION_PART_BLOCK_C;
            offset+=DTAUSItem.LENGTH_EXTENSION_PART_BLOCK_C;
            
            int nextBlockOffset=BundesbankDtaItem.BUNDESBANK_DTA_BLOCK_SIZES[i+1];
            Arrays.fill(dta_bytes,targetOffset,nextBlockOffset,(byte)' ');
            
            targetOffset=nextBlockOffset;
        }
        
        // i now equals the number of extensions.
        BundesbankDtaItem item=new BundesbankDtaItem(dta_bytes,BundesbankDtaItem.BUNDESBANK_DTA_BLOCK_SIZES[i]);
        ((DTAUSExtractor.DTAUSListener)(listener)).handleItem(item);

    }

    /**
     *  {@inheritDoc} 
     */
    @Override
    protected void handleBlockE() throws IOException {
        if (writePos!=lengthBlockE) {
            listener.consumeError(new InvalidBlockLengthException(writePos));
        }

        //Header
        DTAUtil.setNumericalField(dta_bytes, 0, slf.getLength(), lengthBlockE);
        dta_bytes[slf.getLength()]='E';

        copyCharacterField(5+offset,5+offset,2);
        
        // K31- K45
        copyNumericalField(7+offset,7+offset,7);
        copyCharacterField(14+offset,14+offset,1);

        copyNumericalField(15+offset,15+offset,18);
        copyCharacterField(33+offset,33+offset,1);
        copyNumericalField(34+offset,34+offset,18);
        copyNumericalField(52+offset,52+offset,5);
        copyNumericalField(57+offset,57+offset,18);
        copyCharacterField(75+offset,75+offset,1);
        copyCharacterField(76+offset,76+offset,18);
        copyCharacterField(94+offset,94+offset,18);
        copyCharacterField(112+offset,112+offset,16);
        //Ende K31- K45

        logicalFile.setEBlock(dta_bytes);
        ((DTAUSExtractor.DTAUSListener)(listener)).endLogicalFile(logicalFile);
        // Cleared here, so each E block needs its own preceding A block for setEBlock.
        logicalFile=null;

    }

	public Boolean getMandatoryIsDebit() {
		return mandatoryIsDebit;
	}

	/**
	 * null turns the debit check off.
	 */
	public void setMandatoryIsDebit(Boolean mandatoryIsDebit) {
		this.mandatoryIsDebit = mandatoryIsDebit;
	}        
}
