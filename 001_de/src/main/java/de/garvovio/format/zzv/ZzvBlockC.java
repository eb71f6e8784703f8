/*
 * A 256-byte item block holding one order: purpose, amount, function bytes, order number,
 * recipient and address. From offset 156 it also holds a counted set of 28-byte extension slots,
 * which add further text lines to the multi-line fields.
 */
package de.garvovio.format.zzv;

import java.util.LinkedList;
import java.util.List;

public class ZzvBlockC extends ZzvBlock
{
   private static final long serialVersionUID = 1L;

   ZzvBlockC(byte type)
   {
      super(type, 256);
   }

   public String[] getPurpose()
   {
      return getMultiline(getString(1, 27), 4);
   }

   /**
    * The amount is an integer in hundredths, which is why ZzvDisplayMessage scales sums by .01
    * when printing.
    */
   public long getAmount()
   {
      return getLong(32, 11);
   }

   public char getFunctionByte1()
   {
      return getChar(43);
   }

   public char getFunctionByte3()
   {
      return getChar(45);
   }

   public int getOrderNumber()
   {
      return getInt(46, 7);
   }

   public String[] getRecipientName()
   {
      return getMultiline(getString(53, 27), 1);
   }

   public String getRecipientPostcode()
   {
      return getString(80, 5);
   }

   public String getRecipientTown()
   {
      return getString(85, 22);
   }

   public String[] getAddress()
   {
      return getMultiline(getString(128, 27), 3);
   }

   public int getExtensionCount()
   {
      return getInt(155, 1);
   }

   // collects the first line plus all extension lines of the given type
   private String[] getMultiline(final String string, final int type)
   {
      List<String> list = new LinkedList<String>();
      list.add(string);
      int extensionCount = getExtensionCount();
      // Slot n starts at 156 + 28 * n with a one-digit type followed by 27 characters; e.g. with
      // extensionCount 2 the slots at 156 and 184 are checked, and a type 4 slot adds
      // getString(157, 27) to the purpose lines (the getters use 1 for recipient name, 3 for
      // address, 4 for purpose).
      for (int idx = 156; extensionCount-- > 0; idx += 28)
         if (getInt(idx, 1) == type)
            list.add(getString(idx + 1, 27));
      return list.toArray(new String[list.size()]);
   }
}
