/*
 * Reads a CFONB120 stream in 120-byte records through LFCRFilter. Each record goes to the listener
 * as the block object chosen by its two-character type code. Blocks are passed unparsed, so the
 * listener decides when to call parseContent.
 */
package de.garvovio.format.cfonb120;

import de.garvovio.io.LFCRFilter;

import java.io.IOException;
import java.io.InputStream;

public class CFONB120Parser
{
    private static final int BLOCK_LENGTH = 120;

    private CFONB120Listener listener;

    public CFONB120Parser(CFONB120Listener listener)
    {
        this.listener = listener;
    }

    public void parse(InputStream in) throws IOException
    {
        LFCRFilter filter = new LFCRFilter(in);
        // One buffer is reused for every record. new String copies its bytes using the platform
        // default charset, so earlier blocks are not affected.
        byte[] buffer = new byte[BLOCK_LENGTH];
        while (true)
        {
            int bytesRead = filter.readUntilBufferIsFull(buffer);
            if (bytesRead <= 0)
                break;
            processBlock(buffer);
        }
    }

    private void processBlock(byte[] buffer) throws IOException
    {
        String content = new String(buffer);
        String blockType = content.substring(0, 2);
        // An unrecognised type code throws IOException and ends parsing; the records before it
        // have already reached the listener.
        if (CFONB120Block.BLOCK_TYPE_01.equals(blockType))
            listener.handleBlock01(new CFONB120Block01(content));
        else if (CFONB120Block.BLOCK_TYPE_04.equals(blockType))
            listener.handleBlock04(new CFONB120Block04(content));
        else if (CFONB120Block.BLOCK_TYPE_05.equals(blockType))
            listener.handleBlock05(new CFONB120Block05(content));
        else if (CFONB120Block.BLOCK_TYPE_07.equals(blockType))
            listener.handleBlock07(new CFONB120Block07(content));
        else if (CFONB120Block.BLOCK_TYPE_08.equals(blockType))
            listener.handleBlock08(new CFONB120Block08(content));
        else if (CFONB120Block.BLOCK_TYPE_09.equals(blockType))
            listener.handleBlock09(new CFONB120Block09(content));
        else
            throw new IOException("Unknown block type " + blockType + " in CFONB120 file");
    }

}
