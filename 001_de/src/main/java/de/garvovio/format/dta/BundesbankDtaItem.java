/*
 * Models the Bundesbank form of a DTAUS C record, with extension parts placed by
 * BUNDESBANK_DTA_BLOCK_SIZES. Each extension is a two-digit type code followed by 27 characters.
 * Code 1 adds a recipient line, 2 a purpose line and 3 a customer line. The getters take the first
 * line from the constant part and add one line per matching extension. setExtensions writes
 * extensions in this same layout.
 */
package de.garvovio.format.dta;

import java.util.Arrays;

public class BundesbankDtaItem extends DTAUSItem {

	private static final long serialVersionUID = 1L;

	/**
	 * Block size for each extension count: 187 bytes of constant part plus 29 per extension, so
	 * index 2 gives 245. The sixteen entries allow zero to fifteen extensions.
	 */
	protected static final int[] BUNDESBANK_DTA_BLOCK_SIZES={
         187, 216, 245, 274, 303, 332, 361, 390, 419, 448, 477,
         506, 535, 564, 593, 622
    };

    BundesbankDtaItem(byte[] block, int blockSize) {
        super(block, blockSize);        
    }

    public BundesbankDtaItem(DTAUSLogicalFile logicalFile, String[] customer, int recipientBankCode, long recipientAccount, String[] recipient, FieldC7 amount, long purposeCode, String[] purposeOfTransfer) {
        super(logicalFile, customer, recipientBankCode, recipientAccount, recipient, amount, purposeCode, purposeOfTransfer);
        setOriginatorAccount(logicalFile.getOrigAccount());
        setOriginatorBankcode(logicalFile.getOrigBankcode());
        
        cblock[182]=' ';
    }

    /**
     * When customer is null, the customer field at 128 is filled from the 27 characters at offset
     * 23 of the logical file's A block.
     */
    @SuppressWarnings("deprecation")
	public BundesbankDtaItem(BundesbankDtaLogicalFile logicalFile, String[] customer, int recipientBankCode, long recipientAccount, String[] recipient, FieldC7 amount, long purposeCode, String[] purposeOfTransfer) {
        fillCommonValues(customer, recipientBankCode, recipientAccount, recipient, amount, purposeCode, purposeOfTransfer);
        DTAUtil.setString(cblock, 93, 27, recipient[0]);
        if (customer==null) {
            System.arraycopy(logicalFile.a_block, 23, cblock, 128, 27);
        } else {
            DTAUtil.setString(cblock, 128, 27, customer[0]);
        }

        setOriginatorAccount(logicalFile.getOrigAccount());
        setOriginatorBankcode(logicalFile.getOrigBankcode());
        
        cblock[182]=' ';
    }

    @Override
    protected int getBlockSize(int index) {
        return BundesbankDtaItem.BUNDESBANK_DTA_BLOCK_SIZES[index];
    }

    @Override
    public String[] getPurpose() {
         short countExtensions=countExtensions();

         // Extension i starts at BUNDESBANK_DTA_BLOCK_SIZES[i], and only the second code digit is
         // compared. For i=0 that is byte 188, and the text is read from 189. The first loop sizes
         // the array and the second fills it in order.
         int count=1;
         for (int i=countExtensions;(--i)>=0;) {
             if (cblock[BUNDESBANK_DTA_BLOCK_SIZES[i]+1]=='2') {
                 count++;
             }
         }

         String[] purpose=new String[count];
         int index=1;

         purpose[0]=DTAUtil.getString(cblock, 155, 27);

         for (int i=0;i<countExtensions;i++) {
             if (cblock[BUNDESBANK_DTA_BLOCK_SIZES[i]+1]=='2') {
                 purpose[index++]=DTAUtil.getString(cblock, BUNDESBANK_DTA_BLOCK_SIZES[i]+2, 27);
             }
         }

         return purpose;
    }

    /** 
     * K27 
     */
    @Override
    public String[] getCustomer() {
	         short countExtensions=countExtensions();

	         int count=1;
	         for (int i=countExtensions;(--i)>=0;) {
	             if (cblock[BUNDESBANK_DTA_BLOCK_SIZES[i]+1]=='3') {
	                 count++;
	             }
	         }

	         String[] purpose=new String[count];
	         int index=1;

	         // Only this first line is trimmed. Extension lines keep their padding.
	         purpose[0]=DTAUtil.getString(cblock, 128, 27).trim();

	         for (int i=0;i<countExtensions;i++) {
	             if (cblock[BUNDESBANK_DTA_BLOCK_SIZES[i]+1]=='3') {
	                 purpose[index++]=DTAUtil.getString(cblock, BUNDESBANK_DTA_BLOCK_SIZES[i]+2, 27);
	             }
	         }
	         
	         return purpose;       
    }
    
    /** 
     * K23 
     */
    @Override
    public String[] getRecipient() {
	         short countExtensions=countExtensions();

	         int count=1;
	         for (int i=countExtensions;(--i)>=0;) {
	             if (cblock[BUNDESBANK_DTA_BLOCK_SIZES[i]+1]=='1') {
	                 count++;
	             }
	         }

	         String[] recipient=new String[count];
	         int index=1;

	         recipient[0]=DTAUtil.getString(cblock, 93, 27).trim();

	         for (int i=0;i<countExtensions;i++) {
	             if (cblock[BUNDESBANK_DTA_BLOCK_SIZES[i]+1]=='1') {
	            	 recipient[index++]=DTAUtil.getString(cblock, BUNDESBANK_DTA_BLOCK_SIZES[i]+2, 27);
	             }
	         }
	         
	         return recipient;       
    }


    @Override
    protected int setExtensions(int index,int code, String[] extensions, int max) {

    	// Entry 0 belongs to the constant part and is skipped, so n lines fill n-1 slots. A length
    	// equal to max is accepted.
    	if (extensions.length > max) {
            throw new IllegalArgumentException("Too many extensions of type "+code);
        }

        for (int i=1;i<extensions.length;i++) {
        	// Each slot is the code, then 27 characters, then padding up to the next size. Because
        	// 2+27 equals the 29-byte step, the fill covers no bytes. With index 0 and three
        	// lines, slots at 187 and 216 are written and 2 is returned as the next free index.
        	int blockStart = BUNDESBANK_DTA_BLOCK_SIZES[index++];
            DTAUtil.setNumericalField(cblock,blockStart,2,code);
        	blockStart += 2;
            DTAUtil.setString(cblock,blockStart,27, extensions[i]);
        	blockStart +=27;
            Arrays.fill(cblock,blockStart,BUNDESBANK_DTA_BLOCK_SIZES[index],(byte)' ');                           
        }
        return index;


    }
    
    /**
     * Parses the 11 characters at offset 32. Any failure, non-digits included, gives 0.
     */
    public long getReferenceNumber() {
    	long referenceNumber = 0L;
    	try {    		
    		referenceNumber = Long.parseLong(new String(cblock,32,11));    	
    	} catch (Exception e) {
    		// not numeric, keep 0
    	}
    	return referenceNumber; 
    }
    
    /**
     * Parses the 13 characters at offset 31 the same way and returns 0 when they are not a number.
     */
    public long getC5() {
    	long C5 = 0L;
    	try {    		
    		C5 = Long.parseLong(new String(cblock,31,13));    	
    	} catch (Exception e) {
    		// not numeric, keep 0
    	}
    	return C5; 
    }
}
