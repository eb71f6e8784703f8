package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.PaymentTransferType.PmtType;
import de.garvovio.ebics.BtfFormatter;
import de.garvovio.ebics.OrderTypeRegistry;
import de.garvovio.ebics.BtfOrderTypes;

import java.util.HashMap;
import java.util.Map;

/**
 * The api class SendParameterUtil handles default send parameters
 */
public class SendParameterUtil
  {
    /**
     * Constant for Austria
     */
    private static final String AT = "AT";
    /**
     * Constant for Switzerland
     */
    private static final String CH = "CH";
    /**
     * Constant for France
     */
    private static final String FR = "FR";
    /**
     * Constant for Germany
     */
    private static final String DE = "DE";
    /**
     * List of all countries format groups with special formats
     */
    public static final String[] BANK_COUNTRIES= { AT, CH, FR, DE };
    /**
     * Maps transfer types from imported containers to payment types
     */
    private static final Map<String, PmtType> containerTansferTypeImportPmtTypeMap = new HashMap<>();
    /**
     * Runs once at class load, so the map is complete before any lookup. Each code is stored both
     * raw and BTF-formatted, so imports using either form resolve.
     */
    static
      {
        // Supported SEPA container transfer types
        addContainerTransferType("CCC", PmtType.SEPA_TRANSFER);
        addContainerTransferType("CDC", PmtType.SEPA_CORE_DIRECT_DEBIT);
        addContainerTransferType("C2C", PmtType.SEPA_B2B_DIRECT_DEBIT);
        addContainerTransferType("CCS", PmtType.SEPA_TRANSFER);
        addContainerTransferType("CDS", PmtType.SEPA_CORE_DIRECT_DEBIT);
        addContainerTransferType("C2S", PmtType.SEPA_B2B_DIRECT_DEBIT);
        addContainerTransferType("CCX", PmtType.SEPA_TRANSFER);
        addContainerTransferType("CDX", PmtType.SEPA_CORE_DIRECT_DEBIT);
        addContainerTransferType("C2X", PmtType.SEPA_B2B_DIRECT_DEBIT);
      }

    /**
     * Adds given type and corresponding format to the internal map
     *
     * @param transferType the type to add
     * @param pmtType      the corresponding pmtType
     */
    private static void addContainerTransferType(String transferType, PmtType pmtType)
      {
        containerTansferTypeImportPmtTypeMap.put(transferType, pmtType);
        // Also add the formatted type
        transferType = BtfFormatter.formatCode(transferType);
        // If formatCode yields null for a code, only the raw key is stored.
        if (transferType != null)
          {
            containerTansferTypeImportPmtTypeMap.put(transferType, pmtType);
          }
      }


    /**
     * Returns corresponding pmtType for given supported transfer type of a container import (Supported SEPA
     * container transfer types). Returns null for unsupported types.
     *
     * @param transferType the transfer type of the container
     * @return the corresponding pmtType (can be null)
     */
    public static PmtType getPmtTypeForContainerImport(String transferType)
      {
        // Returns null for unknown types and for a null argument, since no null key is ever
        // stored.
        return containerTansferTypeImportPmtTypeMap.get(transferType);
      }


    /**
     * Returns default orderType/FileFormat for specified payment type and country code
     *
     * @param type        the payment type
     * @param countryCode code of the country
     * @return the orderType/FileFormat
     */
    public static String getDefaultOrderType(PmtType type, String countryCode)
      {
        return getDefaultSendParameter(type, countryCode, true);
      }


    /**
     * Returns default VOP orderType/FileFormat for specified payment type and country code
     *
     * @param type        the payment type
     * @param countryCode code of the country
     * @return the orderType/FileFormat
     */
    public static String getDefaultOrderTypeVop(PmtType type, String countryCode)
      {
        return getDefaultSendParameterVop(type, countryCode, true);
      }


    /**
     * Returns default BTF (transactionId) for specified payment type and country code
     *
     * @param type        the payment type
     * @param countryCode code of the country
     * @return the BTF
     */
    public static String getDefaultBTF(PmtType type, String countryCode)
      {
        return getDefaultSendParameter(type, countryCode, false);
      }


    /**
     * Returns default VOP BTF (transactionId) for specified payment type and country code
     *
     * @param type        the payment type
     * @param countryCode code of the country
     * @return the BTF
     */
    public static String getDefaultBTFVop(PmtType type, String countryCode)
      {
        return getDefaultSendParameterVop(type, countryCode, false);
      }


    /**
     * Returns default BTF or sendParameter (identification string for xml) for specified payment type and
     * country code
     *
     * @param type        the payment type
     * @param countryCode code of the country
     * @param orderType   true = order  else BTF/FileFormat
     * @return orderType or transaction id / FileFormat
     */
    private static String getDefaultSendParameter(PmtType type, String countryCode, boolean orderType)
      {
        // A null type makes the switch throw a NullPointerException. countryCode may be null and
        // then falls through to the generic branch.
        switch (type)
          {
          case SEPA_TRANSFER:
          case SEPA_VIRTUAL_ACCOUNT_TRANSFER:
          case SEPA_NON_SEPA_COUNTRY_TRANSFER:
          case AUSTRIAN_TAX_PAYMENT:
          case AUSTRIAN_POSTBAR_PAYMENT:
            // Country codes are compared case-sensitively against the upper-case constants. "at"
            // is treated like any other country.
            if (AT.equals(countryCode))
              {
                return getDefaultAustrianSendParameter(orderType, "CCT");
              }
            else if (CH.equals(countryCode))
              {
                return getDefaultSwissSendParameter(orderType, "XET");
              }
            else if (FR.equals(countryCode))
              {
                return (orderType) ? "pain.001.001.03.sct" : "SCT:GLB_pain.001";
              }
            // Generic default: the payment type's handler key is the order type, and its
            // BtfFormatter form is the BTF.
            return getDefaultSendParameter(orderType, type);
          // For Austria the confidential transfer uses fixed strings rather than the Austrian
          // registry lookup.
          case SEPA_CONFIDENTAL_TRANSFER:
            if (AT.equals(countryCode))
              {
                return (orderType) ? "CCT" : "SCT:AT:CFDVOO_pain.001";
              }
            else if (CH.equals(countryCode))
              {
                return getDefaultSwissSendParameter(orderType, "XET");
              }
            else if (FR.equals(countryCode))
              {
                return (orderType) ? "pain.001.001.03.sct.vcf" : "SCT:GLB:CFD_pain.001";
              }
            return getDefaultSendParameter(orderType, type);
          case SEPA_FOREIGN_CURRENCY_TRANSFER:
            return (orderType) ? "XCT" : "XCT_pain.001";
          case AUSTRIAN_FOREIGN:
          case AUSTRIAN_FOREIGN_SEPA_CHEQUE:
            return (orderType) ? "ATX" : "XCT:AT_pain.001";
          case SEPA_FOREIGN_TRANSFER:
          case SEPA_FOREIGN_CHEQUE:
            // Foreign transfers have no Austrian branch, so AT gets the generic default here.
            if (CH.equals(countryCode))
              {
                return getDefaultSwissSendParameter(orderType, "XG1");
              }
            else if (FR.equals(countryCode))
              {
                return (orderType) ? "pain.001.001.03.xct" : "XCT:GLB_pain.001";
              }
            return getDefaultSendParameter(orderType, type);
          case SEPA_URGENT_FOREIGN_TRANSFER:
            if (AT.equals(countryCode))
              {
                return (orderType) ? "CCU" : "XCT:AT:URG_pain.001";
              }
            return getDefaultSendParameter(orderType, type);
          case SEPA_URGENT_TRANSFER:
          case AUSTRIAN_URGENT_TAX_PAYMENT:
            if (AT.equals(countryCode))
              {
                return getDefaultAustrianSendParameter(orderType, "CCU");
              }
            return getDefaultSendParameter(orderType, type);
          case SEPA_URGENT_CONFIDENTAL_TRANSFER:
            if (AT.equals(countryCode))
              {
                return (orderType) ? "CCU" : "SCT:AT:UCF_pain.001";
              }
            else if (FR.equals(countryCode))
              {
                return (orderType) ? "pain.001.001.03.sct.vcf" : "SCT:GLB:UCF_pain.001";
              }
            return getDefaultSendParameter(orderType, type);
          case SEPA_INSTANT_TRANSFER:
            if (AT.equals(countryCode))
              {
                return getDefaultAustrianSendParameter(orderType, "CIP");
              }
            else if (FR.equals(countryCode))
              {
                return (orderType) ? "pain.001.001.03.sct.inst" : "SCI:GLB_pain.001";
              }
            return getDefaultSendParameter(orderType, type);
          case SWISS_DOMESTIC_TRANSFER_3:
          case SWISS_ES1_TRANSFER:
          case SWISS_ES2_TRANSFER:
          case SWISS_ESR_TRANSFER:
          case SWISS_DOMESTIC_TRANSFER_4:
          case SWISS_QR_TRANSFER:
            // All Swiss domestic variants share one order type and file format regardless of
            // country.
            return (orderType) ? "XE2" : "MCT:CH_pain.001";
          case SWISS_SEPA_TRANSFER:
          case SWISS_FOREIGN_TRANSFER:
            return (orderType) ? "XE2" : "MCT:CH_pain.001";
          case SEPA_CORE_DIRECT_DEBIT:
            if (AT.equals(countryCode))
              {
                return getDefaultAustrianSendParameter(orderType, "CDD");
              }
            else if (CH.equals(countryCode))
              {
                return getDefaultSwissSendParameter(orderType, "CDD");
              }
            else if (FR.equals(countryCode))
              {
                return (orderType) ? "pain.008.001.02.sdd" : "SDD:GLB_pain.008";
              }
            return getDefaultSendParameter(orderType, type);
          case SEPA_B2B_DIRECT_DEBIT:
            if (AT.equals(countryCode))
              {
                return getDefaultAustrianSendParameter(orderType, "CDB");
              }
            else if (CH.equals(countryCode))
              {
                return getDefaultSwissSendParameter(orderType, "SDD");
              }
            else if (FR.equals(countryCode))
              {
                return (orderType) ? "pain.008.001.02.sbb" : "SDD:GLB:B2B_pain.008";
              }
            return getDefaultSendParameter(orderType, type);
          case SEPA_COR1_DIRECT_DEBIT:
            return getDefaultSendParameter(orderType, type);
          case SWISS_SEPA_CORE_DIRECT_DEBIT:
            return (orderType) ? "XE3" : "SDD:CH_pain.008";
          case SWISS_SEPA_B2B_DIRECT_DEBIT:
            return (orderType) ? "XE4" : "SDD:CH:XB2B_pain.008";
          case MT101_TRANSFER:
            if (AT.equals(countryCode))
              {
                return (orderType) ? "RFT" : "RFT_mt101";
              }
            else if (CH.equals(countryCode))
              {
                return getDefaultSwissSendParameter(orderType, "RFT");
              }
            else if (FR.equals(countryCode))
              {
                return (orderType) ? "pain.fin.mt101.mct" : "RFT:GLB_mt101";
              }
            return getDefaultSendParameter(orderType, type);
          case RELAY_TRANSFER:
          case DTAZV_TRANSFER:
          case C55_CALLBACK:
            return getDefaultSendParameter(orderType, type);
          case C55_SDD_CALLBACK:
            // The order type is this type's own handler key. The BTF is the C55_CALLBACK BTF with
            // every "SCT" replaced by "SDD", so it changes if that BTF changes.
            if (orderType)
              {
                return type.getHandlerKey();
              }
            else
              {
                return getDefaultSendParameter(false, PmtType.C55_CALLBACK).replace("SCT", "SDD");
              }
          case CFONB320_TRANSFER:
            return (orderType) ? "pain.xxx.cfonb320.xct" : "XCT:FR_cfonb320";
          case CFONB160_TRANSFER:
            return (orderType) ? "pain.xxx.cfonb160.dct" : "DCT:FR_cfonb160";
          case CFONB160_URGENT_TRANSFER:
            return (orderType) ? "pain.xxx.cfonb160.ict" : "ICT:FR_cfonb160";
          case CFONB160_DIRECT_DEBIT:
            return (orderType) ? "pain.xxx.cfonb160.ddd" : "DDD:FR_cfonb160";
          case CFONB160_URGENT_DIRECT_DEBIT:
            return (orderType) ? "pain.xxx.cfonb160.dda" : "DDD:FR:URG_cfonb160";
          case CFONB160_BILL_OF_EXCHANGE:
            return (orderType) ? "pain.xxx.cfonb160.dco" : "DCO:FR_cfonb160";
          case BBK_HBV_FOREIGN_TRANSFER_EUR:
            return (orderType) ? "XDT" : "XCT:BIL:URG_dtbbksw";
          case BBK_HBV_FOREIGN_TRANSFER_NON_EUR:
            return (orderType) ? "XWT" : "XCT:BIL:URG_wtbbksw";
          case BBK_HBV_DOMESTIC_SWIFT_TRANSFER:
            return (orderType) ? "XG2" : "DCT:BIL:URG_gtbbksw";
          case BBK_HBV_DOMESTIC_DTA_TRANSFER:
            return (orderType) ? "XG1" : "DCT:BIL:URG_gtdta";
          case BBK_HBV_TARGET2_TRANSFER:
            return (orderType) ? "XTG" : "XCT:BIL:URG_tgbbksw";
          case BBK_EMZ_DTA_TRANSFER:
            return (orderType) ? "XGK" : "DCT:BIL_gkdta";
          case BBK_EMZ_DTA_DIRECT_DEBIT:
            return (orderType) ? "XLK" : "DDD:BIL_lkdta";
          case BBK_EMZ_STEP2_TRANSFER:
            return (orderType) ? "XGS" : "DCT:BIL_gsbbksw";
          case BBK_EMZ_PACKED_DTA_TRANSFER:
            return (orderType) ? "XCG" : "DCT:BIL_cgdta";
          case BBK_EMZ_PACKED_DTA_DIRECT_DEBIT:
            return (orderType) ? "XCL" : "DDD:BIL_cldta";
          case BBK_EMZ_PACKED_STEP2_TRANSFER:
            return (orderType) ? "XCS" : "DCT:BIL_csdta";
          case AT_THM_PAYMENTS:
            return (orderType) ? "THM" : "MCT:AT:THM_pain.001_XML";
          }
        // Payment types not listed above have no default and return null. Callers must handle
        // null.
        return null;
      }


    /**
     * Returns default VOP orderType/FileFormat for specified payment type and country code
     *
     * @param type        the payment type
     * @param countryCode code of the country
     * @param orderType   true = order else BTF/FileFormat
     * @return orderType / file format
     */
    private static String getDefaultSendParameterVop(PmtType type, String countryCode, boolean orderType)
      {
        // Only the types below have VOP defaults. Every other type returns null, including
        // SEPA_VIRTUAL_ACCOUNT_TRANSFER, which does have a non-VOP default.
        switch (type)
          {
          case SEPA_TRANSFER:
          case SEPA_NON_SEPA_COUNTRY_TRANSFER:
          case AUSTRIAN_TAX_PAYMENT:
          case AUSTRIAN_POSTBAR_PAYMENT:
            if (AT.equals(countryCode))
              {
                return getDefaultAustrianSendParameter(orderType, "CTV");
              }
            else
              {
                // Every non-Austrian country, including CH and FR, uses the generic "CTV" code and
                // its BtfFormatter form.
                return getDefaultSendParameter(orderType, "CTV");
              }
          case SEPA_CONFIDENTAL_TRANSFER:
            if (AT.equals(countryCode))
              {
                return (orderType) ? "CTV" : "SCT:AT:CFDVOI_pain.001";
              }
            else
              {
                return getDefaultSendParameter(orderType, "CTV");
              }
          case SEPA_INSTANT_TRANSFER:
            if (AT.equals(countryCode))
              {
                return getDefaultAustrianSendParameter(orderType, "CIV");
              }
            else
              {
                return getDefaultSendParameter(orderType, "CIV");
              }
          case AT_THM_PAYMENTS:
            // This value is returned for both the order type and the BTF, regardless of country.
            return "MCT:AT:THMVOI_pain.001_XML";
          }
        return null;
      }


    /**
     * Returns the orderType or the BTF
     *
     * @param orderType         true = order else BTF
     * @param defaultOrderType  the order type to use per default
     * @return orderType or transactionId
     */
    private static String getDefaultSendParameter(boolean orderType, PmtType defaultOrderType)
      {
        return getDefaultSendParameter(orderType, defaultOrderType.getHandlerKey());
      }


    /**
     * Returns the orderType or the BTF
     *
     * @param orderType         true = order else BTF
     * @param defaultOrderType  the order type to use per default
     * @return orderType or transactionId
     */
    private static String getDefaultSendParameter(boolean orderType, String defaultOrderType)
      {
        // The order type is returned unchanged. The BTF is built by BtfFormatter from the same
        // code.
        return (orderType) ? defaultOrderType : BtfFormatter.formatCode(defaultOrderType);
      }


    /**
     * Returns orderType or transactionId for Austria, calculated from given orderType
     *
     * @param orderType       true = order  else BTF/FileFormat
     * @param defaultCodeType BTF type
     * @return orderType or transactionId
     */
    private static String getDefaultAustrianSendParameter(boolean orderType, String defaultCodeType)
      {
        // The Austrian BTF is the registry name for the code, not the BtfFormatter form.
        return (orderType) ? defaultCodeType : OrderTypeRegistry.nameOfCode(defaultCodeType);
      }


    /**
     * Returns orderType or transactionId (BTF) for Switzerland, calculated from given orderType
     *
     * @param orderType       true = order else transactionId
     * @param defaultCodeType BTF type
     * @return orderType or transactionId
     */
    private static String getDefaultSwissSendParameter(boolean orderType, String defaultCodeType)
      {
        // The Swiss BTF comes from BtfOrderTypes's mapping of the code.
        return (orderType) ? defaultCodeType : BtfOrderTypes.getFormatOfCode(defaultCodeType);
      }
  }
