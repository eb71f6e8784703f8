/*
 * Carries binary data in the same '@length@bytes' framing as BytesDE, but copies it between
 * streams in 4096-byte chunks instead of holding it in memory. When built with an OutputStream, it
 * is a sink: read copies the payload into that stream and closes it. When built with an
 * InputStream and a length, it is a source: write copies that stream to the output and closes it.
 * The stream field holds either kind, and each method casts it to the kind it uses.
 */
package de.garvovio.hbci;

import de.garvovio.util.SystemUtils;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This data element contains binary data. <p>
 * This class is similar to BytesDE but does never do buffering of the corresponding data into memory.
 * The data read from or written to supplied streams.
 * 
 * @see de.garvovio.hbci.BytesDE
 * 
 */

public class StreamBytesDE extends DE
{
	private static final long serialVersionUID = 1L;

	private final Object stream;
	/**
	 * Declared payload length; zero means empty and suppresses all output.
	 */
	private int length;

	
	
	public StreamBytesDE(OutputStream out)
	{
		this.stream = out;
		this.length = 0;
	}

	
	public StreamBytesDE(InputStream in, int length)
	{
		this.stream = in;
		this.length = length;
	}


	public final int getLength()
	{
        if (length == 0)
            return 0;

        // '@' + length digits + '@' + value
        return 2 + Integer.toString(length).length() + length;
	}


	public final boolean isEmpty()
	{
		return length == 0;
	}


	public boolean setEmpty()
	{
	    length = 0;
	    SystemUtils.close((OutputStream) stream);
	    return false;
	}

	
	public final void write(OutputStream out) throws IOException
	{
        if (length == 0)
            return;

        out.write('@');

        out.write(Integer.toString(length).getBytes());

        out.write('@');

        byte[] buf = new byte[4096];
        int r;

        InputStream in = (InputStream) stream;
        // Copies until the source reports end of data; the header has already announced length, so
        // the source has to supply exactly that many bytes.
        while ((r = in.read(buf)) > 0)
            out.write(buf, 0, r);
        
        in.close();
	}


	public final int read(SegmentInputStream in) throws IOException, HBCIFormatException
	{
		int read;

		read = in.read();

		if (read != '@')
		    return read;
		// Reset before parsing so that the new length replaces any earlier one.
		this.length = 0;

		read = in.read();
		
        if (read < '0' || read > '9')
            throw new HBCIFormatException(in, "Digit expected");

        do {
            // Checks before each multiply-and-add that the next digit keeps length within
            // Integer.MAX_VALUE.
            if (this.length > (Integer.MAX_VALUE - (read - '0')) / 10)
                throw new HBCIFormatException(in, "Length exceeds maximum of " + Integer.MAX_VALUE);
            this.length = this.length * 10 + read - '0';
            read = in.read();
        } while (read >= '0' && read <= '9');

		if (read != '@')
            throw new HBCIFormatException(in, "'@' expected.");

        int len = this.length;

        byte[] buf = new byte[4096];
        int r;

		OutputStream out = (OutputStream) stream;
		
		while (len > 0)
		{
			// Requests at most one buffer or the remaining count, whichever is smaller, so bytes
			// after the payload stay in the segment stream.
			r = in.read(buf, 0, len > 4096 ? 4096 : len);
			if (r < 0)
				throw new EOFException();

			out.write(buf, 0, r);
			len -= r;
		}
		out.close();

		// Returns the character that follows the payload as the delimiter.
		return in.read();
	}

}
