/*
 * A 128-byte header block that opens a logical file; its getters read the bank code, account,
 * originator name and town, reference and execution date from fixed offsets, starting after the
 * type byte at offset 0.
 */
package de.garvovio.format.zzv;

public class ZzvBlockA extends ZzvBlock
{
   private static final long serialVersionUID = 1L;

   ZzvBlockA(byte type)
   {
      super(type, 128);
   }

   public int getBankcode()
   {
      return getInt(1, 9);
   }

   public int getAccount()
   {
      return getInt(10, 9);
   }

   public String getOriginatorName()
   {
      return getString(19, 27);
   }

   public String getOriginatorTown()
   {
      return getString(46, 21);
   }

   public long getReference()
   {
      return getLong(67, 10);
   }

   public String getExectionDate()
   {
      return getString(109, 8);
   }
}
