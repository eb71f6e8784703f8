package de.garvovio.hbci;

import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Segment definition. You have to subclass this class defining the data
 * elements and groups of this segment. Put all data elements and groups
 * into the dataElements array and the getLength(), write() and read()
 * methods will do their tasks for you automatically.
 * 
 * @see de.garvovio.hbci.DE
 * @see de.garvovio.hbci.DEG
 */

public abstract class HBCISegment implements StreamWritable, Serializable
{
    private static int          MAX_HEADER_LENGTH = 5;

    private static final long   serialVersionUID  = 1L;
    private static final DE[]   EMPTY             = {};
    protected final DE[]        dataElements;

    /**
     * When reading flexible number of data elements, they are added to this list
     */
    protected List<DE>          flexibleDEs;


    protected HBCISegment(int cnt)
    {
        dataElements = cnt > 0 ? new DE[cnt] : EMPTY;
    }

    
    public int getLength()
    {
        int len = getHeader().length() + 1; // + length of delimiter '+' which terminates header
        int delims = 1;

        for (int i = 0; i < dataElements.length; i++)
        {
            if (dataElements[i].isEmpty())
                delims++;
            else
            {
                len += delims + dataElements[i].getLength();
                delims = 1;
            }
        }
        
        if (flexibleDEs != null)
        {
            for (DE de : flexibleDEs)
            {
                if (de.isEmpty())
                    delims++;
                else
                {
                    len += delims + de.getLength();
                    delims = 1;
                }
            }
        }

        return len;
    }
    
    
    public void read(SegmentInputStream in)
            throws IOException, HBCIFormatException
    {
        String hdr = nextHeader(in);
        if (hdr == null)
            throw new EOFException();
        readContent(hdr, in);
    }


    public void readContent(String header, SegmentInputStream in) throws IOException, HBCIFormatException
    {
        flexibleDEs = null;

        if (!header.substring(0, header.length() - 1).equals(getHeader()))
            throw new HBCIFormatException(in, "Wrong header");

        int r = header.charAt(getHeader().length()); // delimiter which terminates header

        int i = 0;
        while (i < dataElements.length && r == '+')
        {
            r = dataElements[i].read(in);
            i++;
        }
        
        while (r == '+')
        {
            final DE de = createFlexibleDE(in);
            r = de.read(in);
            addFlexibleDE(de);
        }

        if (r != '\'')
            throw new HBCIFormatException(in, "End of segment expected");

        // Elements missing from the stream must be optional
        for (; i < dataElements.length; i++)
        {
            if (dataElements[i].setEmpty())
                throw new HBCIFormatException(in, i + "-th child of " + getClass().getName() + " (" + dataElements[i].getClass().getName() + ") must not be empty.");
        }
    }
    

    public static String nextHeader(SegmentInputStream in) throws IOException
    {
        // Read header
        StringBuilder sb = new StringBuilder(MAX_HEADER_LENGTH);
        int remainingChars = MAX_HEADER_LENGTH;
        int r;

        do
        {
            r = in.read();
            if (r < 0) 
            {
                if (sb.length() == 0)
                    return null;
                throw new EOFException();
            }
            sb.append((char) r);
            remainingChars --;
        }
        while (r != '\'' && r != '+' && remainingChars >=0);

        if (remainingChars < 0)
            throw new HBCIFormatException(in, "Header '" + sb + "' to long");

        return sb.toString();
    }
    

    public void write(OutputStream out) throws IOException
    {
        out.write(getHeader().getBytes());

        // Write elements and their delimiters
        int delims = 0;
        for (int i = 0; i < dataElements.length; i++)
        {
            if (dataElements[i].isEmpty())
                delims++;
            else
            {
                while (delims > 0)
                {
                    out.write('+');
                    delims--;
                }
                out.write('+');
                dataElements[i].write(out);
            }
        }
        
        if (flexibleDEs != null)
        {
            for (DE de : flexibleDEs)
            {
                if (de.isEmpty())
                    delims++;
                else
                {
                    while (delims > 0)
                    {
                        out.write('+');
                        delims--;
                    }
                    out.write('+');
                    de.write(out);
                }
            }
        }
        
        out.write('\'');
    }


    public abstract String getHeader();
    
    
    /**
     * Creates new instance of a flexible data element. Flexible data elements are used
     * by segments where you don't know the actual number of data elements in your
     * stream.
     * 
     * @param in is the segment input stream that is positioned on the beginning of the data element
     */
    protected DE createFlexibleDE(SegmentInputStream in) throws HBCIFormatException
    {
        throw new HBCIFormatException(in, "End of segment expected");
    }

    
    /**
     * Adds the given flexible data element to the segment. 
     */
    protected void addFlexibleDE(DE de)
    {
        if (flexibleDEs == null)
            flexibleDEs = new ArrayList<>();
        flexibleDEs.add(de);
    }

}
