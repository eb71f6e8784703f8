package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.PaymentTransferType.PmtType;
import de.garvovio.banking.database.vo.Preference.ApplicationId;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.preferences.PreferenceConstants;

import java.util.Locale;

/**
 * The SendOrderNameHandler retrieves the displayed name for an order depending on the user setting
 */
public class SendOrderNameHandler
  {
    /**
     * The user setting
     */
    private final boolean displaySpecialName;


    /**
     * Creates the SendOrderNameHandler for given user
     *
     * @param user The user
     */
    public SendOrderNameHandler(User user)
      {
        // The preference is read once, here. Later changes to the setting are not seen by an
        // existing handler.
        DatabasePreferenceStore preferenceStore = new DatabasePreferenceStore(ApplicationId.BANKING, user);
        displaySpecialName = preferenceStore.getBoolean(PreferenceConstants.DISPLAY_ORDERS_AS_TEXT);
      }


    /**
     * Get the user setting which shall indicate if special name (if available) shall displayed
     * instead of orderType
     *
     * @return true = show special name
     */
    public boolean displaySpecialName()
      {
        return displaySpecialName;
      }


    /**
     * Returns the name of a send details entity
     *
     * @param type         The type
     * @param orderType    international orderType / files
     * @param localOrderId internal id / -
     * @param locale       the locale to use for the text
     * @param shortForm    return text format depending on context
     * @return the name displayed in the gui
     */
    public final String getName(PmtType type, String orderType, String localOrderId, Locale locale, boolean shortForm)
      {
        // The special-name setting takes precedence over shortForm. shortForm only matters when
        // the setting is off.
        if (displaySpecialName)
          {
            return PaymentTypeUtil.getOrderName(type, orderType, localOrderId, locale);
          }
        else if (shortForm)
          {
            // No special name, return the order identification only
            return PaymentTypeUtil.geOrderIdentification(orderType, localOrderId);
          }
        else
          {
            // The long form puts the localized "order" word and one space before the order
            // identification.
            return GeneralMessages.getInstance(locale).ORDER
                    + " "
                    + PaymentTypeUtil.geOrderIdentification(orderType, localOrderId);
          }
      }


    /**
     * Always returns null
     *
     * @param orderType    international orderType / files
     * @param localOrderId internal id / -
     * @param locale       the locale to use for the text
     * @return null
     * @deprecated always returns null
     */
    @Deprecated
    public String getSpecialName(String orderType, String localOrderId, Locale locale)
      {
        return null;
      }
  }
