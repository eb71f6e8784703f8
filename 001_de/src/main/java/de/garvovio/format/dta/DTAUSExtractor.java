/*
 * Parses DTAUS data on top of `DTAExtractor`'s record assembly. An A record of 128 bytes opens a
 * logical file. C records are payments whose stated length is padded by `getCBlockLength`. An E
 * record of 128 bytes closes the logical file. While C records arrive, the payment count and the
 * sums of amount, account and bank code are built up; the E record checks them against the logical
 * file's totals, and mismatches go out as warnings. `doNewBlock` enforces record order and the
 * listener receives start, item and end callbacks.
 */
package de.garvovio.format.dta;

public class DTAUSExtractor extends DTAExtractor
{    
	/**
	 * Called in file order: start after each A record, once per C record, end after the E record's
	 * checks.
	 */
	public interface DTAUSListener extends DTAExtractor.FormatListener
	{		
		public void startLogicalFile(DTAUSLogicalFile logicalFile);		
		public void endLogicalFile(DTAUSLogicalFile logicalFile);
		
		public void handleItem(DTAUSItem item);
	}
	
	/**
	 * Ignores the callbacks but rethrows every warning and error through `NullFormatListener`.
	 */
	private static class MyNullFormatListener
		extends NullFormatListener
		implements DTAUSListener
	{
		public void startLogicalFile(DTAUSLogicalFile logicalFile)
		{
			 
		}

		public void endLogicalFile(DTAUSLogicalFile logicalFile)
		{
			 
		}

		public void handleItem(DTAUSItem item)
		{
			 
		}		
	}

	private static final char BLOCK_A = 'A';
	private static final char BLOCK_C = 'C';
	private static final char BLOCK_E = 'E';	
	private static final String ALL_HEADER = new String(new char[]{BLOCK_A,BLOCK_C,BLOCK_E}) ;
	
    /**
     * Non-null between an A record and its E record; `doNewBlock` relies on it for ordering.
     */
    private DTAUSLogicalFile logicalFile;    
    /**
     * Set by the first A record; `finish` reports a missing A while it is false.
     */
    private boolean processingDone = false;
    private int numberOfPayments=0;
    private long sumAccount=0;
    private long sumAmount=0;
    private long sumBankcode=0;    
    private Boolean mandatoryIsDebit=null;
    
    
    public DTAUSExtractor()
    {
    	super(new MyNullFormatListener());
    }

    public DTAUSExtractor(DTAUSListener listener)
    {
    	super(listener);
    }

    public Boolean getMandatoryIsDebit()
	{
		return mandatoryIsDebit;
	}

    /**
     * Wenn null, dann wird der Debitmodus nicht erzwungen
     * @param mandatoryIsDebit
     */
	public void setMandatoryIsDebit(Boolean mandatoryIsDebit)
	{
		this.mandatoryIsDebit = mandatoryIsDebit;
	}

	
    
    protected void doBlock() throws InvalidFileException
    {
    	// Offset 4 is the type byte; `doNewBlock` already rejected other types, so no default is
    	// needed.
    	switch(block[4])
    	{
    		case BLOCK_A:
    			doBlockA();    			
    			break;
    		case BLOCK_C:
    			doBlockC();    			
    			break;
    		case BLOCK_E:
    			doBlockE();    			
    			break;
    	}
    }
    
    /**
     * An A record is accepted only with no open logical file; C and E need one, and E also needs
     * at least one C.
     */
    protected int doNewBlock() throws InvalidFileException
    {
    	if(block[4] == BLOCK_A)
    	{
    		if(logicalFile == null)
    			return 128;
    		else
    			throw new InvalidHeaderException((char)block[4], "CE");
    	}else
    	{
    		if(logicalFile == null)
    			throw new InvalidHeaderException((char)block[4], "A");
    		
    		switch(block[4])
    		{
    			case BLOCK_C:
    				// The first four bytes give the C length as decimal text, decoded with the
    				// platform charset.
    				String id = new String(block, 0, 4);
    				try
    				{    					
    					int blockLength = getCBlockLength(Integer.valueOf(id));
    					// The padded length must cover the bytes already read and fit the 768-byte
    					// buffer.
    					if(blockLength < pos || blockLength > block.length)
    						throw new InvalidHeaderException(id);
    					return blockLength;
    				}catch(NumberFormatException e)
    				{
    					throw new InvalidHeaderException(id);    					
    				}
    			case BLOCK_E:
    				if(numberOfPayments==0)
    					//ohne C gibt es kein E
    					throw new InvalidHeaderException((char)block[4], "C");
    				else
    					return 128;
    			default:
    				throw new InvalidHeaderException((char)block[4], ALL_HEADER);    					
    		}
    	}
    }
    
    // Maps known C record lengths to their padded block length;
    // any other length is rounded up to a multiple of 128.
    public static int getCBlockLength(int len)
    {
    	switch(len)
    	{
	    	case 187:
	    	case 216:
	    	case 245:
	    		return 256;
	    	case 274:
	    	case 303:
	    	case 332:
	    	case 361:
	    		return 384;
	    	case 390:
	    	case 419:
	    	case 448:
	    	case 477:
	    		return 512;
	    	case 506:
	    	case 535:
	    	case 564:
	    	case 593:
	    		return 640;
	    	case 622:
	    		return 768;
	    	
    	}
    	
    	// Example: 200 is unlisted and not a multiple of 128, so (200/128+1)*128 = 256; 128 stays
    	// 128.
    	if(len % 128 == 0)
    		return len;
    	
    	return ((len / 128)+1)*128;
    }
    
    private void doBlockA() throws InvalidFileException
    {
    	// Set before validation, so a rejected A record still counts as seen by `finish`.
    	processingDone = true;    	
        logicalFile = new DTAUSLogicalFile(block);
        
        // A mismatch throws; `write` hands it to `consumeError` and ignores later input.
        if(mandatoryIsDebit != null 
        		&& logicalFile.isDebit() != mandatoryIsDebit)
        {
        	throw new MandatoryDebitMissmatchException(mandatoryIsDebit);
        }
        
        ((DTAUSListener)formatListener).startLogicalFile(logicalFile);
    }
    
    private void doBlockC() throws InvalidFileException
    {
        // Receives the buffer and the padded length `endPos`.
        DTAUSItem item = new DTAUSItem(block, endPos);
        
        // Counted before the field checks, so a payment with a bad amount still counts.
        numberOfPayments++;
        
        // Each field is checked on its own, so one bad number does not keep the others from their
        // sums.
        try
        {
        	sumAmount += item.getAmount();
        }catch(NumberFormatException e)
        {
        	handleWarning(new InvalidAmountException(e.getMessage()));
        }
        
        try
        {
        	sumAccount += item.getRecipientAccount();
        }catch(NumberFormatException e)
        {
        	handleWarning(new InvalidAccountNumberException(e.getMessage()));
        }
        
        try
        {
        	sumBankcode+=item.getRecipientBankcode();
        }catch(NumberFormatException e)
        {
        	handleWarning(new InvalidBankcodeException(e.getMessage()));
        }
        
        
        ((DTAUSListener)formatListener).handleItem(item);                
    }
    
    private void doBlockE() throws InvalidFileException
    {
        logicalFile.setEBlock(block);
        
        //Warnungen für fehlerhafte Werte
        if(numberOfPayments != logicalFile.getNumberOfPayments())            
        {            
            // Each mismatch is a separate warning carrying the E record's value and the computed
            // one.
            handleWarning(new InvalidNumberOfPaymentsException(
            		logicalFile.getNumberOfPayments(), numberOfPayments));            
        }
        
        if(sumAmount != logicalFile.getSumAmount())
        {
            handleWarning(new InvalidSumAmountException(
            		logicalFile.getSumAmount(),sumAmount));            
        }
        
        if(sumAccount != logicalFile.getSumAccount())
        {
            handleWarning(new InvalidSumAccountException(
            		logicalFile.getSumAccount(), sumAccount));            
        }
        
        if(sumBankcode != logicalFile.getSumBankcode())
        {
            handleWarning(new InvalidSumBankcodeException(
            		logicalFile.getSumBankcode(), sumBankcode));            
        }
        
        
        ((DTAUSListener)formatListener).endLogicalFile(logicalFile);                
        
        // Resetting the totals and clearing `logicalFile` lets a further A record start the next
        // logical file.
        numberOfPayments=0;
        sumAccount=0;
        sumAmount=0;
        sumBankcode=0;
        
        logicalFile=null;
    }

    /**
     * Lets subclasses add to the totals that the E record is checked against.
     */
    protected void addPayment()
	{
		numberOfPayments++;		
	}

    protected void addAmount(long amount)
	{
    	sumAmount+=amount;
	}

	@Override
	protected void finish() throws InvalidFileException
	{
				
		// `bytesRemaining` catches input ending inside a 5-byte header; an open logical file means
		// its E record never came.
		if(!processingDone || bytesRemaining)
			throw new RecordMissingException(BLOCK_A);
		if(logicalFile != null)
			throw new RecordMissingException(BLOCK_E);
	}
    
}
