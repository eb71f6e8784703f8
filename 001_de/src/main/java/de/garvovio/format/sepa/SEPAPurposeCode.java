package de.garvovio.format.sepa;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A list of Purpose-Codes including their localized descriptions.
 */
public class SEPAPurposeCode {

	// Bundle für die Beschreibungen.
	private static final Map<Locale, ResourceBundle> bundles = new HashMap<Locale, ResourceBundle>();

	// Alphabetisch sortiert.
	private static final String[] PURPOSE_CODES = { "ACCT", "ADCS", "ADMG", "ADVA", "AEMP", "AGRT", "AIRB",
			"ALLW", "ALMY", "AMEX", "ANNI", "ANTS", "AREN", "AUCO", "B112", "BBSC", "BCDM", "BCFG", "BECH",
			"BENE", "BEXP", "BFWD", "BKDF", "BKFE", "BKFM", "BKIP", "BKPP", "BLDM", "BNET", "BOCE", "BOND",
			"BONU", "BR12", "BUSB", "CABD", "CAEQ", "CAFI", "CASH", "CBCR", "CBFF", "CBFR", "CBLK", "CBTV",
			"CCHD", "CCIR", "CCPC", "CCPM", "CCRD", "CCSM", "CDBL", "CDCB", "CDCD", "CDCS", "CDDP", "CDEP",
			"CDOC", "CDQC", "CFDI", "CFEE", "CGDD", "CHAR", "CLPR", "CMDT", "COLL", "COMC", "COMM", "COMP",
			"COMT", "CORT", "COST", "CPEN", "CPKC", "CPYR", "CRDS", "CRPR", "CRSP", "CRTL", "CSDB", "CSLP",
			"CVCF", "DBCR", "DBTC", "DCRD", "DEBT", "DEPD", "DEPT", "DERI", "DICL", "DIVD", "DMEQ", "DNTS",
			"DSMT", "DVPM", "ECPG", "ECPR", "ECPU", "EDUC", "EFTC", "EFTD", "ELEC", "ENRG", "EPAY", "EQPT",
			"EQTS", "EQUS", "ESTX", "ETUP", "EXPT", "EXTD", "FACT", "FAND", "FCOL", "FCPM", "FEES", "FERB",
			"FIXI", "FLCR", "FNET", "FORW", "FREX", "FUTR", "FWBC", "FWCC", "FWLV", "FWSB", "FWSC", "FXNT",
			"GAFA", "GAHO", "GAMB", "GASB", "GDDS", "GDSV", "GFRP", "GIFT", "GOVI", "GOVT", "GSCB", "GSTX",
			"GVEA", "GVEB", "GVEC", "GVED", "GWLT", "HEDG", "HLRP", "HLST", "HLTC", "HLTI", "HREC", "HSPC",
			"HSTX", "ICCP", "ICRF", "IDCP", "IHRP", "INPC", "INPR", "INSC", "INSM", "INSU", "INTC", "INTE",
			"INTP", "INTX", "INVS", "IPAY", "IPCA", "IPDO", "IPEA", "IPEC", "IPEW", "IPPS", "IPRT", "IPU2",
			"IPUW", "IVPT", "LBIN", "LBRI", "LCOL", "LFEE", "LICF", "LIFI", "LIMA", "LMEQ", "LMFI", "LMRK",
			"LOAN", "LOAR", "LOTT", "LREB", "LREV", "LSFL", "LTCF", "MAFC", "MARF", "MARG", "MBSB", "MBSC",
			"MCDM", "MCFG", "MDCS", "MGCC", "MGSC", "MOMA", "MP2B", "MP2P", "MSVC", "MTUP", "NETT", "NITX",
			"NOWS", "NWCH", "NWCM", "OCCC", "OCDM", "OCFG", "OFEE", "OPBC", "OPCC", "OPSB", "OPSC", "OPTN",
			"OTCD", "OTHR", "OTLC", "PADD", "PAYR", "PCOM", "PDEP", "PEFC", "PENO", "PENS", "PHON", "PLDS",
			"PLRF", "POPE", "PPTI", "PRCP", "PRME", "PTSP", "PTXP", "RAPI", "RCKE", "RCPT", "RDTX", "REBT",
			"REFU", "RELG", "RENT", "REOD", "REPO", "RETL", "RHBS", "RIMB", "RINP", "RLWY", "RMCO", "ROYA",
			"RPBC", "RPCC", "RPNT", "RPSB", "RPSC", "RRBN", "RRCT", "RRTP", "RVPM", "RVPO", "SALA", "SASW",
			"SAVG", "SBSC", "SCIE", "SCIR", "SCRP", "SCVE", "SECU", "SEPI", "SERV", "SHBC", "SHCC", "SHSL",
			"SLEB", "SLOA", "SLPI", "SPLT", "SPSP", "SSBE", "STDY", "SUBS", "SUPP", "SWBC", "SWCC", "SWFP",
			"SWPP", "SWPT", "SWRS", "SWSB", "SWSC", "SWUF", "TAXR", "TAXS", "TBAN", "TBAS", "TBBC", "TBCC",
			"TBIL", "TCSC", "TELI", "TLRF", "TLRR", "TMPG", "TPRI", "TPRP", "TRAD", "TRCP", "TREA", "TRFD",
			"TRNC", "TRPT", "TRVC", "UBIL", "UNIT", "VATX", "VIEW", "WEBI", "WHLD", "WTER" };

	/**
	 * Filled in the static block below from PURPOSE_CODES.
	 */
	private static final String[] PURPOSE_CODES_WITHOUT_SALARIES;

	// Wird regelmäßig per Eilauftrag überwiesen.
	private static final String[] URGENT_PAYMENT_PURPOSE_CODES = { "BONU", "CORT", "INTC", "PENS", "SALA" };
	private static final String[] URGENT_PAYMENT_PURPOSE_CODES_WITHOUT_SALARIES;

	static {
		// Listen ohne BONU, PENS und SALA.
		List<String> purposeCodes = new ArrayList<String>(Arrays.asList(PURPOSE_CODES));
		// remove(Object) drops only the first match, which suffices because each code occurs once
		// in the list; an absent code is ignored.
		purposeCodes.remove("BONU");
		purposeCodes.remove("PENS");
		purposeCodes.remove("SALA");
		// The result keeps the alphabetical order, just without BONU, PENS and SALA.
		PURPOSE_CODES_WITHOUT_SALARIES = purposeCodes.toArray(new String[0]);

		List<String> urgentPurposeCodes = new ArrayList<String>(Arrays.asList(URGENT_PAYMENT_PURPOSE_CODES));
		urgentPurposeCodes.remove("BONU");
		urgentPurposeCodes.remove("PENS");
		urgentPurposeCodes.remove("SALA");
		// Five urgent codes minus three leaves CORT and INTC.
		URGENT_PAYMENT_PURPOSE_CODES_WITHOUT_SALARIES = urgentPurposeCodes.toArray(new String[0]);
	}

	/**
	 * Liefert die Purpose-Codes, wahlweise mit oder ohne BONU, PENS und SALA.
	 * @param withSalaries - ob BONU, PENS und SALA enthalten sein sollen.
	 */
	public static String[] getPurposeCodes(boolean withSalaries) {
		if (withSalaries) {
			// The internal arrays are returned directly, so writing into them changes what every
			// later caller gets.
			return PURPOSE_CODES;
		} else {
			return PURPOSE_CODES_WITHOUT_SALARIES;
		}
	}

	/**
	 * Liefert die Eil-Purpose-Codes ohne BONU, PENS und SALA.
	 * @see SEPAPurposeCode#getUrgentPaymentPurposeCodes(boolean)
	 */
	@Deprecated
	public static String[] getUrgentPaymentPurposeCodes() {
		// Same as passing false: returns CORT and INTC.
		return getUrgentPaymentPurposeCodes(false);
	}

	/**
	 * Liefert die Eil-Purpose-Codes, wahlweise mit oder ohne BONU, PENS und SALA.
	 * @param withSalaries - ob BONU, PENS und SALA enthalten sein sollen.
	 */
	public static String[] getUrgentPaymentPurposeCodes(boolean withSalaries) {
		if (withSalaries) {
			return URGENT_PAYMENT_PURPOSE_CODES;
		} else {
			return URGENT_PAYMENT_PURPOSE_CODES_WITHOUT_SALARIES;
		}
	}

	/**
	 * Beschreibung des Purpose-Codes in der Standardsprache zurückgeben.
	 * 
	 * @param purposeCode - Der Code.
	 * @return Beschreibung in Standardsprache oder "null" wenn der Code nicht gefunden wurde.
	 */
	public static String getDescription(String purposeCode) {
		return getDescription(purposeCode, Locale.getDefault());
	}

	/**
	 * Beschreibung des Purpose-Codes in der angegebenen Sprache zurückgeben.
	 * 
	 * @param purposeCode - Der Code.
	 * @param locale - Die gewünschte Sprache.
	 * @return Beschreibung in angegebener Sprache oder "null" wenn der Code nicht gefunden wurde.
	 */
	public static String getDescription(String purposeCode, Locale locale) {
		// A null code returns null without loading a bundle.
		if (purposeCode != null) {
			try {
				// The bare code is the key and surrounding whitespace is trimmed from the value.
				// getBundle runs inside the try, so a missing bundle also yields null rather than
				// an exception.
				return getBundle(locale).getString(purposeCode).trim();
			} catch (MissingResourceException e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * Bundles are cached per full Locale, so each locale is looked up once and later calls reuse
	 * the same bundle.
	 */
	private static ResourceBundle getBundle(Locale locale) {
		ResourceBundle result = bundles.get(locale);
		if (result == null) {
			result = ResourceBundle.getBundle("de.garvovio.format.sepa.SEPAPurposeCode", locale);
			bundles.put(locale, result);
		}
		return result;
	}

}
