/*
 * A 128-byte trailer block that closes a logical file, giving its order count and the sum of all
 * item amounts.
 */
package de.garvovio.format.zzv;

public class ZzvBlockE extends ZzvBlock
{
   private static final long serialVersionUID = 1L;

   ZzvBlockE(byte type)
   {
      super(type, 128);
   }

   public int getNumberOfOrders()
   {
      return getInt(1, 7);
   }

   public long getSumOfAmounts()
   {
      return getLong(8, 13);
   }
}
