/*
 * Reassembles variable-length records from whatever chunks are written to this stream into the
 * shared `block` buffer. Each record is collected in two steps. First its 5-byte header is
 * gathered. Then `doNewBlock` inspects that header and returns the record's full length as
 * `endPos`, the remaining bytes are gathered, and `doBlock` processes the whole record before
 * `pos` returns to zero. The first `InvalidFileException` goes to the listener's `consumeError`,
 * and the listener is then cleared, so every later write is ignored. `close` runs `finish` and
 * reports its failure as a warning.
 */
package de.garvovio.format.dta;

import java.io.IOException;

public abstract class DTAExtractor extends java.io.OutputStream
{
	private static final int BLOCK_HEADER_LENGTH = 5;
	/**
	 * Count of bytes of the current record already in `block`; zero means a new record starts.
	 */
	protected int pos = 0;	
	/**
	 * Holds one record; subclasses read fields from it and may reject records longer than its 768
	 * bytes.
	 */
	protected byte[] block = new byte[128*6];
	private byte[] bbuffer = new byte[1];
	/**
	 * Total length of the current record as returned by `doNewBlock`, counted from the start of
	 * `block`.
	 */
	protected int endPos;
	/**
	 * True only while a write ended inside the 5-byte header, so `finish` can detect input cut off
	 * there.
	 */
	protected boolean bytesRemaining = false;	
	
	protected FormatListener formatListener; 
	
	public static class NullFormatListener implements FormatListener
	{
		public void consumeError(InvalidFileException ex) throws InvalidFileException
		{
			throw ex;
		}

		public void handleWarning(InvalidFileException warning) throws InvalidFileException
		{
			throw warning;
		}		
	}
	
	public interface FormatListener
	{
		public void handleWarning(InvalidFileException warning) throws InvalidFileException;		
		public void consumeError(InvalidFileException e) throws InvalidFileException;
	}

	protected DTAExtractor(FormatListener formatListener)
	{
		this.formatListener = formatListener;
	}
	
	public void close() throws IOException
	{			
		try
		{	
			finish();
		}catch(InvalidFileException e)
		{
			// After an earlier error the listener is null and this does nothing;
			// `NullFormatListener` rethrows, which surfaces as the `IOException` from `close`.
			handleWarning(e);
		}				
	}
	
	protected abstract void finish() throws InvalidFileException;
	
	public void write(int b) throws java.io.IOException
	{
		bbuffer[0] = (byte)b;		
		write(bbuffer, 0, 1);
	}
	
	/**
	 * @see java.io.OutputStream#write(byte[], int, int)
	 */
	public void write(byte[] buf, int off, int len) throws InvalidFileException
	{
		if(formatListener == null)
		{
			return;
		}
		
		while(len > 0)
		{
			try
			{				
				// Example: writes of 3 and then 200 bytes for a 256-byte record. The first write
				// stops at `pos` 3. The second write completes the header, gets 256 from
				// `doNewBlock`, and copies the other 198 bytes, leaving `pos` at 203.
				if(pos < BLOCK_HEADER_LENGTH)
				{
					int posLen = BLOCK_HEADER_LENGTH - pos;
					if(posLen > len)
					{
						//read all
						System.arraycopy(buf, off, block, pos, len);
						pos += len;
						bytesRemaining = true;
						return;
					}

					//read first 5 bytes
					System.arraycopy(buf, off, block, pos, posLen);
					off += posLen;
					pos += posLen;
					len -= posLen;
					bytesRemaining = false;

					//search endbyte
					endPos = doNewBlock();

					continue;
				}			

				int posLen = endPos-pos;
				if(posLen <= len)
				{
					//read until endbyte
					System.arraycopy(buf, off, block, pos, posLen);
					off += posLen;
					pos += posLen;
					len -= posLen;
					
					doBlock();
					
					pos = 0;
					
					continue;
				}
				
				//fill buffer				
				System.arraycopy(buf, off, block, pos, len);
				pos += len;						
				
				return;
			}catch(InvalidFileException e)
			{
				//Nachfolgende Fehler entfernen
				FormatListener listener = formatListener;
				// Clearing the listener before the callback means any further writes return at
				// once.
				formatListener = null;
				
				listener.consumeError(e);
				return;
			}
		}
	}
	
	protected void copyField(int offset, byte[] target)
	{		
		System.arraycopy(block, offset, target, 0, target.length);
	}

	protected abstract void doBlock() throws InvalidFileException;
	
	protected abstract int doNewBlock() throws InvalidFileException;    
	
	protected void handleWarning(InvalidFileException warning) throws InvalidFileException
	{
		if(formatListener != null)
		{
			formatListener.handleWarning(warning);
		}
	}	

}
