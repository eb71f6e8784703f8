/*
 * Counts payment verification outcomes in four buckets and writes them into an
 * AbstractDisplayMessage as a block of key/value lines. Callers add to the counters through the
 * increase methods; append then derives the total and, when not every payment matched, adds a
 * localized disclaimer. The formatted disclaimer is cached per locale in a static map shared by
 * all instances, so it is built only when a locale first needs it.
 */
package de.garvovio.format.ticket;

import de.garvovio.format.ptk2.AdditionalInfoResult;

import java.io.Serializable;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class VOPResult implements Serializable
{
   private static final long serialVersionUID = 1L;
   /**
    * Maps a locale to the finished, wrapped and indented disclaimer; ConcurrentHashMap lets
    * concurrent appends share it, and two threads racing on a new locale just build the text
    * twice, the later put replacing the earlier.
    */
   private static final Map<Locale, String> DISCLAIMERS = new ConcurrentHashMap<Locale, String>();
   private static final String VOP_DISCLAIMER = "VOP_DISCLAIMER";
   private int match;
   private int closeMatch;
   private int noMatch;
   private int notApplicable;

   public void increaseMatch(final int count)
   {
      match += count;
   }

   public void increaseCloseMatch(final int count)
   {
      closeMatch += count;
   }

   public void increaseNoMatch(final int count)
   {
      noMatch += count;
   }

   public void increaseNotApplicable(final int count)
   {
      notApplicable += count;
   }

   /**
    * The total is the sum of the four counters, e.g. 6 matches, 1 close match, 2 no matches and 1
    * not applicable give 10.
    */
   public int getNumberOfPayments()
   {
      return (match + closeMatch + noMatch + notApplicable);
   }

   public int getMatch()
   {
      return match;
   }

   public int getCloseMatch()
   {
      return closeMatch;
   }

   public int getNoMatch()
   {
      return noMatch;
   }

   public int getNotApplicable()
   {
      return notApplicable;
   }

   void append(final AbstractDisplayMessage message)
   {
      // All five keys are passed before any of them is written.
      message.calculateKeyWidth("VOP_TOTAL_TX", "VOP_MTCH_TX", "VOP_CMTC_TX", "VOP_NMTC_TX", "VOP_NOAP_TX");
      message.minorSeparator();
      message.writeLine("VOP_RESULT");
      message.writeKeyValue("VOP_TOTAL_TX", Integer.toString(getNumberOfPayments()));
      message.writeKeyValue("VOP_MTCH_TX", Integer.toString(getMatch()));
      message.writeKeyValue("VOP_CMTC_TX", Integer.toString(getCloseMatch()));
      message.writeKeyValue("VOP_NMTC_TX", Integer.toString(getNoMatch()));
      message.writeKeyValue("VOP_NOAP_TX", Integer.toString(getNotApplicable()));
      // The disclaimer is added only when something besides full matches was counted, e.g. 10
      // payments of which 8 matched.
      if (getNumberOfPayments() != getMatch())
      {
         String disclaimer = DISCLAIMERS.get(message.locale);
         if (disclaimer == null)
         {
            ResourceBundle bundle;
            try
            {
               // A dedicated "vop" bundle is preferred; if none exists for this locale, the
               // message's own bundle supplies VOP_DISCLAIMER instead.
               bundle = ResourceBundle.getBundle("vop", message.locale);
            }
            catch (MissingResourceException ignore)
            {
               bundle = message.bundle;
            }
            String string = bundle.getString(VOP_DISCLAIMER);
            StringBuilder builder = new StringBuilder(string);
            AdditionalInfoResult.format(builder, 63);
            // indent every continuation line after a line break
            for (int i = 0; i < builder.length(); i++)
               if (builder.charAt(i) == '\r')
               {
                  // Skips the '\r' and the character after it, taken to be '\n', then inserts five
                  // spaces so continuation lines align with the first line, which gets the same
                  // five-space prefix when written; e.g. "ab\r\ncd" becomes "ab\r\n     cd", and a
                  // break at the very end gets no indent.
                  i += 2;
                  if (i < builder.length())
                     builder.insert(i, "     ");
               }
            disclaimer = builder.toString();
            DISCLAIMERS.put(message.locale, disclaimer);
         }
         message.buffer.append("     ").append(disclaimer).append("\r\n");
      }
   }
}
