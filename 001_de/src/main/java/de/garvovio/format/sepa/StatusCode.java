/*
 * Looks up texts for SEPA status codes in the StatusCode resource bundle for a locale, in long,
 * short and simple forms. Each form has its own key suffix, and the three methods share the same
 * lookup steps.
 */
package de.garvovio.format.sepa;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Resolves status code texts from the bundle de.garvovio.format.sepa.StatusCode. Any failure
 * returns the code itself.
 */
public class StatusCode {

	public static enum StatusCodeContext {
		SEPA, SCT_INST
	}
	
	public static enum StatusCodeLevel {
		Group, LogicalFile, Transaction
	}

	/**
	 * For SCT_INST, the key code + "_INST_longform" is tried first, then code + "_longform"; for
	 * example, AC01 looks up AC01_INST_longform and then AC01_longform. Other contexts, including
	 * null, go straight to the plain key.
	 */
	public static String getLongDescription(String code, StatusCodeContext context, StatusCodeLevel level, Locale locale) {
		try {
			if (StatusCodeContext.SCT_INST.equals(context)) {
				try {
					return ResourceBundle.getBundle("de.garvovio.format.sepa.StatusCode", locale).getString(code + "_INST_longform");
				} catch (MissingResourceException e) {
					// use SEPA code
				}
			}
			return ResourceBundle.getBundle("de.garvovio.format.sepa.StatusCode", locale).getString(code + "_longform");
		} catch (Exception e) {
			return code;
		}
	}

	/**
	 * Same two-step lookup with the _INST_shortform and _shortform suffixes.
	 */
	public static String getShortDescription(String code, StatusCodeContext context, StatusCodeLevel level, Locale locale) {
		try {
			if (StatusCodeContext.SCT_INST.equals(context)) {
				try {
					return ResourceBundle.getBundle("de.garvovio.format.sepa.StatusCode", locale).getString(code + "_INST_shortform");
				} catch (MissingResourceException e) {
					// use SEPA code
				}
			}
			return ResourceBundle.getBundle("de.garvovio.format.sepa.StatusCode", locale).getString(code + "_shortform");
		} catch (Exception e) {
			return code;
		}
	}

	/**
	 * Same two-step lookup with the _INST_simple and _simple suffixes.
	 */
	public static String getSimpleDescription(String code, StatusCodeContext context, StatusCodeLevel level, Locale locale) {
		try {
			if (StatusCodeContext.SCT_INST.equals(context)) {
				try {
					return ResourceBundle.getBundle("de.garvovio.format.sepa.StatusCode", locale).getString(code + "_INST_simple");
				} catch (MissingResourceException e) {
					// use SEPA code
				}
			}
			return ResourceBundle.getBundle("de.garvovio.format.sepa.StatusCode", locale).getString(code + "_simple");
		} catch (Exception e) {
			return code;
		}
	}

	public static enum VopResultCodes {
		RCVC,
		RVMC,
		RVNM,
		RVNA,
		PDNG;
	}
}
