/*
 * Converts a DTAUS file by acting as the listener of a DTAUSExtractor: each logical-file start,
 * item and logical-file end is turned into its Mcv form and passed through a DTAUSWriter whose
 * output goes to a NullOutputStream, then the converted block bytes are copied to out with the
 * chosen record-length prefix. Warnings and errors are rethrown, and failures inside the callbacks
 * are wrapped in RuntimeException. close must be called after the input has been fully copied.
 */
package de.garvovio.format.dta;

import de.garvovio.io.NullOutputStream;
import de.garvovio.io.Streams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Reads a DTAUS file and copies it to a new file, rewriting the header and
 * item blocks in the form used by MCV software (via McvLogicalFile and
 * McvItem).
 */
public class MCVConverter implements DTAUSExtractor.DTAUSListener
{

    private DTAUSWriter writer;

    private OutputStream out;

    private int length = 0;

    /**
     * @param length
     *            record length prefix: 0 writes no length, 2 writes a 2-byte
     *            length, 4 writes the block with its 4-byte length.
     * @param out
     *            OutputStream the file to copy the remaining to.
     */
    public MCVConverter(int length, OutputStream out)
    {
        this.length = length;
        this.out = out;
        // Output of this writer is thrown away; its closeLogicalFile result is still used, for the
        // end block.
        writer = new DTAUSWriter(new NullOutputStream());
    }

    public static void main(String[] args) throws Exception
    {
        if (args.length < 2)
        {
            System.err.println("usage: <in-file> <out-file> [recordlength]");
            // Exits with status -1 when the input or output path is missing; a non-numeric third
            // argument makes parseInt throw.
            System.exit(-1);
        }
        File in = new File(args[0]);
        File out = new File(args[1]);
        int length = 0;
        if (args.length > 2)
        {
            length = Integer.parseInt(args[2]);
        }

        MCVConverter mcv = new MCVConverter(length,
                new FileOutputStream(out));
        DTAUSExtractor extractor = new DTAUSExtractor(mcv);
        Streams.copy(new FileInputStream(in), extractor);

        mcv.close();
    }

    /**
     * Called when the converter should terminate it's stream etc. Will
     * automatically be called when using main().
     * 
     * @throws IOException
     */
    public void close() throws IOException 
    {
        writer.close();
        out.close();
    }

    public void endLogicalFile(DTAUSLogicalFile logicalFile)
    {
        try
        {
            // The parameter is replaced by the writer's logical file, so the end block written
            // comes from the writer rather than from the extractor.
            logicalFile = writer.closeLogicalFile();
            // Any length other than 0, 2 or 4 matches no case and nothing is written for the
            // block; the same holds in handleItem and startLogicalFile.
            switch (length)
            {
            case 0:
                out.write(logicalFile.e_block, 4, logicalFile.e_block.length - 4);
            	break;
            case 2:
                write2ByteLength(logicalFile.e_block);
                out.write(logicalFile.e_block, 4, logicalFile.e_block.length - 4);
            	break;
            case 4:
                out.write(logicalFile.e_block);
            	break;
            }
        } catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    public void handleItem(DTAUSItem item)
    {
        try
        {
            McvItem mcvItem = new McvItem(item);
            writer.write(mcvItem);
            switch (length)
            {
            case 0:
                out.write(mcvItem.cblock, 4, mcvItem.cblock.length - 4);
            	break;
            case 2:
                write2ByteLength(mcvItem.cblock);
                out.write(mcvItem.cblock, 4, mcvItem.cblock.length - 4);
            	break;
            case 4:
                out.write(mcvItem.cblock);
            	break;
            }
        } catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    public void startLogicalFile(DTAUSLogicalFile logicalFile)
    {
        try
        {
            McvLogicalFile mcvLogicalFile = new McvLogicalFile(null,
                    true, logicalFile);
            writer.startLogicalFile(mcvLogicalFile);
            switch (length)
            {
            case 0:
                out.write(mcvLogicalFile.a_block, 4,
                        mcvLogicalFile.a_block.length - 4);
            	break;
            case 2:
                write2ByteLength(mcvLogicalFile.a_block);
                out.write(mcvLogicalFile.a_block, 4,
                        mcvLogicalFile.a_block.length - 4);
            	break;
            case 4:
                out.write(mcvLogicalFile.a_block);
            	break;
            }
            
        } catch (Exception e)
        {
            throw new RuntimeException(e);
        }

    }

    private void write2ByteLength(byte[] block) throws IOException
    {
        // The prefix counts itself: 2 prefix bytes plus block.length - 4 data bytes. A 132-byte
        // block gives 130, written as 0 then 130; a 600-byte block gives 598, written as 2 then
        // 86.
        int length = block.length - 2;

        int big = length / 256;
        int small = length % 256;

        out.write(big > 0 ? (byte) big : (byte) 0);
        out.write((byte) small);
    }

    public void consumeError(InvalidFileException error)
            throws InvalidFileException
    {
        // Each error, and in handleWarning each warning, is thrown back to the extractor rather
        // than logged.
        throw error;
    }

    public void handleWarning(InvalidFileException warning)
            throws InvalidFileException
    {
        throw warning;
    }

}
