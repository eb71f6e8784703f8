/*
 * Reassembles length-prefixed EBCDIC records from a byte stream and hands each complete record to
 * a type-specific handler. write buffers bytes into in_bytes: it first reads a prefix of
 * slf.getLength() bytes, asks slf for the full record length, then reads the rest. handleBlock
 * then dispatches on the byte after the prefix. Subclasses implement the handlers and use the copy
 * helpers to move fields from in_bytes into dta_bytes, either through the EBCDIC_TO_DTAUS table or
 * as packed digits. close reports an unfinished record.
 */
package de.garvovio.format.dta;

import java.io.IOException;
import java.io.OutputStream;

public abstract class EBCDICExtractor extends OutputStream
{
    /**
     * Both buffers hold 9999 bytes, and write rejects record lengths larger than in_bytes.
     */
    byte[] in_bytes = new byte[9999];
    byte[] dta_bytes = new byte[9999];
    /**
     * Counts the bytes still missing in the current phase: first the prefix, then the record body.
     */
    private int toRead;
    int writePos = 0;
    final DTAExtractor.FormatListener listener;
    OutputStream dta;
    SLF slf;

    protected int offset;
    protected int lengthBlockA;
    protected int lengthBlockE;
    
    public EBCDICExtractor(DTAUSExtractor.DTAUSListener listener, SLF slf)
    {
        this.listener = listener;
        this.slf = slf;
        
        this.toRead = slf.getLength();
        // Counts the prefix bytes beyond four. With a four-byte prefix, offset is 0 and the block
        // A and E lengths equal the DTAUSLogicalFile constants; with a six-byte prefix, both grow
        // by 2.
        this.offset = slf.getLength() - 4;
        this.lengthBlockA = DTAUSLogicalFile.LENGTH_BLOCK_A + offset;
        this.lengthBlockE = DTAUSLogicalFile.LENGTH_BLOCK_E + offset;
    }
    

    public void write(int b) throws IOException
    {
        this.write(new byte[]{(byte) b}, 0, 1);
    }

    public void write(byte[] b, int offset, int length) throws IOException
    {
        // Each pass copies at most toRead bytes, so one call may complete several records and one
        // record may span several calls.
        while (length > 0)
        {
            int l = this.toRead;
            if (l > length)
                l = length;
            System.arraycopy(b, offset, in_bytes, writePos, l);
            writePos += l;
            offset += l;
            length -= l;
            this.toRead -= l;
            if (this.toRead == 0)
            {
                // writePos equal to the prefix length marks the end of the prefix phase. For
                // example, a prefix of 4 and a record length of 132 leave 128 body bytes to read;
                // after them writePos is 132 and the record is handled.
                if (writePos == slf.getLength())
                {
                    this.toRead = slf.getBlockLength(in_bytes);
                    // A length not above the prefix would leave nothing to read and return to the
                    // prefix phase forever, and a length above 9999 would overflow in_bytes. Both
                    // cases are reported to the listener and then thrown.
                    if (this.toRead > in_bytes.length || this.toRead <= slf.getLength())
                    {
                        listener.consumeError(new InvalidBlockLengthException(this.toRead));
                        throw new IOException("Invalid block length: " + this.toRead);
                    }
                    this.toRead -= slf.getLength();
                }
                else
                {
                    // After handling, the buffer is reused from position 0 for the next prefix.
                    this.handleBlock();
                    this.writePos = 0;
                    this.toRead = slf.getLength();
                }
            }
        }
    }

    public void close() throws IOException
    {
        // Leftover bytes mean the stream ended inside a record, which is reported but not thrown.
        if (writePos != 0)
            listener.consumeError(new EndOfFileException());
        if (dta != null)
            this.dta.close();
    }
    
    private void handleBlock() throws IOException
    {
        // Java bytes are signed, so the case labels are negative values of the record-type byte.
        // Any value not matched goes to handleUnknownBlock.
        switch (in_bytes[slf.getLength()])
        {
            case -63:
                handleBlockA();
                break;
            case -61:
                handleBlockC();
                break;
            case -60:
                handleBlockD();
                break;
            case -56:
                handleBlockH();
                break;
            case -55:
                handleBlockI();
                break;
            case -59:
                handleBlockE();
                break;
            case -43:
                handleBlockN();
                break;
            default:
                this.handleUnknownBlock();
        }
    }
    
    public void handleUnknownBlock() throws IOException
    {
        // The offending byte is translated through the table and reported together with the
        // accepted record types.
        listener.consumeError(new InvalidHeaderException((char) EBCDICConverter.EBCDIC_TO_DTAUS[in_bytes[4] & 0xFF], "ACDEHIN"));
    }

    protected abstract void handleBlockA() throws IOException;
    protected abstract void handleBlockC() throws IOException;
    protected void handleBlockD() throws IOException {}
    protected void handleBlockH() throws IOException {}
    protected void handleBlockN() throws IOException {}
    protected void handleBlockI() throws IOException {}
    protected abstract void handleBlockE() throws IOException;


    protected void copyCharacterField(int inPos, int outPos, int length)
    {
        while (length > 0)
        {
            // The 0xFF mask turns the signed byte into a table index from 0 to 255.
            dta_bytes[outPos] = EBCDICConverter.EBCDIC_TO_DTAUS[in_bytes[inPos] & 0xFF];
            inPos++;
            outPos++;
            length--;
        }
    }
    
    protected void copyNumericalField(int inPos, int outPos, int length)
    {
        // Delegates to EBCDICConverter, passing whether slf marks the data as compressed.
        EBCDICConverter.convertNumericalField(in_bytes, dta_bytes, slf.isCompressed(), inPos, outPos, length);
    }

    protected void copyUnsignedNumericalField(int inPos, int outPos, int length)
    {
        // Packed digits come two per byte, and an odd length starts with the low half of the first
        // byte so that the digits end on a byte boundary. For length 3 the digits are byte 0 low,
        // byte 1 high, then byte 1 low.
        this.copyNumericalField(inPos, outPos, length, (length & 0x1) != 0);
    }
    
    /**
     * When the flag is set, the low four bits are taken and inPos advances. Otherwise the high
     * four bits are taken and the same byte is read again next. Each nibble is written as '0' plus
     * its value.
     */
    protected void copyNumericalField(int inPos, int outPos, int length, boolean highNibble)
    {
        byte posDigit;
        while (length > 0)
        {
            if (highNibble)
            {
                posDigit = (byte) ('0' + (in_bytes[inPos] & 0xF));
                highNibble = false;
                inPos++;        
            }
            else
            {
                posDigit = (byte) ('0' + ((in_bytes[inPos] & 0xFF) >> 4));
                highNibble = true;
            }
            dta_bytes[outPos] = posDigit;

            outPos++;
            length--;
        }
    }
}
