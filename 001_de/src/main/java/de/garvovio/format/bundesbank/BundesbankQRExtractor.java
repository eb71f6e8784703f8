/*
 * Reassembles a stream of EBCDIC-encoded Bundesbank reply blocks written into this OutputStream,
 * converts each block's fields to ASCII and reports them to a BundesbankListener. write first
 * collects 4 bytes and asks getBlockLength for the full size of the block they start. It then
 * collects the rest into in_bytes, and doBlock dispatches on the same record type to the header,
 * exchange or trailer handler. The header creates the logical file and sets newFormat, which later
 * block lengths depend on, so a header must come before the blocks it governs. The trailer checks
 * the block count and clears the logical file.
 */
package de.garvovio.format.bundesbank;

import de.garvovio.format.dta.EndOfFileException;
import de.garvovio.format.dta.InvalidBlockLengthException;
import de.garvovio.format.dta.InvalidFileException;
import de.garvovio.format.dta.InvalidHeaderException;
import de.garvovio.format.dta.InvalidNumberOfPaymentsException;

import java.io.IOException;
import java.io.OutputStream;

public class BundesbankQRExtractor extends OutputStream{

	protected boolean processingDone = false;
	protected BundesbankListener formatListener;
	protected BundesbankLogicalQRFile logicalFile;
	/**
	 * Holds one raw block; writePos is how many bytes of it have arrived and toRead how many are
	 * still missing before write's next step.
	 */
	byte[] in_bytes = new byte[999999];
	/**
	 * Each handler replaces this with an array sized to its record (64, 92, 66 or 10 bytes) before
	 * copying fields into it.
	 */
	byte[] ascii_bytes = new byte[128];
	int writePos = 0;
	int toRead;
	protected int blockLength;
	
	private int numberOfPayments = 0;
	/**
	 * Starts true and is set again by each header; while true, getBlockLength expects 93 instead
	 * of 92 and 67 instead of 66 bytes.
	 */
	private boolean newFormat = true;
	
	/**
	 * The listener discards every record and rethrows every error and warning, so bad input ends
	 * the write with an exception.
	 */
	public BundesbankQRExtractor( OutputStream out ){
		this.formatListener = new MyNullFormatListener();
		// The first read of each block is its 4-byte record type.
		toRead = 4;
	}
	
	public BundesbankQRExtractor(BundesbankListener formatListener) {
		this.formatListener = formatListener;
		toRead = 4;
	}
	
	/**
	 * Writes val as ASCII digits right-aligned in fieldLen bytes, padding with '0' (48). For
	 * example, val 42 with fieldLen 5 writes three zeros, which leaves fieldLen at 2 for copying
	 * "42" and gives "00042". A negative value, or one with more digits than fieldLen, throws
	 * IllegalArgumentException.
	 */
	static void setNumericalField( byte[] in_bytes, int start, int fieldLen, long val ){
		if( val < 0 )
			throw new IllegalArgumentException( "Value must not be negative" );
		
		byte[] bytes = Long.toString(val).getBytes();
		
		if( bytes.length > fieldLen ) throw new IllegalArgumentException( "value to large");
		
		while( bytes.length < fieldLen ){
			in_bytes[ start++ ] = 48;
			fieldLen = fieldLen - 1;
		}
		System.arraycopy(bytes, 0, in_bytes, start, fieldLen);
	}
	
	/**
	 * Converts the 64-byte header into a new logical file, using the same offsets in source and
	 * target, and decides the format of the blocks that follow.
	 */
	private void handleHeader() throws InvalidFileException {
		ascii_bytes = new byte[64];
		
		copyCharacterField( 0, 0, 4 ); // Header
		copyCharacterField( 4, 4, 3 ); // Inst-Code
		copyCharacterField( 7, 7, 3 ); // Buchunskreis
		copyCharacterField( 10, 10, 8 ); // Datum
		copyCharacterField( 18, 18, 16 ); // Reservefeld
		copyNumericalField( 34, 34, 12 ); // Scheckkartennummer
		copyCharacterField( 46, 46, 1 ); // First shipment / second shipment / re-shipment
		copyCharacterField( 47, 47, 11 ); // S1000PP-Ident
		copyNumericalField( 58, 58, 6 ); // Satzlaenge
		
		processingDone = true;
		
		logicalFile = new BundesbankLogicalQRFile( ascii_bytes );
		
		// Rueckschein-Verfahren werden immer im alten Format uebertragen 
		try {
			// The service types BSE, ISE and ISR always use the old, shorter block lengths.
			String serviceType = this.logicalFile.getServiceType();
			if ( "BSE".equals( serviceType ) || "ISE".equals( serviceType ) || "ISR".equals( serviceType )) {
				this.newFormat = false;
			} else {
				// For any other service, the new format applies when the header date-time, read as
				// a number, is at least a fixed threshold.
				this.newFormat = Long.parseLong( this.logicalFile.getDateTime() ) >= 171120000000L;
			}
		} catch (Exception e) {
			// Any failure here, such as a non-numeric date-time, falls back to the new format.
			this.newFormat = true;
		}
		
		formatListener.startLogicalFile( logicalFile );
	}
	
	/**
	 * Handles the long exchange blocks; in the new format the block is 93 bytes and its last byte
	 * is not copied.
	 */
	private void handleExchangeBlock1() throws InvalidFileException {
		ascii_bytes = new byte[92];
		
		copyCharacterField( 0, 0, 4 ); // Satzart
		copyCharacterField( 4, 4, 35 ); // Originator Reference
		copyNumericalField( 39, 39, 8 ); // Transactions total
		copyNumericalField( 47, 47, 8 ); // Normal transactions
		copyCharacterField( 55, 55, 18 ); // Normal transactions amount
		copyCharacterField( 73, 73, 18 ); // Rejected transactions amount
		copyNumericalField( 91, 91, 1 ); // Kennzeichen zur Bearbeitung / Statuskennzeichen
		
		formatListener.handleItem( new BundesbankQRItem( ascii_bytes ) );
		
		// Counted so the trailer can compare it with the file's number of exchange parts.
		numberOfPayments++;
	}
	
	/**
	 * Handles the short exchange blocks (67 bytes in the new format, last byte not copied), whose
	 * layout has one count and one amount.
	 */
	private void handleExchangeBlock2() throws InvalidFileException {
		ascii_bytes = new byte[66];
		
		copyCharacterField( 0, 0, 4 ); // Satzart
		copyCharacterField( 4, 4, 35 ); // Originator Reference
		copyNumericalField( 39, 39, 8 ); // Transactions total
		copyCharacterField( 47, 47, 18 ); // Normal transactions amount
		copyNumericalField( 65, 65, 1 ); // Kennzeichen zur Bearbeitung
		
		formatListener.handleItem( new BundesbankQRItem( ascii_bytes ) );
		
		numberOfPayments++;
	}
	
	/**
	 * Needs a preceding header, because logicalFile is set only by handleHeader.
	 */
	private void handleTrailer() throws InvalidFileException {
		ascii_bytes = new byte[10];
		
		copyCharacterField( 0, 0, 4 ); // Satzart
		copyNumericalField( 4, 4, 6 ); // Satzlänge

		logicalFile.setTrailer( ascii_bytes );
		
		// A count mismatch is only a warning; with MyNullFormatListener it still throws.
		if( numberOfPayments != logicalFile.getNumberOfExchangeParts() )
			handleWarning( new InvalidNumberOfPaymentsException( logicalFile.getNumberOfExchangeParts(), numberOfPayments ) );

		formatListener.endLogicalFile(logicalFile);
		// Resetting here lets the next header start a fresh count and logical file in the same
		// stream.
		numberOfPayments = 0;
		logicalFile = null;
	}
	
	/**
	 * converts each used block from EBCDIC to ASCII
	 * 
	 * @throws InvalidFileException
	 */
	public void doBlock() throws InvalidFileException {
		try{
			// The type is decoded with the JDK charset IBM037 here, but getBlockLength decodes it
			// with EBCDIC_TO_DTAUS and its own code lists; all of these must agree so that the
			// collected length matches the handler's layout.
			String s = new String( in_bytes, 0, 4, "IBM037" );
			
			if( ( "HDRD".equals( s ) ) || ( "HDRC".equals( s ) ) || ( "HDRQ".equals( s ) ) )
				handleHeader();
			else if ( ( "DDSB".equals( s ) ) || ( "DFSB".equals( s ) ) || ( "DVSB".equals( s ) )
					|| ( "DJSB".equals( s ) ) || ( "DCSB".equals( s ) ) || ( "DTSB".equals( s ) )
					|| ( "DRSB".equals( s ) ) || ("DRIB") .equals( s ) || ( "DSSB".equals( s ) )
					|| ( "QCNS".equals( s ) ) || ( "QMPS".equals( s ) ) || ( "QROS".equals( s ) )
					|| ( "QSRS".equals( s ))){
				handleExchangeBlock1();
			}
			else if ( ( "TDRD".equals( s ) ) || ( "TDRC".equals( s ) ) || ( "TDRQ".equals( s ) ) )
				handleTrailer();
			else if ( ( "DDRB".equals( s ) ) || ( "DFDB".equals( s ) ) || ( "DVDB".equals( s ) )
					|| ( "DJRB".equals( s ) ) || ( "DCRB".equals( s ) ) || ( "DTRB".equals( s ) )
					|| ( "DRCB".equals( s ) ) || ( "DRRB".equals( s ) ) || ( "DROB".equals( s ) )
					|| ( "DSRB".equals( s ) ) || ( "QCNR".equals( s ) ) || ( "QMPR".equals( s ) )
					|| ( "QROR".equals( s ) ) || ( "QSRR".equals( s ))){
				handleExchangeBlock2();
			}
			else {
				System.out.println( "Unknown Header: " + in_bytes[4] );
				// Unknown types are parsed with the long exchange layout.
				handleExchangeBlock1();
			}
		}
		catch(Exception e){
			// Any exception from a handler, or from the listener it calls, is reported as an
			// InvalidBlockLengthException.
			formatListener.consumeError( new InvalidBlockLengthException( toRead ) );
		}
	}
	

	/**
	 * Maps each EBCDIC byte through EBCDIC_TO_DTAUS; & 0xFF turns the signed byte into an index
	 * from 0 to 255.
	 */
	protected void copyCharacterField( int source_start, int destination_start, int length ){
		while( length > 0 ){
			ascii_bytes[ destination_start++ ] = EBCDICConverter.EBCDIC_TO_DTAUS[ in_bytes[source_start++] & 0xFF ];
			length = length-1;
		}
	}
	

	protected void copyNumericalField( int source_start, int destination_start, int length ){
		// With signed false, convertNumericalField delegates to convertCharacterField, so unsigned
		// digit fields are converted byte by byte like text.
		EBCDICConverter.convertNumericalField(in_bytes, ascii_bytes, false, source_start, destination_start, length);
	}
	
	protected void finish() throws InvalidFileException{
	}
	
	protected void handleWarning( InvalidFileException exc ) throws InvalidFileException{
		if ( formatListener != null )
			formatListener.handleWarning( exc );
	}
	
	/**
	 * The extractor calls these in stream order: startLogicalFile for each header, handleItem for
	 * each exchange block and endLogicalFile for each trailer.
	 */
	public interface BundesbankListener {
		void startLogicalFile(BundesbankLogicalQRFile logicalFile);
		void endLogicalFile(BundesbankLogicalQRFile logicalFile);
		void handleItem(BundesbankQRItem item);
		void consumeError(InvalidFileException e) throws InvalidFileException;
		void handleWarning(InvalidFileException exc) throws InvalidFileException;
	}
	

	public static class MyNullFormatListener implements BundesbankListener{

		public void endLogicalFile(BundesbankLogicalQRFile logicalFile) { }

		public void handleItem(BundesbankQRItem item) { }

		public void startLogicalFile(BundesbankLogicalQRFile logicalFile) { }

		public void consumeError( InvalidFileException exc) throws InvalidFileException {
			throw exc;
		}

		public void handleWarning(InvalidFileException exc) throws InvalidFileException {
			throw exc;
		}
		
	}
	
	/**
	 * A nonzero writePos means a block arrived only partly, which is reported as an
	 * EndOfFileException.
	 */
	public void close() throws IOException {
		if( writePos != 0 )
			formatListener.consumeError( new EndOfFileException() );

		super.close();
	}


	@Override
	public void write(int b) throws IOException {
		write( new byte[]{ (byte) b }, 0, 1 );
	}
	
	/**
	 * Returns the block length including the 4 type bytes, or -1 for an unknown type.
	 */
	public int getBlockLength( byte[] first4bytes ) throws InvalidHeaderException{
		String s = new String( EBCDICConverter.convertCharacterField(first4bytes, new byte[4], 0, 0, 4), 0, 4 );
		
		if( ( "HDRD".equals( s ) ) || ( "HDRC".equals( s ) ) || ( "HDRQ".equals( s ) ) )
			return 64;
		else if ( ( "DDSB".equals( s ) ) || ( "DFSB".equals( s ) ) || ( "DVSB".equals( s ) )
				|| ( "DTSB".equals( s ) ) || ( "DRSB".equals( s ) ) || ( "DCSB".equals( s ) )
				|| ( "DJSB".equals( s ) ) || ( "DRIB" ).equals( s ) || ( "DSSB".equals( s ) )
				|| ( "QCNS".equals( s )) || ( "QMPS".equals( s ) ) || ( "QROS".equals( s ) )
				|| ( "QSRS".equals( s )))
			return this.newFormat ? 93 : 92;
		else if ( ( "TDRD".equals( s ) ) || ( "TDRC".equals( s ) ) || ( "TDRQ".equals( s ) ) )
			return 10;
		else if ( ( "DDRB".equals( s ) ) || ( "DFDB".equals( s ) ) || ( "DVDB".equals( s ) )
				|| ( "DRCB".equals( s ) ) || ( "DCRB".equals( s ) ) || ( "DTRB".equals( s ) )
				|| ( "DRRB".equals( s ) ) || ( "DROB".equals( s ) ) || ( "DJRB".equals( s ) )
				|| ( "DSRB".equals( s ) ) || ( "QCNR".equals( s ) ) || ( "QMPR".equals( s ) )
				|| ( "QROR".equals( s ) ) || ( "QSRR".equals( s ))) 
			return this.newFormat ? 67 : 66;
		else
			return -1;
	}
	

	/**
	 * Accepts any chunking of the input. For example, a 10-byte trailer arriving as 3 bytes and
	 * then 7: the first call leaves toRead at 1. The second call completes the type, gets length
	 * 10, sets toRead to 6, copies 6 more bytes, then runs doBlock and resets.
	 */
	public void write(byte[] b, int off, int len) throws InvalidFileException {
		while( len > 0 ){
			blockLength = toRead;
			int bytes = toRead;
			if( bytes > len )
				bytes = len;
			
			try{
				System.arraycopy(b, off, in_bytes, writePos, bytes);
			}
			catch(Exception e){
				// Probably the block is too large
				formatListener.consumeError( new InvalidBlockLengthException(toRead) );
			}
			writePos += bytes;
			
			off += bytes;
			len -= bytes;
			
			toRead -= bytes;
			if( toRead == 0 ){
				// writePos is 4 only right after the type bytes, because every known block is
				// longer than 4.
				if( writePos == 4 ){
					// Something new is arrived. Find out what is it exactly
					// according to the fist 4 bytes
					toRead = getBlockLength(in_bytes);
					// Checks the announced length against the 999999-byte buffer before collecting
					// the rest.
					if( toRead > in_bytes.length )
						formatListener.consumeError( new InvalidBlockLengthException(toRead) );
					toRead -= 4;	// we have read already 4 bytes
				}
				else {
					// do the block we collected
					doBlock();
					// reset and wait for another block
					writePos = 0;
					toRead = 4;
				}
			}
		}
	}
}
