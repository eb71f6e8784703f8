/*
 * Splits a byte stream of fixed-size ZZV blocks into typed blocks and hands each completed one to
 * a Listener. Bytes may arrive in any chunking: the first byte of a block selects its class and
 * size, and the following bytes are copied until the block is full. CR or LF bytes between blocks
 * are skipped. The block order is enforced as A, then one or more C, then E, repeated, and close
 * checks that the stream ended after a complete E block.
 */
package de.garvovio.format.zzv;

import de.garvovio.format.dta.InvalidHeaderException;

import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;

public class ZzvExtractor extends OutputStream
{
   public interface Listener
   {
      void startLogicalFile(final ZzvBlockA zzvBlockA);

      void handleItem(final ZzvBlockC zzvBlockC);

      void endLogicalFile(final ZzvBlockE zzvBlockE);
   }

   private byte[] ONE_BYTE = new byte[1];
   private ZzvBlock block;
   private int pos = 0;
   private int toRead = 0;
   /**
    * Starts as 'E' so the first block must be an A; after each type byte it holds the type of the
    * block being filled.
    */
   private char lastBlock = 'E';
   private final Listener listener;

   public ZzvExtractor(final Listener listener)
   {
      this.listener = listener;
   }

   public void write(final int val) throws IOException
   {
      ONE_BYTE[0] = (byte) val;
      write(ONE_BYTE, 0, 1);
   }

   public void write(final byte[] buf, int off, int len) throws IOException
   {
      while (len > 0)
      {
         // While a block is being filled, as many bytes as are available are copied; once it is
         // full, the switch dispatches on lastBlock, which already holds this block's type.
         if (toRead > 0)
         {
            int min = Math.min(toRead, len);
            System.arraycopy(buf, off, block.block, pos, min);
            off += min;
            len -= min;
            pos += min;
            toRead -= min;
            if (toRead == 0)
               switch (lastBlock)
               {
                  case 'A':
                     listener.startLogicalFile((ZzvBlockA) block);
                     break;
                  case 'C':
                     listener.handleItem((ZzvBlockC) block);
                     break;
                  case 'E':
                     listener.endLogicalFile((ZzvBlockE) block);
                     break;
               }
            continue;
         }
         byte current = buf[off];
         if (current == '\n' || current == '\r')
         {
            off++;
            len--;
            continue;
         }
         // the block type must follow the sequence A, C..., E
         char convertType = ZzvBlock.convertType(current);
         switch (lastBlock)
         {
            case 'A':
               if (convertType != 'C')
                  throw new InvalidHeaderException(convertType, "C");
               block = new ZzvBlockC(current);
            case 'C':
               if (convertType != 'C' && convertType != 'E')
                  throw new InvalidHeaderException(convertType, "CE");
               block = convertType == 'C' ? new ZzvBlockC(current) : new ZzvBlockE(current);
               break;
            case 'E':
               if (convertType != 'A')
                  throw new InvalidHeaderException(convertType, "A");
               block = new ZzvBlockA(current);
               break;
         }
         off++;
         len--;
         // The type byte was position 0, so 127 or 255 bytes remain for a 128- or 256-byte block,
         // copied from position 1.
         toRead = block.block.length - 1;
         pos = 1;
         lastBlock = convertType;
      }
   }

   public void write(final byte[] bs) throws IOException
   {
      write(bs, 0, bs.length);
   }

   public void close() throws IOException
   {
      // Fails when input stops inside a block or after an A or C block; an empty stream passes.
      if (toRead != 0 || lastBlock != 'E')
         throw new EOFException();
   }
}
