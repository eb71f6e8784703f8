package de.garvovio.security.pcsc;

import de.garvovio.util.HexTool;

import java.util.ArrayList;

/**
 * Reads tag-length structures from recognized byte arrays.
 */
public class ASN1InputStream
{
    private final byte[] data;
    private int pos;
    private int available;
    /**
     * Stack of remaining lengths of the enclosing elements. Each successful checkTag pushes one
     * entry and each closeTag pops it, so every open tag needs exactly one matching closeTag.
     */
    ArrayList<Integer> availables=new ArrayList<Integer>(4);

    public ASN1InputStream(byte[] data, int start)
    {
        this.data=data;
        // The second argument is the number of readable bytes. Reading always begins at index 0.
        this.available=start;
    }

    public ASN1InputStream(byte[] data)
    {
        this(data, data.length);
    }

    public int getAvailable()
    {
        return available;
    }

    /**
     * Read tag and length and consume them when the tag matches.
     *
     * @param expectedTag Expected tag.
     * @return The length when the tag matches, -1 if the tag does not match.
     */
    public int checkTag(int expectedTag)
    {
        // Only one-byte lengths (0-255) are understood. For example, bytes 80 02 with 10 bytes
        // available return 2. The enclosing element keeps 10-2-2=6 bytes for after closeTag.
        if(available>=2 && data[pos]==(byte)expectedTag)
        {
            available--;
            pos++;
            int result=((int)data[pos])&0xff;
            available--;
            pos++;
            availables.add(new Integer(available-result));
            available=result;
            return result;
        }
        else
            return -1;
    }

    /**
     * Peek next byte without incrementing the reading position.
     *
     * @return The next byte.
     */
    public int peek()
    {
        // Returns -1 when the current element is exhausted, otherwise the unsigned value 0-255.
        if(available<1)
            return -1;
        else
            return ((int)data[pos])&0xff;
    }

    /**
     * Consume a tag and length from the beginning of the data in case they match.
     *
     * @param expectedTag Expected tag.
     * @return The length of the element.
     * @throws SeccosException Thrown when the tag does not match.
     */
    public int forceTag(int expectedTag) throws SeccosException
    {
        int result=checkTag(expectedTag);
        if(result<0)
            if(available>=1)
                throw new SeccosException("Wrong tag: expected 0x"+Integer.toHexString(expectedTag)+" found 0x"+Integer.toHexString(((int)data[pos])&0xff));
            else
                throw new SeccosException("Wrong tag (missing 0x"+Integer.toHexString(expectedTag)+")");
        return result;
    }

    /**
     * Must be called when a tag is closed; restores the remaining length of the enclosing element.
     *
     * @throws SeccosException Thrown when not all data in the current element has been consumed.
     */
    public void closeTag() throws SeccosException
    {
        if(available>0)
            throw new SeccosException("Still data available postion="+pos+" in "+HexTool.toHex(data));
        // Throws IndexOutOfBoundsException if no tag is open.
        available=availables.remove(availables.size()-1);
    }

    /**
     * Checks that all tags are closed and all data has been consumed.
     *
     * @throws SeccosException Thrown when tags are still open or not all data has been consumed
     */
    public void close() throws SeccosException
    {
        if(!availables.isEmpty())
            throw new SeccosException("Still open tags");
        else if(available>0)
            throw new SeccosException("Still data available postion="+pos+" in "+HexTool.toHex(data));
    }

    public byte nextByte() throws SeccosException
    {
        if(available<1)
            throw new SeccosException("Not enough data");
        available--;
        return data[pos++];
    }

    /**
     * Consumes the whole rest of the current element and closes it, so nothing may be read from
     * that element afterwards.
     */
    public byte[] getByteArray() throws SeccosException
    {
        byte[] result=new byte[available];
        System.arraycopy(data, pos, result, 0, available);
        pos+=available;
        available=0;
        closeTag();
        return result;
    }

    /**
     * size must equal the element's remaining length, or closeTag throws.
     */
    public int readInt(int size) throws SeccosException
    {
        int result=parseInt(size);
        closeTag();
        return result;
    }

    /**
     * Big-endian unsigned value without closing the tag, e.g. 01 02 gives 258. With more than four
     * bytes only the last four survive the shifts.
     */
    public int parseInt(int size) throws SeccosException
    {
        int result=0;
        if(size>available)
            throw new SeccosException("Not enough data");
        available-=size;
        while(size-->0)
            result=(result<<8)+(((int)data[pos++])&0xff);
        return result;
    }
}
