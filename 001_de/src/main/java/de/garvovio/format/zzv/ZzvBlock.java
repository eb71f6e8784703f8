package de.garvovio.format.zzv;

import de.garvovio.format.dta.EBCDICConverter;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * Fixed-length record of a ZZV file; byte 0 holds the record type. A file is either in ASCII or in
 * EBCDIC; the type byte tells which, and the fields are read in that code.
 */
public abstract class ZzvBlock implements Serializable
{
   private static final long serialVersionUID = 1L;

   final byte[] block;

   private final boolean ebcdic;

   ZzvBlock(final byte type, final int length)
   {
      block = new byte[length];
      block[0] = type;
      ebcdic = isEbcdic(type);
   }

   /**
    * EBCDIC letters lie at 0xC1 and above; ASCII letters below 0x80.
    */
   private static boolean isEbcdic(final byte b)
   {
      return (b & 0xff) >= 0xC1;
   }

   /**
    * @return the record type as ASCII character ('A', 'C' or 'E' in a valid file).
    */
   static char convertType(final byte type)
   {
      return isEbcdic(type) ? (char) EBCDICConverter.EBCDIC_TO_DTAUS[type & 0xff] : (char) type;
   }

   /**
    * @return the text of the field, not trimmed.
    */
   protected String getString(final int offset, final int length)
   {
      if (ebcdic)
      {
         return new String(EBCDICConverter.convertCharacterField(block, new byte[length], offset, 0, length),
               StandardCharsets.ISO_8859_1);
      }
      return new String(block, offset, length, StandardCharsets.ISO_8859_1);
   }

   protected char getChar(final int offset)
   {
      return getString(offset, 1).charAt(0);
   }

   /**
    * A numeric field; blanks around the digits are ignored, an empty field is 0.
    *
    * @throws NumberFormatException if the field holds anything else.
    */
   protected long getLong(final int offset, final int length)
   {
      final String s = getString(offset, length).trim();
      return s.length() == 0 ? 0L : Long.parseLong(s);
   }

   protected int getInt(final int offset, final int length)
   {
      return (int) getLong(offset, length);
   }
}
