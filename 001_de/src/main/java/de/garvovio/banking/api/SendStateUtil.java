/*
 * Maps three state enums (payment filter, send filter and distributed-signature order details) to
 * localized display text by looking up keys in BankingApiMessages. The two filter overloads return
 * null for any state they do not list. The order-detail overloads instead fall back to the waiting
 * text, and can substitute a caller's error text. The two-argument order-detail overload simply
 * delegates to the three-argument one.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.DsOrderDetails;
import de.garvovio.banking.database.vo.PaymentFilter;
import de.garvovio.banking.database.vo.SendFilter;

import java.util.Locale;

/**
 * The api class SendStateUtil handles utility functions for states
 */
public class SendStateUtil
  {
    /**
     * Returns Text for Filter state (de.garvovio.banking.database.vo.PaymentFilter.State)
     *
     * @param state  the state
     * @param locale the locale
     * @return the text or null
     */
    public static String getStateFilterText(PaymentFilter.State state, Locale locale)
      {
        // Switching on a null enum throws a NullPointerException, so callers must pass a non-null
        // state. FINISHED_ERROR and ACSC_ACCP reuse general GeneralMessages keys rather than
        // SendUtil.state keys.
        switch (state)
          {
          case SENT:
            return BankingApiMessages.getString(locale, "SendUtil.state.sent");
          case FINISHED_ERROR:
            return BankingApiMessages.getString(locale, "GeneralMessages.error");
          case FINISHED_OK:
            return BankingApiMessages.getString(locale, "SendUtil.state.finishedOk");
          case WAITING_IN_DS:
            return BankingApiMessages.getString(locale, "SendUtil.state.waitingInDS");
          case CANCELED:
            return BankingApiMessages.getString(locale, "SendUtil.state.canceled");
          case ACSC_ACCP:
            return BankingApiMessages.getString(locale, "GeneralMessages.booked");
          case WITH_MESSAGES:
            return BankingApiMessages.getString(locale, "SendUtil.state.notificationsExist");
          case RJCT:
            return BankingApiMessages.getString(locale, "SendUtil.state.rejected");
          case CALLBACK_STARTED:
            return BankingApiMessages.getString(locale, "SendUtil.state.cancellationRequested");
          // Any state not listed above yields null, so callers must handle a missing text.
          default:
            return null;
          }
      }


    /**
     * Returns Text for Filter state (de.garvovio.banking.database.vo.SendFilter.State)
     *
     * @param state  the state
     * @param locale the locale
     * @return the text or null
     */
    public static String getStateFilterText(SendFilter.State state, Locale locale)
      {
        // Same mapping as the PaymentFilter overload, plus PARTIAL_BOOKED. A null state again
        // throws a NullPointerException.
        switch (state)
          {
          case SENT:
            return BankingApiMessages.getString(locale, "SendUtil.state.sent");
          case FINISHED_ERROR:
            return BankingApiMessages.getString(locale, "GeneralMessages.error");
          case FINISHED_OK:
            return BankingApiMessages.getString(locale, "SendUtil.state.finishedOk");
          case WAITING_IN_DS:
            return BankingApiMessages.getString(locale, "SendUtil.state.waitingInDS");
          case CANCELED:
            return BankingApiMessages.getString(locale, "SendUtil.state.canceled");
          case ACSC_ACCP:
            return BankingApiMessages.getString(locale, "GeneralMessages.booked");
          case WITH_MESSAGES:
            return BankingApiMessages.getString(locale, "SendUtil.state.notificationsExist");
          case RJCT:
            return BankingApiMessages.getString(locale, "SendUtil.state.rejected");
          case CALLBACK_STARTED:
            return BankingApiMessages.getString(locale, "SendUtil.state.cancellationRequested");
          // Only this overload has text for partially booked orders.
          case PARTIAL_BOOKED:
            return BankingApiMessages.getString(locale, "SendUtil.state.bookedPartially");
          // Unlisted states yield null, as in the PaymentFilter overload.
          default:
            return null;
          }
      }


    /**
     * Returns Text for Send state
     *
     * @param state  the state
     * @param locale the locale
     * @return the text or null
     */
    public static String getStateFilterText(DsOrderDetails.State state, Locale locale)
      {
        // Passing null as the error text means FINISHED_ERROR always resolves to the generic error
        // message here.
        return getStateFilterText(state, null, locale);
      }


    /**
     * Returns Text for Send state
     *
     * @param state      the state
     * @param errorText  optional error text
     * @param locale     the locale
     * @return the text or null
     */
    public static String getStateFilterText(DsOrderDetails.State state, String errorText, Locale locale)
      {
        // Unlike the filter overloads, a null state does not throw. It returns the literal string
        // "null", so the caller still gets displayable text.
        if (state == null)
          {
            return "null";
          }
        switch (state)
          {
          case CANCELLED:
            // CANCELLED uses the DistributedSignatureView key, not the SendUtil.state.canceled key
            // used by both filter overloads.
            return BankingApiMessages.getString(locale, "DistributedSignatureView.state.canceled");
          case FINISHED:
            return BankingApiMessages.getString(locale, "SendUtil.state.finishedOk");
          case FINISHED_ERROR:
            // When a caller supplies error text, it is shown verbatim in place of the generic
            // error message and is not localized.
            if (errorText == null)
              {
                return BankingApiMessages.getString(locale, "GeneralMessages.error");
              }
            else
              {
                return errorText;
              }
          case WAITING:
            return BankingApiMessages.getString(locale, "SendUtil.state.waitingInDS");
          case CONFIRMED:
            return BankingApiMessages.getString(locale, "SendUtil.state.confirmed");
          case FINISHED_FINAL:
            return BankingApiMessages.getString(locale, "DistributedSignatureView.state.finishedfinal");
          // Any state not listed, for example one with no explicit case, is shown as waiting, so
          // this overload does not produce null for a non-null state.
          default:
            return BankingApiMessages.getString(locale, "SendUtil.state.waitingInDS");
          }
      }
  }
