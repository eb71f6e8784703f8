/*
 * Classifies order type codes by transfer direction, filters which order types appear in the send
 * and fetch dialogs, and builds and parses their dialog descriptions. A static map from code to
 * enum entry is filled on first use by each lookup that finds it empty. The dialog filter depends
 * on whether the bank's protocol is H005 or newer. For those protocols only known codes flagged
 * for the dialog, plus BTU and BTD, pass. Older protocols show flagged known codes and every
 * unknown code. getTransferTypeFromDescription reverses the description layouts when given the
 * same trimmDetached flag.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.OrderType;
import de.garvovio.banking.database.vo.OrderType.TransferType;
import de.garvovio.banking.database.vo.PaymentTransferType.PmtType;
import de.garvovio.banking.database.vo.UserPermission;
import de.garvovio.ebics.BtfFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OrderTypeUtil {
    public static final String BTD = "BTD";
    public static final String BTU = "BTU";
    /**
     * Maps each code to its enum entry; stays empty until initializeMap runs.
     */
    private static final Map<String, OrderTypes> map = new HashMap<String, OrderTypeUtil.OrderTypes>();
    
    /**
     * Each entry holds a code, its transfer direction and whether it is shown in transfer dialogs.
     */
    private enum OrderTypes {
        BTD("BTD", TransferType.FETCH),
        BTU("BTU", TransferType.SEND),
        HAA("HAA", TransferType.FETCH, true),
        HAC("HAC", TransferType.FETCH, true),
        HCA("HCA", TransferType.SEND),
        HCS("HCS", TransferType.SEND),
        HEV("HEV", TransferType.FETCH),
        HIA("HIA", TransferType.SEND),
        HKD("HKD", TransferType.FETCH, true),
        HPB("HPB", TransferType.FETCH),
        HPD("HPD", TransferType.FETCH, true),
        HTD("HTD", TransferType.FETCH, true),
        HVD("HVD", TransferType.FETCH),
        HVE("HVE", TransferType.SEND),
        HVS("HVS", TransferType.SEND),
        HVT("HVT", TransferType.FETCH),
        HVU("HVU", TransferType.FETCH),
        HVZ("HVZ", TransferType.FETCH),
        H3K("H3K", TransferType.SEND),
        INI("INI", TransferType.SEND),
        PTK("PTK", TransferType.FETCH, true),
        PUB("PUB", TransferType.SEND),
        SPR("SPR", TransferType.SEND),
        FDL("FDL", TransferType.FETCH),
        FUL("FUL", TransferType.SEND),
        HSA("HSA", TransferType.SEND),
        ;
        
        private final String orderType;
        private final TransferType transferType;
        private final boolean displayInTransferDialog;
        
        /**
         * The two-argument form sets the dialog flag to false, so only entries that pass true are
         * flagged.
         */
        OrderTypes(String s, TransferType t) {
            this(s, t, false);
        }
        
        OrderTypes(String s, TransferType t, boolean displayInTransferDialog) {
            this.orderType = s;
            this.transferType = t;
            this.displayInTransferDialog = displayInTransferDialog;
        }
        
        private String getOrderType() {
            return orderType;
        }
        
        private TransferType getTransferType() {
            return transferType;
        }
        
        private boolean displayInTransferDialog() {
            return displayInTransferDialog;
        }
    }
    
    /**
     * Returns the direction of a known code, e.g. "HTD" gives FETCH, and null for any code not in
     * the enum.
     */
    public static TransferType getTransferType(String s) {
        if (map.size() == 0) {
            initializeMap();
        }
        
        OrderTypes t = map.get(s);
        if (t != null) {
            return t.getTransferType();
        }
        
        return null;
    }
    
    /**
     * Keeps the order types of the user's send permissions that pass the dialog filter. The
     * protocol is read from the user's bank, so the user and its bank must be non-null.
     */
    public static List<OrderType> findOrderTypesForSendDialog(BankUser user) {
        if (map.size() == 0) {
            initializeMap();
        }
        
        boolean protocolH005OrNewer = BankUtils.isProtocolH005OrNewer(user.getBank().getProtocolVersion());
        List<OrderType> l = new ArrayList<OrderType>();
        for (UserPermission up : UserPermission.findSendPermissionsForBankUser(user).findList()) {
            OrderType ot = up.getOrderType();
            if (displayInTransferDialog(protocolH005OrNewer, ot)) {
                l.add(ot);
            }
        }
        
        return l;
    }
    
    public static List<OrderType> findOrderTypesForFetchDialog(BankSettings bank) {
        // Applies the same dialog filter to the bank's fetch order types.
        return getOrderTypesForDialog(bank, OrderType.findFetchOrderTypesForBank(bank));
    }
    
    private static List<OrderType> getOrderTypesForDialog(BankSettings bank, List<OrderType> ots) {
    	if (map.size() == 0) {
    		initializeMap();
    	}
    	
        boolean protocolH005OrNewer = BankUtils.isProtocolH005OrNewer(bank.getProtocolVersion());
        List<OrderType> l = new ArrayList<OrderType>();
        for (OrderType ot : ots) {
        	if (displayInTransferDialog(protocolH005OrNewer, ot)) {
        		l.add(ot);
        	}
        }
        
        return l;
    }
    
    /**
     * Null never shows. For H005 or newer, "HTD" and the unflagged "BTU" show, but "HPB" and
     * unknown codes do not. For older protocols, "HTD" and unknown codes show, but "HPB" and "BTU"
     * do not.
     */
    private static boolean displayInTransferDialog(boolean protocolH005OrNewer, OrderType ot) {
        if (ot != null) {
            String orderType = ot.getOrderType();
            OrderTypes ots = map.get(orderType);
            if (protocolH005OrNewer) {
                if (ots != null) {
                    return ots.displayInTransferDialog() ||
                              OrderTypeUtil.BTU.equals(orderType) || 
                              OrderTypeUtil.BTD.equals(orderType);
                } else {
                    return false;
                }
            } else {
                if (ots != null) {
                    return ots.displayInTransferDialog();
                } else {
                    return true; // order types not in the map are shown
                }
            }
        } else {
            return false;
        }
        
    }
    
    private static void initializeMap() {
        // Codes are unique across entries, so no put overwrites another.
        for (OrderTypes ots : OrderTypes.values()) {
            map.put(ots.getOrderType(), ots);
        }
    }
    
    /**
     * Returns the description of a send order type.
     * @param ot
     * @param trimmDetached
     * @return the description text
     */
    public static String getSendOrderTypeDescription(OrderType ot, boolean trimmDetached) {
        // The trimmed form prefers the unique payment name for the payment type resolved from the
        // bank and generalized code, using the default locale. It then falls back to the
        // description, giving "Name (CODE)", and finally to the bare generalized code.
        if (trimmDetached) {
            String generalizedOrderType = ot.getGeneralizedOrderType();
            String paymentName = null;
            PmtType pmtType = SendParameters.getPmtType(ot.getBank(), generalizedOrderType);
            if (pmtType != null) {
                paymentName = PaymentTypeUtil.getUniquePaymentName(Locale.getDefault(), pmtType);
            }

            if (paymentName != null) {
                return paymentName + " (" + generalizedOrderType + ")";
            } else if (ot.getDescription() != null) {
                return ot.getDescription() + " (" + generalizedOrderType + ")";
            } else {
                // no description
                return generalizedOrderType;
            }
        } else {
            // The untrimmed form gives "CODE - description", or just the code when there is no
            // description.
            if (ot.getDescription() != null) {
                return ot.getOrderType() + " - " + ot.getDescription();
            } else {
                // no description available
                return ot.getOrderType();
            }
        }
    }
        
        /**
         * Uses the same layouts as the send variant, but without the payment name lookup.
         */
        public static String getFetchOrderTypeDescription(OrderType ot, boolean trimmDetached) {
            if (trimmDetached) {
                if (ot.getDescription() != null) {
                    return ot.getDescription() + " (" + ot.getGeneralizedOrderType() + ")";
                } else {
                    return ot.getGeneralizedOrderType();
                }
            } else {
                if (ot.getDescription() != null) {
                    return ot.getOrderType() + " - " + ot.getDescription();
                } else {
                    return ot.getOrderType();
                }
            }
        }

    /**
     * The untrimmed branch takes the first three characters of descriptions longer than three,
     * e.g. "HTD - text" gives "HTD".
     */
    public static String getTransferTypeFromDescription(String description, boolean trimmDetached) {
        if (trimmDetached) {
            // lastIndexOf returns -1 when there is no "(", which makes idx1 0 so that idx1 >= 1
            // rejects it. For "Name (HTD)", idx1 is 6 and idx2 is 9, giving "HTD".
            int idx1 = description.lastIndexOf("(") + 1;
            int idx2 = description.lastIndexOf(")");
            // ensure that description.substring(idx1, idx2) never throws an exception
            if (idx2 > idx1 && idx1 >= 1) {
                String transferType = description.substring(idx1, idx2);
                // may be another string in brackets
                if (Util.isOrderType(transferType) || BtfFormatter.isBtfOrderType(transferType)) {
                    return transferType;
                }
            }

            return description;
            
        } else {
            // the order type is the first three characters
            if (description.length() > 3)
                return description.substring(0, 3);
            else
                return description;
        }
    }

    /**
     * Treats a code as an admin order type only when it is an entry of the enum, so "BTU" and
     * "FUL" both count; null gives false.
     */
    public static boolean isAdminOrderType(String orderType) {
        if (orderType != null) {
            if (map.size() == 0) {
                initializeMap();
            }
            return map.containsKey(orderType);
            
        } else {
            return false;
        }
    }
    
}
