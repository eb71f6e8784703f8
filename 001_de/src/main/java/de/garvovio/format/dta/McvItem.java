package de.garvovio.format.dta;

import java.util.Arrays;

/**
 * C record of an MCV file (EBCDIC encoded DTAUS)
 */
public class McvItem extends DTAUSItem {
  private static final long serialVersionUID = 1L;
  
  /**
   * Each extension tag is 0xF0 followed by one of these bytes. RECIPIENT_BYTE also fills byte 145.
   */
  private static final byte RECIPIENT_BYTE =  (byte) 0xF1;
  private static final byte PURPOSE_BYTE =  (byte) 0xF2;
  private static final byte ORIGINATOR_BYTE =  (byte) 0xF3;

  private static final byte[] RECIPIENT_TAG =  {(byte)0xf0,RECIPIENT_BYTE};
  private static final byte[] PURPOSE_TAG =  {(byte)0xf0,PURPOSE_BYTE};
  private static final byte[] ORIGINATOR_TAG =  {(byte)0xf0,ORIGINATOR_BYTE};

  /**
   * Purpose may have 16 lines, or 15 extensions. Recipient and customer are capped at 2 lines.
   */
  private static final int MAX_COUNT_PURPOSE_LINES = 16; 
  /**
   * Block size for n extensions is 150 + 29 * n, with n from 0 to 17. Entry n is also where
   * extension n starts, so more than 17 extension lines make the lookup throw.
   */
  private static final int[] MCV_BLOCK_SIZE = {
		  150, 179, 208, 237, 266, 295, 324, 353, 382, 411, 440, 469, 498, 
		  527, 556, 585, 614, 643
	  };
  
  /**
   * Converting a DTAUS item to MCV
   */ 
  public McvItem(DTAUSItem item) {
      String[] recipient = item.getRecipient();
      String[] customer = item.getCustomer();
      String[] purpose = item.getPurpose();

      // get block size for extensions
      int block_size = 0;
      if(recipient!=null && recipient.length>1) {
          block_size += recipient.length - 1;
      }
      if(customer!=null && customer.length>1) {
          block_size += customer.length - 1;
      }
     
      if(purpose!=null && purpose.length>1) {
          block_size += purpose.length - 1;
      }
	  	
      // Every line after the first of each array is one extension. For example, 2 recipient, 1
      // customer and 3 purpose lines give 1 + 0 + 2 = 3 extensions, so the size is 237.
      int size = MCV_BLOCK_SIZE[block_size];
	  	

      // block length
      cblock = new byte[size];
      // Big-endian length in bytes 0 and 1; for example, 266 gives 1 and 10.
      int hi=size/256, lo=size%256;
      cblock[0] = (byte) (hi>0 ? hi : 0);
      cblock[1] = (byte) lo;
      // fill
      Arrays.fill(cblock, 2, 4, (byte)0);
      // record ID  C
      cblock[4] = (byte) 0xC3;

      // first participating bank
      System.arraycopy(EBCDICConverter.getNPBytes(
              item.getFirstParticipatingBank(), 5), 0, cblock, 5, 5);
      // recipient bankcode
      System.arraycopy(EBCDICConverter.getNPBytes(
              item.getRecipientBankcode(), 5), 0, cblock, 10, 5);
      // recipient account
      System.arraycopy(EBCDICConverter.getNPBytes(
              item.getRecipientAccount(), 6), 0, cblock, 15, 6);
      // account #		
      System.arraycopy(EBCDICConverter.getNPBytes(
              item.getC6a(), 6, false), 0, cblock, 21, 6);
      // fill
      Arrays.fill(cblock, 27, 33, (byte)0);
      // A3 
      cblock[33] = 0x0C;
      // C7
      FieldC7 c7 = FieldC7.getInstance(item.getTextKey());
      cblock[34] = EBCDICConverter.getNPBytes(c7.getTextKey(), 1,false)[0];
      // C7 extension
      System.arraycopy(EBCDICConverter.getNPBytes(c7.getTextKeyExtension(), 2), 0, 
          cblock, 35, 2);

      // C8
      cblock[37] = 64; 

      // fill
      Arrays.fill(cblock, 39, 43, (byte)0);
      cblock[43] = 0x0C;
      // originator bankcode
      System.arraycopy(EBCDICConverter.getNPBytes(item.getOriginatorBankcode(), 5), 0, cblock, 44, 5);
      // originator account
      System.arraycopy(EBCDICConverter.getNPBytes(item.getOriginatorAccount(), 6), 0, cblock, 49, 6);
	  	
      // amount
      System.arraycopy(EBCDICConverter.getNPBytes(item.getAmount(), 6), 0, cblock, 55, 6);
	  	
      // fill
      Arrays.fill(cblock, 61,64, (byte)'@');

      // recipient  
      if(recipient==null || recipient.length <= 0) {
    	  // '@' is 0x40, the EBCDIC space, so missing text is stored as blanks.
    	  Arrays.fill(cblock, 64, 91, (byte)'@');
      } else {
	      System.arraycopy(EBCDICConverter.getAlphaNumericBytes(recipient[0], 27), 0, 
	    		  cblock, 64, 27);
      }

      // customer / originator
      if(customer==null || customer.length <= 0) {
    	  Arrays.fill(cblock, 91, 118, (byte)'@');
      } else {
	      System.arraycopy(EBCDICConverter.getAlphaNumericBytes(customer[0], 27), 0, 
	    		  cblock, 91, 27);
      }
      
      // purpose
      if(purpose==null || purpose.length<=0) {
    	  Arrays.fill(cblock, 118, 145, (byte)'@');
      } else {
	      System.arraycopy(EBCDICConverter.getAlphaNumericBytes(purpose[0], 27), 0, 
	          cblock, 118, 27);
      }
      
      // extension identifier
      cblock[145] = RECIPIENT_BYTE;
      Arrays.fill(cblock, 146, 148, (byte)'@');
      // extension count
      System.arraycopy(EBCDICConverter.getNPBytes(block_size, 2), 0, cblock, 148, 2);
	  	
      // write extensions
      int newpos = 0;
      // write recipient
      if(recipient != null) {
          // Extensions go in the order recipient, purpose, customer, each starting at the index
          // the previous call returned. Their total must equal the count written at 148.
          newpos = writeExtensionParts(newpos, RECIPIENT_TAG, recipient, 2);
      }

      // write purpose
      if(purpose != null) {
          newpos = writeExtensionParts(newpos, PURPOSE_TAG, purpose, MAX_COUNT_PURPOSE_LINES);
      }

      // write customer
      if(customer != null) {
          writeExtensionParts(newpos, ORIGINATOR_TAG, customer, 2);
      }
  }
  
  public McvItem(DTAUSLogicalFile file, DTAUSItem parent_item) {
	  this(file, parent_item.getCustomer(),
			  	parent_item.getCounterPartyBankCode(!file.isBankFile()), 
			  	parent_item.getCounterPartyAccountNumber(!file.isBankFile()),
			  	parent_item.getRecipient(),
			  	FieldC7.getInstance(parent_item.getTextKey()),
			  	parent_item.getAmount(),
			  	parent_item.getPurpose());
  }

  public McvItem(DTAUSLogicalFile file, String[] customer,
          int counter_party_bankcode, long counter_party_account,
          String[] recipient, FieldC7 text_key, long amount, String[] purpose) {
      // -1 for both originator numbers tells the full constructor to take them from file.
      this(file, customer, -1, -1, counter_party_bankcode, counter_party_account, recipient, text_key, amount, purpose);
  }

  /**
   * Constructor to create a MC from a DTAUS
   * 
   * @param file
   * @param customer
   * @param orig_bankcode
   * @param orig_account
   * @param counter_party_bankcode
   * @param counter_party_account
   * @param recipient
   * @param text_key
   * @param amount
   * @param purpose
   */
  public McvItem(DTAUSLogicalFile file, String[] customer,
      int orig_bankcode, long orig_account,
      int counter_party_bankcode, long counter_party_account,
      String[] recipient, FieldC7 text_key, long amount, String[] purpose) {
    // Recipient and purpose must be non-null, and recipient needs at least one line, because both
    // are dereferenced below.
    if(amount<=0)
      throw new IllegalArgumentException("Illegal amount: "+amount);
    
    // get block size for extensions
    int block_size_c = (purpose.length+recipient.length-2);
    if(customer!=null)
      block_size_c += customer.length-1;
    int size = MCV_BLOCK_SIZE[block_size_c];

    // block length
    cblock = new byte[size];
    int hi=size/256, lo=size%256;
    cblock[0] = (byte) (hi>0 ? hi : 0);
    cblock[1] = (byte) lo;
    // fill
    Arrays.fill(cblock, 2, 4, (byte)0);
    // record ID  C
    cblock[4] = (byte) 0xC3;
    // fill
    Arrays.fill(cblock, 5, 9, (byte)0);
    cblock[9] = 0x0C;

    byte[] bank_code = null;
    byte[] account = null;
    // Both must be non-negative to be used; otherwise the file's originator bankcode and account
    // are taken.
    if(orig_bankcode>=0&&orig_account>=0) {
      bank_code = EBCDICConverter.getNPBytes(orig_bankcode, 5);
      account = EBCDICConverter.getNPBytes(orig_account, 6);
    } else {
      bank_code = EBCDICConverter.getNPBytes(file.getOrigBankcode(), 5);
      account = EBCDICConverter.getNPBytes(file.getOrigAccount(), 6);
    }
    byte[] counter_party_bankcode_b = EBCDICConverter.getNPBytes(counter_party_bankcode, 5);
    byte[] counter_party_account_b = EBCDICConverter.getNPBytes(counter_party_account, 6);

    // bank file ?
    if(file.isBankFile()) {
      // swap numbers
      System.arraycopy(bank_code, 0, cblock, 10, 5);
      // In a bank file the originator numbers sit at 10 and 15 and the counterparty at 44 and 49,
      // so getRecipientBankcode and getRecipientAccount then return the originator's values.
      System.arraycopy(account              , 0, cblock, 15, 6);
      System.arraycopy(counter_party_bankcode_b, 0, cblock, 44, 5);
      System.arraycopy(counter_party_account_b , 0, cblock, 49, 6);
    } else {
      // copy original numbers
      System.arraycopy(counter_party_bankcode_b, 0, cblock, 10, 5);
      System.arraycopy(counter_party_account_b , 0, cblock, 15, 6);
      System.arraycopy(bank_code, 0, cblock, 44, 5);
      System.arraycopy(account              , 0, cblock, 49, 6);
    }
    // fill
    Arrays.fill(cblock, 21, 27, (byte)0);
    Arrays.fill(cblock, 27, 33, (byte)0);
    
    // A3 
    cblock[33] = 0x0C;
    
    // C7
    cblock[34] = EBCDICConverter.getNPBytes(text_key.getTextKey(), 1,false)[0];
        
    // C7 extension
    System.arraycopy(EBCDICConverter.getNPBytes(
        text_key.getTextKeyExtension(), 2), 0, 
        cblock, 35, 2);

    // C8
    cblock[37] = 64; 

    // fill
    Arrays.fill(cblock, 39, 43, (byte)0);
    cblock[43] = 0x0C;
    
    // amount
    System.arraycopy(
        EBCDICConverter.getNPBytes(amount, 6), 0, cblock, 55, 6);
    
    // fill
    Arrays.fill(cblock, 61, 64, (byte)'@');

    // recipient  
    System.arraycopy(
        EBCDICConverter.getAlphaNumericBytes(recipient[0], 27), 0, 
        cblock, 64, 27);
    
    // customer / originator
    String orig_customer = customer==null||customer.length<=0 ? 
    		file.getOriginator() : customer[0];
    // Without customer lines, the file's originator name fills the 27-byte field.
    System.arraycopy(EBCDICConverter.getAlphaNumericBytes(orig_customer, 27), 0, 
        cblock, 91, 27);
    
    // purpose
    if(purpose==null||purpose.length<=0) {
      Arrays.fill(cblock, 118, 145, (byte)'@');
    } else {
      System.arraycopy(EBCDICConverter.getAlphaNumericBytes(purpose[0], 27),0, 
          cblock, 118, 27);
    }
    // extension identifier
    cblock[145] = RECIPIENT_BYTE;
    Arrays.fill(cblock, 146, 148, (byte)'@');
    // extension count
    System.arraycopy(EBCDICConverter.getNPBytes(block_size_c, 2), 0, cblock, 148, 2);

    int newpos = 0;
    
    // write recipient as extension
    newpos = writeExtensionParts(newpos, RECIPIENT_TAG, recipient, 2);
    // write purpose
    newpos = writeExtensionParts(newpos, PURPOSE_TAG, purpose, MAX_COUNT_PURPOSE_LINES);
    if(customer!=null) {
      // write customer as extension
      writeExtensionParts(newpos, ORIGINATOR_TAG, customer, 2);
    }
  }

  /**
   * Write all extension parts (except first item) into block 
   * 
   * @param newpos is the index of the next free extension
   * @param id is the two byte extension tag
   * @param source_array is the part (recipient, purpose, customer)
   * @param max_allowed_size is the maximum size allowed for the extension to write
   * @return index of the next free extension
   */
  private int writeExtensionParts(int newpos, byte[] id, 
      String[] source_array, int max_allowed_size) {
    // check maximum count
    if(source_array.length>max_allowed_size) {
      // Checked before anything is written. The limit counts all lines, including the first one
      // kept in the base block.
      throw new IllegalArgumentException("Too many extensions of type "+id[1]);
    }
    // write all parts except the first as extensions
    for(int i=1; i<source_array.length; i++) {
      // position of the extension
      int tr_block = MCV_BLOCK_SIZE[newpos++];
      // write part
      System.arraycopy(id, 0, cblock, tr_block, 2);
      // Each extension is 2 tag bytes plus 27 text bytes, 29 in all, matching the step of
      // MCV_BLOCK_SIZE.
      System.arraycopy(
          EBCDICConverter.getAlphaNumericBytes(source_array[i], 27), 0, 
          cblock, tr_block+2, 27);
    }
    return newpos;
  }
  
  @Override
    public long getAmount() {
        // Reads back the 6 bytes written at 55, so the value comes from the block, not the source
        // item.
        return EBCDICConverter.getNumberFromPackedBytes(
                this.cblock, 55, 6);
    }

    @Override
    public long getRecipientAccount() {
        return EBCDICConverter.getNumberFromPackedBytes(
                this.cblock, 15, 6);
    }
    
    @Override
    public int getRecipientBankcode() {
        return (int) EBCDICConverter.getNumberFromPackedBytes(
                this.cblock, 10, 5);
    }
}
