package de.garvovio.banking.api;

import de.garvovio.banking.api.sepa.SepaSchemeHandler;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.database.vo.PaymentTemplate;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PaymentTransferType.PmtType;
import de.garvovio.banking.database.vo.PaymentTransferType.Scheme;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.User;
import de.garvovio.ebics.ServiceEntry;
import de.garvovio.ebics.ServiceOption;
import de.garvovio.ebics.BtfFormatter;
import de.garvovio.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Parameter for sending payments using default values.
 *
 */
public class SendParameters {

    /**
     * Groups used to filter the registered payment types. Every type added in
     * initializeDefaultMaps belongs to exactly one group.
     */
    public enum PmtTypeGroup {
        SEPA,
        DTAZV,
       	MT101,
       	BBK,
       	CFONB,
       	SEPA_AT,
       	SEPA_CH,
       	/**
       	 * Obsolete BBK format type.
       	 */
       	BBK_OBSOLETE,
       	/**
         * Typen für österreichische Auslandszahlungen.
         */
        SEPA_AT_FOREIGN,
       	/**
         * Austrian THM payments.
         */
        SEPA_AT_THM
    }

    /**
     * Set of active payment types, i.e. PmtTypes for which
     * sendParameters will be available. Types not listed here will
     * be ignored.
     */
    private static final Set<PmtType> activePmtTypes = new HashSet<PmtType>();

    /**
     * Set of payment types that can be imported, i.e. types that
     * support import and are their own default type.
     */
    private static final Set<PmtType> importPmtTypes = new HashSet<PmtType>();

    /**
     * Map from PaymentType to PaymentTypeGroup.
     * Used to filter payment types by group.
     */
    private static final Map<PmtType, PmtTypeGroup> pmtTypeGroupMap = new HashMap<PmtType, PmtTypeGroup>();

    /**
     * Map from default BTF to handler key.
     */
    private static final Map<String, String> btfOrderTypeMap = new HashMap<String, String>();

    /**
     * Reverse map to map handler key to default BTF.
     */
    private static final Map<String, String> orderTypeBtfMap = new HashMap<String, String>();

    /**
     * Default PmtType, e.g. SEPA_TRANSFER for SEPA_CONFIDENTAL_TRANSFER.
     */
    private static final Map<PmtType, PmtType> defaultPmtTypeMap = new HashMap<PmtType, PaymentTransferType.PmtType>();

    /**
     * Map from handler keys of default pmt types to their defaults.
     */
    private static final Map<String, PmtType> handlerKeyPmtTypeMap = new HashMap<String, PaymentTransferType.PmtType>();

    static {
        // The static maps and sets are filled once at class load, and no other method in this
        // class writes to them.
        initializeDefaultMaps();
    }

    private final PmtType pmtType;
    private String orderType;
    private String originalOrderType;
    private final String defaultOrderType;
    private String orderTypeVop;
    private String originalOrderTypeVop;
    private final String defaultOrderTypeVop;
    private String btf;
    private String originalBtf;
    private final String defaultBtf;
    private String btfVop;
    private String originalBtfVop;
    private final String defaultBtfVop;
    private PaymentTransferType.Scheme scheme;
    private PaymentTransferType.Scheme originalScheme;
    private final PaymentTransferType.Scheme defaultScheme;
    /**
     * Null when the bank has no stored row for this payment type. Otherwise this is the row that
     * save() updates or deletes.
     */
    private PaymentTransferType paymentSendType;


    /**
     * Creates a SendParameter object for the passed pmtType and bank.
     * If there are bank specific parameters in the database for the
     * passed parameters, the stored parameters will be used, otherwise
     * the default parameters will be set.
     * @param paymentSendType type of payment and bank specific transfer type of it
     */
    @Deprecated
    public SendParameters(PaymentTransferType paymentSendType) {
    	this(paymentSendType, null);
    }

    /**
     * Creates a SendParameter object for the passed pmtType and bank.
     * If there are bank specific parameters in the database for the
     * passed parameters, the stored parameters will be used, otherwise
     * the default parameters will be set.
     * @param paymentSendType type of payment and bank specific transfer type of it
     * @param defaultLocale ISO-Code of default country, or null if derived from bank
     */
    @SuppressWarnings("deprecation")
    private SendParameters(PaymentTransferType paymentSendType, String defaultLocale) {
    	this.paymentSendType = paymentSendType;
       	this.pmtType = paymentSendType.getPmtType();
        this.defaultOrderType = SendParameterUtil.getDefaultOrderType(this.pmtType, defaultLocale);
        // getOrderType() and getBtf() of the passed entry are trimmed unconditionally, so they
        // must not be null. The Vop values are taken untrimmed and may be null.
        this.orderType = paymentSendType.getOrderType().trim();
        // The original is captured before the default is substituted. An empty stored order type
        // therefore differs from orderType afterwards, and save() will write or delete the entry.
        this.originalOrderType = this.orderType;
        if ("".equals(this.orderType)) {
            this.orderType = this.defaultOrderType;
        }
        this.defaultOrderTypeVop = SendParameterUtil.getDefaultOrderTypeVop(this.pmtType, defaultLocale);
        this.orderTypeVop = paymentSendType.getOrderTypeVop();
        this.originalOrderTypeVop = this.orderTypeVop;
        if (this.orderTypeVop == null || "".equals(this.orderTypeVop)) {
        	this.orderTypeVop = this.defaultOrderTypeVop;
        }
        this.defaultBtf = SendParameterUtil.getDefaultBTF(this.pmtType, defaultLocale);
        this.btf = paymentSendType.getBtf().trim();
        this.originalBtf = this.btf;
        if (this.btf == null || "".equals(this.btf)) {
        	this.btf = this.defaultBtf;
        }
        this.defaultBtfVop = SendParameterUtil.getDefaultBTFVop(this.pmtType, defaultLocale);
        this.btfVop = paymentSendType.getBtfVop();
        this.originalBtfVop = this.btfVop;
        if (this.btfVop == null || "".equals(this.btfVop)) {
        	this.btfVop = this.defaultBtfVop;
        }
        this.defaultScheme = SepaSchemeHandler.getDefaultScheme(this.pmtType, defaultLocale);
        this.scheme = paymentSendType.getScheme();
        // NONE is replaced by the default before originalScheme is recorded. Unlike the order type
        // and BTF, this substitution alone never makes save() see a change.
        if (PaymentTransferType.Scheme.NONE.equals(this.scheme)) {
        	this.scheme = this.defaultScheme;
        }
        // originalScheme holds the resolved scheme, never NONE, when the stored scheme was NONE.
        this.originalScheme = this.scheme;
    }

    /**
     * Creates a SendParameter object for the passed pmtType and bank.
     * The default parameters will be set.
     * @param pmtType pmt type from PmtType
     * @param defaultLocale ISO-Code of default country, or null if derived from bank
     */
    private SendParameters(PmtType pmtType,  String defaultLocale) {
    	this.paymentSendType = null;
    	this.pmtType = pmtType;
        this.orderType = SendParameterUtil.getDefaultOrderType(pmtType, defaultLocale);
        this.originalOrderType = this.orderType;
        this.defaultOrderType = this.orderType;
        this.orderTypeVop = SendParameterUtil.getDefaultOrderTypeVop(pmtType, defaultLocale);
        this.originalOrderTypeVop = this.orderTypeVop;
        this.defaultOrderTypeVop = this.orderTypeVop;
        this.btf = SendParameterUtil.getDefaultBTF(pmtType, defaultLocale);
        this.originalBtf = this.btf;
        this.defaultBtf = this.btf;
        this.btfVop = SendParameterUtil.getDefaultBTFVop(pmtType, defaultLocale);
        this.originalBtfVop = this.btfVop;
        this.defaultBtfVop = this.btfVop;
        this.scheme = SepaSchemeHandler.getDefaultScheme(pmtType, defaultLocale);
        this.originalScheme = this.scheme;
        this.defaultScheme = this.scheme;
    }

    /**
     * Creates a SendParameter object for the passed pmtType and bank.
     * The default parameters will be set.
     * @param pmtType pmt type from PmtType
     * @param orderType bank technical identification of transfer type
     * @param btf business transaction format of transfer type
     */
    @Deprecated
    public SendParameters(PmtType pmtType, String orderType, String btf) {
    	this(pmtType, orderType, btf, null);
    }

    /**
     * Creates a SendParameter object for the passed pmtType and bank.
     * The default parameters will be set.
     * @param pmtType pmt type from PmtType
     * @param orderType bank technical identification of transfer type
     * @param btf business transaction format of transfer type
     * @param scheme ignored, no scheme is preselected
     */
    @Deprecated
    public SendParameters(PmtType pmtType, String orderType, String btf, Scheme scheme) {
        // The scheme argument is dropped and null is passed. getScheme() then falls back to the
        // default scheme.
        this(pmtType, orderType, btf, null, null);
    }

    /**
     * Creates a SendParameter object for the passed pmtType and bank.
     * The default parameters will be set.
     * @param pmtType pmt type from PmtType
     * @param orderType bank technical identification of transfer type
     * @param btf business transaction format of transfer type
     * @param scheme preselected SEPA scheme
     * @param defaultLocale ISO-Code of default country, or null if derived from bank
     */
    @Deprecated
    public SendParameters(PmtType pmtType,  String orderType, String btf, Scheme scheme, String defaultLocale) {
        this.pmtType = pmtType;
        this.orderType = orderType.trim();
        // originalOrderType keeps the untrimmed argument while originalBtf keeps the trimmed one.
        // An order type with surrounding whitespace makes save() see a change even if nothing was
        // set.
        this.originalOrderType = orderType;
        this.defaultOrderType = SendParameterUtil.getDefaultOrderType(pmtType, defaultLocale);
        this.orderTypeVop = null;
        this.originalOrderTypeVop = this.orderTypeVop;
        this.defaultOrderTypeVop = SendParameterUtil.getDefaultOrderTypeVop(pmtType, defaultLocale);
        this.btf = btf.trim();
        this.originalBtf = this.btf;
        this.defaultBtf = SendParameterUtil.getDefaultBTF(pmtType, defaultLocale);
        this.btfVop = null;
        this.originalBtfVop = this.btfVop;
        this.defaultBtfVop = SendParameterUtil.getDefaultBTFVop(pmtType, defaultLocale);
        this.scheme = scheme;
        this.originalScheme = scheme;
        this.defaultScheme = SepaSchemeHandler.getDefaultScheme(pmtType, defaultLocale);
        this.paymentSendType = null;
    }

    /**
     * Saves the transfer type for this bank.
     * @param bankSettings bank for which settings will be saved
     */
    @SuppressWarnings("deprecation")
	public void save(BankSettings bankSettings) {
        // Nothing changed -> nothing to do
        if (this.orderType.equals(this.originalOrderType) && this.btf.equals(this.originalBtf)
        	&& Objects.equals(this.orderTypeVop, this.originalOrderTypeVop)
        	&& Objects.equals(this.btfVop, this.originalBtfVop)
        	&& !schemesDiffer(this.scheme, this.originalScheme)) {
                return;
        }

        // No bank-specific row exists yet, so one is created with the current values. The scheme
        // is not a constructor argument and must be set before save().
        if (this.paymentSendType == null) {
            // Set user defined parameters, but they are not the defaults -> create a new db entry
            this.paymentSendType = new PaymentTransferType(bankSettings, this.pmtType, this.orderType, this.btf,
            		this.orderTypeVop, this.btfVop);
            this.paymentSendType.setScheme(this.scheme);
            this.paymentSendType.save();
        } else {
            // All values equal the locale defaults, so the row is redundant. Deleting it lets
            // later lookups fall back to the defaults.
            if (this.orderType.equals(this.defaultOrderType)
            		&& this.btf.equals(this.defaultBtf)
            		&& Objects.equals(this.orderTypeVop, this.defaultOrderTypeVop)
            		&& Objects.equals(this.btfVop, this.defaultBtfVop)
            		&& !schemesDiffer(this.scheme, this.defaultScheme)) {
                // Parameters are the defaults -> no need for a db entry -> remove existing db entry
                this.paymentSendType.delete();
                // Cleared so that a later change takes the create branch instead of updating a
                // deleted row.
                this.paymentSendType = null;
            } else {
                // user defined parameters -> store changed parameters
                this.paymentSendType.setBtf(this.btf);
                this.paymentSendType.setOrderType(this.orderType);
                this.paymentSendType.setBtfVop(this.btfVop);
                this.paymentSendType.setOrderTypeVop(this.orderTypeVop);
            	this.paymentSendType.setScheme(this.scheme);
                this.paymentSendType.update();
            }
        }
        // Runs on both the create/update and the delete path. Existing open payments, periodic
        // payments, templates and EBICS 2.5 orders are moved to the current BTF and order type
        // even when these are now the defaults.
        updatePaymentTables(bankSettings, this.pmtType, this.btf, this.orderType);
        Send.updateFileTypeOfEbics25Orders(bankSettings, pmtType, btf);
        // The baseline is reset to the saved values, so a second save() without changes returns
        // early.
        this.originalOrderType = orderType;
        this.originalBtf = btf;
        this.originalOrderTypeVop = orderTypeVop;
        this.originalBtfVop = btfVop;
        this.originalScheme = this.scheme;
    }

    /**
     * Null-safe inequality: two nulls are equal, null and a value differ.
     */
    private boolean schemesDiffer(Scheme one, Scheme other) {
    	if (one ==  null) {
    		return other != null;
    	}
    	return !one.equals(other);
    }

    /**
     * Updates existing payments for parameter changes.
     * @param bankSettings bank for handler key
     * @param pmtType changed payment type
     * @param btf updates orders and open payments to this transfer type
     * @param orderType if length>3 the entries in the db will be set to &quot;FUL&quot; otherwise it will be set to this value
     */
	private static void updatePaymentTables(BankSettings bankSettings, PmtType pmtType, String btf, String orderType) {
		// Order types longer than three characters after trimming are stored as "FUL" in the
		// payment tables. For example, "XE2" is kept as is and "SEPA1" becomes "FUL". A null order
		// type is passed through unchanged.
		if (orderType != null && orderType.trim().length() > 3) {
			orderType = "FUL";
		}
		OpenPayment.updateFileTypeAndOrderType(bankSettings, pmtType, btf, orderType);
		PeriodicPayment.updateFileTypeAndOrderType(bankSettings, pmtType, btf, orderType);
		PaymentTemplate.updateFileTypeAndOrderType(bankSettings, pmtType, btf, orderType);
	}

    /**
     * Updates all existing order types (i.e. openPayments, periodicPayments and paymentTemplates) with the
     * defaults of the bank's locale, where these differ from the defaults of the given defaultLocale.
     * @param bankSettings bank of orders
     * @param defaultLocale ISO-code of the Locale to compare with the bank's locale.
     */
    public static void updateDefaultTransferTypesInPaymentTables(BankSettings bankSettings, String defaultLocale) {
    	// Both codes are trimmed first, so "de " compares as "de".
    	String bankLocale = StringUtils.checkNullAndTrim(bankSettings.getCountryCode());
    	String postLocale = StringUtils.checkNullAndTrim(defaultLocale);
    	// Nothing is done unless both codes have exactly two characters and differ.
    	if (postLocale.length() != 2 || bankLocale.length() != 2 || postLocale.equals(bankLocale)) {
    		return;
    	}
    	Map<PmtType, PaymentTransferType> bankSpecifics = PaymentTransferType.findMapByBank(bankSettings);
    	for (PmtType pmtType: activePmtTypes) {
    		// Payment types with a bank-specific row keep their stored values and are not
    		// rewritten.
    		if (bankSpecifics.get(pmtType) != null) {
    			continue; // bank specifics prevail
    		}
    		String postOrderType = SendParameterUtil.getDefaultOrderType(pmtType, postLocale);
    		String postBtf = SendParameterUtil.getDefaultBTF(pmtType, postLocale);
    		String bankOrderType = SendParameterUtil.getDefaultOrderType(pmtType, bankLocale);
    		String bankBtf = SendParameterUtil.getDefaultBTF(pmtType, bankLocale);
    		// Only the order type and BTF are compared. A difference in the Vop defaults or the
    		// scheme alone does not update the tables.
    		if (bankOrderType.equals(postOrderType) && bankBtf.equals(postBtf)) {
    			continue;
    		}
    		// The tables are moved to the bank locale's defaults, not to those of the passed
    		// locale.
    		updatePaymentTables(bankSettings, pmtType, bankBtf, bankOrderType);
    	}
    }

    public PmtType getPmtType() {
        return this.pmtType;
    }

    public String getOrderType() {
        return this.orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderTypeVop() {
		return orderTypeVop;
	}

	public void setOrderTypeVop(String orderTypeVop) {
		this.orderTypeVop = orderTypeVop;
	}

	public String getBtf() {
        return this.btf;
    }

    public void setBtf(String btf) {
        this.btf = btf;
    }

    public String getBtfVop() {
		return btfVop;
	}

	public void setBtfVop(String btfVop) {
		this.btfVop = btfVop;
	}

	/**
     * Returns the preselected SEPA scheme to use.
     * This value has no effect if the payment type does not support schemes.
     * @return preselected SEPA scheme to use, or the default scheme if none is set
     */
    public PaymentTransferType.Scheme getScheme() {
    	// A null scheme can come from the deprecated constructors, and the default is used for it.
    	if (this.scheme != null) {
    		return this.scheme;
    	}
    	return this.defaultScheme;
    }

    /**
     * Sets the preselected SEPA scheme to use.
     * This value has no effect if the payment type does not support schemes.
     * @param scheme preselected SEPA scheme wanted; may be null to fall back to default value
     */
    public void setScheme(Scheme scheme) {
    	// Null resets the scheme to the default. Through this setter the scheme therefore never
    	// becomes null unless the default is null.
    	if (scheme != null) {
    		this.scheme = scheme;
    		return;
    	}
    	this.scheme =  this.defaultScheme;
    }

    /**
     * Returns for the passed bank a list of SendParameter objects for all payment types.
     * @param bankSettings passed bank
     * @param pmtTypeGroups filter list for PmtTypeGroup, for example &quot;SEPA&quot;
     * @return Send parameters
     */
    public static List<SendParameters> getSendParameters(BankSettings bankSettings, Set<PmtTypeGroup> pmtTypeGroups) {
        List<SendParameters> result = new ArrayList<SendParameters>();
        Map<PmtType, PaymentTransferType> pmtTypeMap = PaymentTransferType.findMapByBank(bankSettings);
        for (PmtType pmtType: activePmtTypes) {
            // Every active type has a group, so a type is included only when its group is in the
            // filter set.
            if (pmtTypeGroups.contains(pmtTypeGroupMap.get(pmtType))) {
                SendParameters sendParameters;
                if (pmtTypeMap.containsKey(pmtType)) {
                    // Bank specific settings exist -> use them
                    sendParameters = new SendParameters(pmtTypeMap.get(pmtType), bankSettings.getCountryCode());
                } else {
                    // Otherwise use the default settings
                    sendParameters = new SendParameters(pmtType, bankSettings.getCountryCode());
                }
                result.add(sendParameters);
            }
        }
        return result;
    }

    /**
     * Returns for the passed payment types and passed bank a list of SendParameter objects.
     * @param bankSettings passed bank
     * @param pmtTypes filter list for pmtType
     * @return Send parameters
     */
    public static List<SendParameters> getSendParametersForPmtTypes(BankSettings bankSettings, List<PmtType> pmtTypes) {
        List<SendParameters> result = new ArrayList<SendParameters>();
        Map<PmtType, PaymentTransferType> pmtTypeMap = PaymentTransferType.findMapByBank(bankSettings);
        // The types are not checked against the active types. Duplicates in the list yield
        // duplicate entries, in list order.
        for (PmtType pmtType: pmtTypes) {
            if (pmtTypeMap.containsKey(pmtType)) {
                // Bank specific settings exist -> use them
                result.add(new SendParameters(pmtTypeMap.get(pmtType), bankSettings.getCountryCode()));
            } else {
                // Otherwise use the default settings
                result.add(new SendParameters(pmtType, bankSettings.getCountryCode()));
            }
        }
        return result;
    }

    /**
     * Returns the set of payment types that are filtered by passed PmtTypeGroup set and are
     * importable.
     * @param pmtTypeGroupSet filter list for PmtTypeGroup
     * @return set of importPmtTypes for which the PmtTypeGroup of the pmt type is included in passed group set
     */
    public static Set<PmtType> getPmtTypesForImport(Set<PmtTypeGroup> pmtTypeGroupSet) {
        return getAllowedPmtTypes(importPmtTypes, pmtTypeGroupSet);
    }

    /**
     * Returns the set of active payment types that are filtered by passed PmtTypeGroup set.
     * @param pmtTypeGroupSet filter list for PmtTypeGroup
     * @return set of activePmtTypes for which the PmtTypeGroup of the pmt type is included in passed group set
     */
    public static Set<PmtType> getPmtTypesForFilter(Set<PmtTypeGroup> pmtTypeGroupSet) {
       return getAllowedPmtTypes(activePmtTypes, pmtTypeGroupSet);
    }

    private static Set<PmtType> getAllowedPmtTypes(Collection<PmtType> pmtTypes, Set<PmtTypeGroup> pmtTypeGroupSet) {
        Set<PmtType> result = new HashSet<PmtType>();
        for (PmtType pmtType: pmtTypes) {
            PmtTypeGroup pmtTypeGroup = pmtTypeGroupMap.get(pmtType);
            if (pmtTypeGroupSet.contains(pmtTypeGroup)) {
                result.add(pmtType);
            }
        }
        return result;
    }

    private static void initializeDefaultMaps() {
        // These are the transfer types that we support for payments
        addToDefaultMaps(PmtType.SEPA_TRANSFER,                        PmtTypeGroup.SEPA);
        addToDefaultMaps(PmtType.SEPA_CONFIDENTAL_TRANSFER,            PmtType.SEPA_TRANSFER,                   PmtTypeGroup.SEPA);
        addToDefaultMaps(PmtType.SEPA_URGENT_CONFIDENTAL_TRANSFER,     PmtType.SEPA_URGENT_TRANSFER,            PmtTypeGroup.SEPA);
        addToDefaultMaps(PmtType.SEPA_URGENT_TRANSFER,                 PmtTypeGroup.SEPA);
        addToDefaultMaps(PmtType.SEPA_INSTANT_TRANSFER,                PmtTypeGroup.SEPA);
        addToDefaultMaps(PmtType.SEPA_FOREIGN_CURRENCY_TRANSFER,       PmtType.SEPA_TRANSFER,                   PmtTypeGroup.SEPA);
        addToDefaultMaps(PmtType.SEPA_FOREIGN_TRANSFER,                PmtTypeGroup.SEPA);
        addToDefaultMaps(PmtType.SEPA_URGENT_FOREIGN_TRANSFER,         PmtType.SEPA_FOREIGN_TRANSFER,           PmtTypeGroup.SEPA);
        addToDefaultMaps(PmtType.SEPA_CORE_DIRECT_DEBIT,               PmtTypeGroup.SEPA);
        addToDefaultMaps(PmtType.SEPA_B2B_DIRECT_DEBIT,                PmtTypeGroup.SEPA);
        addToDefaultMaps(PmtType.DTAZV_TRANSFER,                       PmtTypeGroup.DTAZV);
        addToDefaultMaps(PmtType.MT101_TRANSFER,                       PmtTypeGroup.MT101);
        addToDefaultMaps(PmtType.C55_CALLBACK,                         PmtTypeGroup.SEPA);
        addToDefaultMaps(PmtType.C55_SDD_CALLBACK,                     PmtTypeGroup.SEPA);
        addToDefaultMaps(PmtType.SWISS_DOMESTIC_TRANSFER_3,            PmtTypeGroup.SEPA_CH);
        addToDefaultMaps(PmtType.AUSTRIAN_TAX_PAYMENT,                 PmtType.SEPA_TRANSFER,                   PmtTypeGroup.SEPA_AT);
        addToDefaultMaps(PmtType.AUSTRIAN_URGENT_TAX_PAYMENT,          PmtType.SEPA_URGENT_TRANSFER,            PmtTypeGroup.SEPA_AT);
        addToDefaultMaps(PmtType.AUSTRIAN_POSTBAR_PAYMENT,             PmtType.SEPA_TRANSFER,                   PmtTypeGroup.SEPA_AT);
        addToDefaultMaps(PmtType.AUSTRIAN_FOREIGN,                     PmtType.AUSTRIAN_FOREIGN,                PmtTypeGroup.SEPA_AT_FOREIGN);
        addToDefaultMaps(PmtType.AUSTRIAN_FOREIGN_SEPA_CHEQUE,         PmtType.AUSTRIAN_FOREIGN,                PmtTypeGroup.SEPA_AT_FOREIGN);
        addToDefaultMaps(PmtType.SEPA_FOREIGN_CHEQUE,                  PmtType.SEPA_FOREIGN_TRANSFER,           PmtTypeGroup.SEPA);
        addToDefaultMaps(PaymentTransferType.PmtType.RELAY_TRANSFER,   PmtTypeGroup.SEPA);
        addToDefaultMaps(PmtType.BBK_HBV_FOREIGN_TRANSFER_EUR,         PmtTypeGroup.BBK);
        addToDefaultMaps(PmtType.BBK_HBV_FOREIGN_TRANSFER_NON_EUR,     PmtTypeGroup.BBK);
        addToDefaultMaps(PmtType.BBK_HBV_DOMESTIC_SWIFT_TRANSFER,      PmtTypeGroup.BBK);
        addToDefaultMaps(PmtType.CFONB320_TRANSFER,                    PmtTypeGroup.CFONB);
        addToDefaultMaps(PmtType.CFONB160_TRANSFER,                    PmtTypeGroup.CFONB);
        addToDefaultMaps(PmtType.CFONB160_URGENT_TRANSFER,             PmtTypeGroup.CFONB);
        addToDefaultMaps(PmtType.CFONB160_DIRECT_DEBIT,                PmtTypeGroup.CFONB);
        addToDefaultMaps(PmtType.CFONB160_URGENT_DIRECT_DEBIT,         PmtTypeGroup.CFONB);
        addToDefaultMaps(PmtType.CFONB160_BILL_OF_EXCHANGE,            PmtTypeGroup.CFONB);
        addToDefaultMaps(PmtType.AT_THM_PAYMENTS,                      PmtTypeGroup.SEPA_AT_THM);
    }

    private static void addToDefaultMaps(PmtType pmtType, PmtTypeGroup pmtTypeGroup) {
        addToDefaultMaps(pmtType, pmtType, pmtTypeGroup);
    }

    private static void addToDefaultMaps(PmtType pmtType, PmtType defaultPmtType, PmtTypeGroup pmtTypeGroup) {
        String handlerKey = pmtType.getHandlerKey();
        // The default BTF is taken with a null locale, so these reverse maps only know the
        // locale-independent defaults, not country-specific ones.
        String btf = SendParameterUtil.getDefaultBTF(pmtType, null);
        activePmtTypes.add(pmtType);
        pmtTypeGroupMap.put(pmtType, pmtTypeGroup);
        if (pmtType.supportsImport()) {
            // A type counts as importable only if it supports import and is registered as its own
            // default. A variant that maps to another default type is left out even when it
            // supports import.
            if (pmtType.equals(defaultPmtType)) {
                importPmtTypes.add(pmtType);
            }
        }
        defaultPmtTypeMap.put(pmtType, defaultPmtType);
        // A handler key seen for the first time maps to its own payment type. Any later
        // registration with the same key overwrites it with that later entry's default type. So
        // the order of calls in initializeDefaultMaps decides what getPmtTypeFromHandlerKey and
        // the other *FromHandlerKey lookups resolve to.
        if (handlerKeyPmtTypeMap.containsKey(handlerKey)) {
            handlerKeyPmtTypeMap.put(handlerKey, defaultPmtType);
        } else {
            handlerKeyPmtTypeMap.put(handlerKey, pmtType);
        }
        // Both BTF maps are last-write-wins. Two payment types with the same default BTF or
        // handler key leave only the entry from the later call.
        btfOrderTypeMap.put(btf, handlerKey);
        orderTypeBtfMap.put(handlerKey, btf);
    }

    /**
     * Returns the payment type associated with the passed handler key.
     * If one handler key is associated with several payment types, the default payment type will be returned.
     * @param handlerKey handler key
     * @return payment type for the passed handlerKey, returns null if handler key is not found
     */
    public static PmtType getPmtTypeFromHandlerKey(String handlerKey) {
        return handlerKeyPmtTypeMap.get(handlerKey);
    }

    /**
     * Returns the bank specific transfer type associated with the passed handler key
     * @param bankSettings bank to be used
     * @param handlerKey handler key
     * @return bank customized transfer type for the passed handlerKey, or null if handler key is not found
     */
    public static String getBTFFromHandlerKey(BankSettings bankSettings, String handlerKey) {
        PmtType pmtType = handlerKeyPmtTypeMap.get(handlerKey);
        if (pmtType != null) {
            return getBTF(bankSettings, pmtType);
        }
        return null;
    }

    /**
     * Returns for the passed bank the transfer type associated with the passed pmtType.
     * @param bankSettings bank to be used
     * @param pmtType pmt type from PmtType
     * @return bank customized transfer type for the passed pmtType
     * @see #getDefaultBTF(PmtType, String)
     */
    public static String getBTF(BankSettings bankSettings, PmtType pmtType) {
    	PaymentTransferType bankSpecific = PaymentTransferType.findByBankAndPmtType(bankSettings, pmtType);
        if (bankSpecific != null) {
        	String result = bankSpecific.getBtf();
            if (result != null && !"".equals(result)) {
            	return result;
            }
        }
    	// Without a bank row or with an empty stored BTF, the default for the bank's country is
    	// used. A null bank gives a null locale.
    	return SendParameterUtil.getDefaultBTF(pmtType, bankSettings != null ? bankSettings.getCountryCode() : null);
    }

    /**
     * Returns the default bank customized transfer type for the passed pmtType.
     * @param pmtType pmt type from PmtType
     * @param defaultLocale to find default, or null
     * @return transfer type for the passed pmtType
     * @see #getBTF(BankSettings, PmtType)
     */
    public static String getDefaultBTF(PmtType pmtType, String defaultLocale) {
    	return SendParameterUtil.getDefaultBTF(pmtType, defaultLocale);
    }

    /**
     * Returns the bank specific Vop transfer type associated with the passed handler key
     * @param bankSettings bank to be used
     * @param handlerKey handler key
     * @return bank customized Vop transfer type for the passed handlerKey, or null if handler key is not found
     */
    public static String getBTFVopFromHandlerKey(BankSettings bankSettings, String handlerKey) {
        PmtType pmtType = handlerKeyPmtTypeMap.get(handlerKey);
        if (pmtType != null) {
            return getBTFVop(bankSettings, pmtType);
        }
        return null;
    }

    /**
     * Returns for the passed bank the Vop transfer type associated with the passed pmtType.
     * @param bankSettings bank to be used
     * @param pmtType pmt type from PmtType
     * @return bank customized Vop transfer type for the passed pmtType
     * @see #getDefaultBTFVop(PmtType, String)
     */
    public static String getBTFVop(BankSettings bankSettings, PmtType pmtType) {
    	PaymentTransferType bankSpecific = PaymentTransferType.findByBankAndPmtType(bankSettings, pmtType);
        if (bankSpecific != null) {
        	String result = bankSpecific.getBtfVop();
            if (result != null && !"".equals(result)) {
            	return result;
            }
        }
    	// Same fallback as getBTF, applied to the Vop BTF.
    	return SendParameterUtil.getDefaultBTFVop(pmtType, bankSettings != null ? bankSettings.getCountryCode() : null);
    }

    /**
     * Returns the default Vop transfer type for the passed pmtType.
     * @param pmtType pmt type from PmtType
     * @param defaultLocale to find default, or null
     * @return Vop transfer type for the passed pmtType
     * @see #getBTFVop(BankSettings, PmtType)
     */
    public static String getDefaultBTFVop(PmtType pmtType, String defaultLocale) {
    	return SendParameterUtil.getDefaultBTFVop(pmtType, defaultLocale);
    }

    /**
     * return bank order type assigned.
     * @param bankSettings bank customization concerned.
     * @param handlerKey handler key
     * @return specific order type for handler key.
     * @see #getOrderType(BankSettings, PmtType)
     */
    public static String getOrderTypeFromHandlerKey(BankSettings bankSettings, String handlerKey) {
        PmtType pmtType = handlerKeyPmtTypeMap.get(handlerKey);
        if (pmtType != null) {
            return getOrderType(bankSettings, pmtType);
        }
        return null;
    }

    /**
     * return bank order type assigned for pmtType.
     * @param bankSettings bank customization concerned.
     * @param pmtType pmt type
     * @return specific order type for pmtType.
     * @see #getDefaultOrderType(PmtType, String)
     * @see #getOrderTypeFromHandlerKey(BankSettings, String)
     */
    public static String getOrderType(BankSettings bankSettings, PmtType pmtType) {
    	PaymentTransferType bankSpecific = PaymentTransferType.findByBankAndPmtType(bankSettings, pmtType);
        if (bankSpecific != null) {
        	String result = bankSpecific.getOrderType();
            if (result != null && !"".equals(result)) {
            	return result;
            }
        }
        // Same fallback as getBTF, applied to the order type.
        return SendParameterUtil.getDefaultOrderType(pmtType, bankSettings != null ? bankSettings.getCountryCode() : null);
    }

    /**
     * return default order type assigned for pmtType.
     * @param pmtType pmt type
     * @param defaultLocale to find default, or null
     * @return default order type for pmtType.
     * @see #getOrderType(BankSettings, PmtType)
     */
    public static String getDefaultOrderType(PmtType pmtType, String defaultLocale) {
    	return SendParameterUtil.getDefaultOrderType(pmtType, defaultLocale);
    }

    /**
     * return bank order type for Vop assigned.
     * @param bankSettings bank customization concerned.
     * @param handlerKey handler key
     * @return specific order type for handler key.
     * @see #getOrderTypeVop(BankSettings, PmtType)
     */
    public static String getOrderTypeVopFromHandlerKey(BankSettings bankSettings, String handlerKey) {
        PmtType pmtType = handlerKeyPmtTypeMap.get(handlerKey);
        if (pmtType != null) {
            return getOrderTypeVop(bankSettings, pmtType);
        }
        return null;
    }

    /**
     * return bank order type assigned for pmtType and Vop use.
     * @param bankSettings bank customization concerned.
     * @param pmtType pmt type
     * @return specific order type for pmtType and Vop use.
     * @see #getDefaultOrderTypeVop(PmtType, String)
     * @see #getOrderTypeVopFromHandlerKey(BankSettings, String)
     */
    public static String getOrderTypeVop(BankSettings bankSettings, PmtType pmtType) {
    	PaymentTransferType bankSpecific = PaymentTransferType.findByBankAndPmtType(bankSettings, pmtType);
        if (bankSpecific != null) {
        	String result = bankSpecific.getOrderTypeVop();
            if (result != null && !"".equals(result)) {
            	return result;
            }
        }
        // Same fallback as getBTF, applied to the Vop order type.
        return SendParameterUtil.getDefaultOrderTypeVop(pmtType, bankSettings != null ? bankSettings.getCountryCode() : null);
    }

    /**
     * return default order type for Vop assigned for pmtType.
     * @param pmtType pmt type
     * @param defaultLocale to find default, or null
     * @return default order type for Vop and pmtType.
     * @see #getOrderTypeVop(BankSettings, PmtType)
     */
    public static String getDefaultOrderTypeVop(PmtType pmtType, String defaultLocale) {
    	return SendParameterUtil.getDefaultOrderTypeVop(pmtType, defaultLocale);
    }

    /**
     * Returns for the passed bank the technical transfer type associated with the passed handler key.
     * @param bankSettings passed bank
     * @param handlerKey handler key
     * @return transfer type for the passed handlerKey
     * @see #getTransferTypeByBank(BankSettings, PmtType)
     * @see #getBTFFromHandlerKey(BankSettings, String)
     * @see #getOrderTypeFromHandlerKey(BankSettings, String)
     */
    public static String getTransferTypeFromHandlerKey(BankSettings bankSettings, String handlerKey) {
    	// Banks on protocol H005 or newer are addressed by BTF, older ones by order type.
    	if (BankUtils.isProtocolH005OrNewer(bankSettings.getProtocolVersion())) {
    		return getBTFFromHandlerKey(bankSettings, handlerKey);
    	}
    	return getOrderTypeFromHandlerKey(bankSettings, handlerKey);
    }

    /**
     * return transfer type for Vop assigned.
     * @param bankSettings bank for which transfer type will be returned
     * @param pmtType pmt type from PmtType
     * @return transfer type for Vop type of the passed pmtType
     * @see #getBTFVop(BankSettings, PmtType)
     * @see #getOrderTypeVop(BankSettings, PmtType)
     */
    public static String getTransferTypeVopByBank(BankSettings bankSettings, PmtType pmtType) {
    	if (BankUtils.isProtocolH005OrNewer(bankSettings.getProtocolVersion())) {
    		return getBTFVop(bankSettings, pmtType);
    	}
    	return getOrderTypeVop(bankSettings, pmtType);
    }

    /**
     * Determines and returns the appropriate **technical** transferType for default transfer Type.
     * Depending on the protocol version of the bank, the BTF or the order type is returned.
     * @param bankSettings is the bank to use for selecting the transfer type.
     * @param pmtType pmt type from PmtType
     * @return the transfer type for default pmtType
     * @see #getBTF(BankSettings, PmtType)
     * @see #getOrderType(BankSettings, PmtType)
     * @see #getTransferTypeVopByBank(BankSettings, PmtType)
     */
    public static String getTransferTypeByBank(BankSettings bankSettings, PmtType pmtType) {
    	if (BankUtils.isProtocolH005OrNewer(bankSettings.getProtocolVersion())) {
    		return getBTF(bankSettings, pmtType);
    	}
        return getOrderType(bankSettings, pmtType);
    }

    /**
     * Determines and returns the appropriate **technical** transferType for default transfer Type.
     * @param bankId is the ID of the bank to use for selecting the transfer type.
     * @param pmtType pmt type from PmtType
     * @return the transfer type for default pmtType, or null if the bank is not found
     * @see #getTransferTypeByBank(BankSettings, PmtType)
     */
    public static String getTransferTypeByBank(Integer bankId , PmtType pmtType) {
        if (bankId != null) {
            // Null is returned for unknown IDs rather than throwing.
            BankSettings bankSettings = DB.find(BankSettings.class).where().eq("id", bankId).findOne();
            if (bankSettings != null) {
            	return getTransferTypeByBank(bankSettings, pmtType);
            }
        }
        return null;
    }

    /**
     * Determines and returns the appropriate **technical** transferType for default transfer Type.
     * @param bankId is the ID of the bank to use for selecting the transfer type.
     * @param pmtType pmt type from PmtType
     * @return the transfer type for default pmtType, or null if the ID is not a number or the bank is not found
     * @see #getTransferTypeByBank(BankSettings, PmtType)
     */
    public static String getTransferTypeByBank(String bankId , PmtType pmtType) {
    	if (bankId == null) {
    		return null;
    	}
		Integer id;
		try {
			// parseInt does not trim, so " 12" is rejected and null is returned, just as for
			// non-numeric IDs.
			id = Integer.parseInt(bankId);
		} catch (NumberFormatException e) {
			return null;
		}
    	return getTransferTypeByBank(id, pmtType);
    }

    /**
     * Determines and returns the appropriate **technical** transferType for default transfer Type.
     * @param account for which the transfer type of the managing bank will be used.
     * @param pmtType pmt type from PmtType
     * @return the transfer type for the default pmtType.
     * @see #getTransferTypeByBank(BankSettings, PmtType)
     */
    public static String getTransferTypeByAccount(Account account, PmtType pmtType) {
        if (account != null) {
            BankSettings bankSettings = account.getBank();
            if (bankSettings != null) {
            	return getTransferTypeByBank(bankSettings, pmtType);
            }
        }
        return null;
    }

    /**
     * Determines and returns the appropriate **technical** transferType for default transfer Type.
     * @param accountId is the ID of the account for which the transfer type of the
     * managing bank will be used.
     * @param pmtType pmt type from PmtType
     * @return the transfer type for the default pmtType.
     * @see #getTransferTypeByBank(BankSettings, PmtType)
     */
    public static String getTransferTypeByAccount(Integer accountId, PmtType pmtType) {
        if (accountId != null) {
            Account account = DB.find(Account.class).where().eq("id", accountId).findOne();
            if (account != null) {
            	return getTransferTypeByAccount(account, pmtType);
            }
        }
        return null;
    }

    /**
     * Determines and returns the appropriate **technical** transferType for default transfer Type.
     * @param accountId is the ID of the account for which the transfer type of the
     * managing bank will be used.
     * @param pmtType pmt type from PmtType
     * @return the transfer type for the default pmtType.
     * @see #getTransferTypeByBank(BankSettings, PmtType)
     */
    public static String getTransferTypeByAccount(String accountId, PmtType pmtType) {
    	if (accountId == null) {
    		return null;
    	}
		Integer id;
		try {
			// Whitespace around the ID makes parsing fail, and null is returned.
			id = Integer.parseInt(accountId);
		} catch (NumberFormatException e) {
			return null;
		}
    	return getTransferTypeByAccount(id, pmtType);
    }

    /**
	 * Determines and returns the appropriate **technical** transferTypes for default transfer Type.
	 *
     * @param user user for which all transfer types will be returned. If the pmt type supports Vop, the Vop transfer types will be added.
     * @param pmtType pmt type from PmtType
     * @return array of transfer types
	 */
	public static String[] getTransferTypesForUser(User user, PmtType pmtType) {
		List<BankUser> banks = BankUser.findBanksForUser(user);
		// Copied into an ArrayList because Stream.toList() returns an unmodifiable list. The
		// standard types of all banks come first, followed by the Vop types of all banks in the
		// same bank order.
		List<String> result = new ArrayList<String>(banks.stream().map(b -> getTransferTypeByBank(b.getBank(), pmtType)).toList());
		if (pmtType.supportsVop()) {
			result.addAll(banks.stream().map(b -> getTransferTypeVopByBank(b.getBank(), pmtType)).toList());
		}
		return result.toArray(new String[0]);
	}

	/**
	 * Determines and returns the appropriate **technical** transferType for default transfer Type.
	 *
     * @param bank bankdata for which the transfer type is needed.
     * @param pmtType pmt type from PmtType
     * @return the transfer types for the default pmtType.
	 */
	public static String[] getTransferTypesForBank(BankSettings bank, PmtType pmtType) {
		List<String> result = new ArrayList<String>();
		result.add(getTransferTypeByBank(bank, pmtType));
		if (pmtType.supportsVop()) {
			result.add(getTransferTypeVopByBank(bank, pmtType));
		}
		return result.toArray(new String[0]);
	}

	/**
	 * Checks a transfer type.
	 * @param transferType possible transfer type
	 * @param bank bank settings
	 * @param pmtType payment type
	 * @param locale user locale
	 * @throws WrongTransferTypeException if transfer type not allowed
	 */
	@SuppressWarnings("deprecation")
	public static void checkTransferType(String transferType, BankSettings bank, PmtType pmtType, Locale locale) throws WrongTransferTypeException {
		String standard = getTransferTypeByBank(bank, pmtType);
		// A transfer type is accepted if it equals the bank's standard type, or, for types that
		// support Vop, the bank's Vop type. transferType must not be null. A null pmtType is
		// accepted only when it matches the standard type.
		if (!transferType.equals(standard)
				&& (pmtType == null
						|| !pmtType.supportsVop()
						|| !transferType.equals(getTransferTypeVopByBank(bank, pmtType)))) {
			throw new WrongTransferTypeException(transferType, standard, bank, pmtType, locale);
		}
	}

	/**
     * Returns the handler key for the passed pmt type.
     * @param pmtType pmt type
     * @return handler key for the passed pmt type
     * @deprecated use {@link PmtType#getHandlerKey()} directly
     */
    @Deprecated
    public static String getHandlerKey(PmtType pmtType) {
        return pmtType.getHandlerKey();
    }

    /**
     * Return default transfer type for the passed pmt type.
     * @param pmtType pmt type
     * @return default transfer type for the passed pmt type
     * @deprecated use {@link SendParameterUtil#getDefaultBTF(PmtType, String)}
     */
    @Deprecated
    public static String getDefaultBtf(PmtType pmtType) {
        return SendParameterUtil.getDefaultBTF(pmtType, null);
    }

    /**
     * Returns all active payment types whose transfer type for the passed bank matches the passed transfer type.
     * @param bankSettings bank to be used
     * @param transferType BTF or order type
     * @return matching payment types
     */
    public static Set<PmtType> getPmtTypes(BankSettings bankSettings, String transferType) {
    	Map<PmtType, PaymentTransferType> pmtTypeMap = PaymentTransferType.findMapByBank(bankSettings);
    	String defaultLocale = bankSettings.getCountryCode();
    	Set<PmtType> result = new HashSet<PmtType>();
    	// Whether transferType is compared with BTFs or with order types depends only on whether
    	// it parses as a BTF.
    	boolean isStandard = BtfFormatter.isBtf(transferType);
    	ServiceEntry entryBtf = isStandard ? BtfFormatter.parse(transferType).toBlock() : null;
    	String reversedVOO = null;
    	// For a BTF, the variant with the VOO option toggled is also matched. Only a BTF can
    	// produce it, so reversedVOO stays null for order types.
    	if (entryBtf != null && BtfFormatter.isVooReversible(entryBtf)) {
    		reversedVOO = reverseVOO(entryBtf).toString();
    	}
        for (PmtType pmtType: activePmtTypes) {
            if (pmtTypeMap.containsKey(pmtType)) {
                PaymentTransferType sendParameters = pmtTypeMap.get(pmtType);
                if (transferType.equals(isStandard ? sendParameters.getBtf() : sendParameters.getOrderType())) {
                    result.add(pmtType);
                } else if (reversedVOO != null && reversedVOO.equals(sendParameters.getBtfVop())) {
                	result.add(pmtType);
                } else if (pmtType.supportsVop() && transferType.equals(isStandard ? sendParameters.getBtfVop() : sendParameters.getOrderTypeVop())) {
                	result.add(pmtType);
                }
            } else {
                // For BTF input this variable holds the default BTF, not an order type.
                String orderType = isStandard ? getDefaultBTF(pmtType, defaultLocale) : getDefaultOrderType(pmtType, defaultLocale);
                if (transferType.equals(orderType)) {
                    result.add(pmtType);
                } else if (reversedVOO != null && reversedVOO.equals(orderType)) {
                	result.add(pmtType);
                } else if (pmtType.supportsVop() && transferType.equals(isStandard ? getDefaultBTFVop(pmtType, defaultLocale) : getDefaultOrderTypeVop(pmtType, defaultLocale))) {
                	result.add(pmtType);
                }
            }
        }
        return result;
    }

    public static PmtType getPmtType(BankSettings bankSettings, String transferType) {
        return getPmtType(getPmtTypes(bankSettings, transferType));
    }

    /**
     * Returns alternative {@link ServiceEntry} , with the VOO option reversed.
     * @param serviceEntry serviceEntry original
     * @return alternative serviceEntry
     */
    protected static ServiceEntry reverseVOO(ServiceEntry serviceEntry) {
        ServiceEntry result = new ServiceEntry(serviceEntry.getServiceName(), serviceEntry.getMsgName());
        result.setScope(serviceEntry.getScope());
        result.setContainer(serviceEntry.getContainer());
        // No option: VOO is added as the option. An option ending in VOO loses those three
        // characters, e.g. "ABCVOO" becomes "ABC", and a bare "VOO" leaves no option. Any other
        // option is not copied, so the result then has no option at all.
        if (serviceEntry.getServiceOption() == null) {
        	result.setServiceOption(new ServiceOption("VOO"));
        } else if (serviceEntry.getServiceOption().getValue().endsWith("VOO")) {
        	String option = serviceEntry.getServiceOption().getValue().substring(0, serviceEntry.getServiceOption().getValue().length() - 3);
        	if (!option.isEmpty()) {
        		result.setServiceOption(new ServiceOption(option));
        	}
        }
        return result;
    }

    /**
     * Several matches are resolved to their shared default type. If their defaults differ, the
     * default of whichever element the HashSet yields first is returned, so that choice is not
     * stable.
     */
    private static PmtType getPmtType(Set<PmtType> pmtTypes) {
        int size = pmtTypes.size();
        if (size == 0) {
            return null;
        }
        if (size == 1) {
            // Just one type -> return it!
            return pmtTypes.iterator().next();
        }
        // If the default types for all types in the set are identical, return this very type.
        PmtType defaultPmtType = getDefaultPmtType(pmtTypes);
        if (defaultPmtType != null) {
            return defaultPmtType;
        }
        // Otherwise return the default type for one of the contained types.
        return getDefaultPmtType(pmtTypes.iterator().next());
    }

    private static PmtType getDefaultPmtType(Set<PmtType> pmtTypes) {
        Set<PmtType> defaultPmtTypes = new HashSet<PmtType>();
        for (PmtType pmtType: pmtTypes) {
            // A type without an entry in the default map counts as its own default.
            PmtType defaultPmtType = defaultPmtTypeMap.get(pmtType);
            if (defaultPmtType != null) {
                defaultPmtTypes.add(defaultPmtType);
            } else {
                defaultPmtTypes.add(pmtType);
            }
        }
        // A result is returned only when every type reduces to one and the same default. Otherwise
        // the result is null.
        if (defaultPmtTypes.size() == 1) {
            return defaultPmtTypes.iterator().next();
        }
        return null;
    }

    /**
     * Returns the default payment type for passed payment type.
     * @param pmtType passed payment type
     * @return default payment type or null if pmtType not found.
     */
    public static PmtType getDefaultPmtType(PmtType pmtType) {
        return defaultPmtTypeMap.get(pmtType);
    }

    /**
     * Returns the default handler key to handle the first transfer type associated with this handler key.
     * If there is no handler key associated to the param <code>transferType</code>,
     * then the param itself will be returned instead.
     *
     * @param bankSettings associated to param transferType
     * @param transferType of which the handler key will be returned
     * @return is the handler key associated to param transferType
     */
    public static String getHandlerKey(BankSettings bankSettings, String transferType) {
        String result = null;
        // The handler key of the matched payment type takes precedence over the one encoded in the
        // BTF.
        PmtType pmtType = getPmtType(bankSettings, transferType);
        if (pmtType != null) {
            result = pmtType.getHandlerKey();
        } else if	(BtfFormatter.isBtf(transferType)) {
        	result = BtfFormatter.getHandlerKey(transferType);
        }
        // The transfer type itself is returned when neither a payment type nor a BTF handler key
        // is found.
        return (result != null ? result : transferType);
    }

    /**
     * Returns the handler key to the passed default BTF.
     * @param btf default BTF
     * @return handler key for the passed BTF, or null if not found
     */
    public static String getHandlerKeyFromDefaultBTF(String btf) {
        // An exact lookup among the locale-independent default BTFs. A bank-customized or
        // country-specific BTF gives null.
        return btfOrderTypeMap.get(btf);
    }

    /**
     * Returns the default BTF associated with the passed handler key.
     * @param handlerKey handler key of a payment type
     * @return default BTF for the passed handler key, or null if not found
     */
    public static String getDefaultBTFFromHandlerKey(String handlerKey) {
        return orderTypeBtfMap.get(handlerKey);
    }
}
