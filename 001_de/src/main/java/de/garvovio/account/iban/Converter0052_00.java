/*
 * Nine BLZ each have one or two listed accounts that are redirected to BLZ 60050101 with a fixed
 * substitute account. Only an exact match of the trimmed account under its own BLZ is redirected.
 * A listed account under a different BLZ does not match.
 */
package de.garvovio.account.iban;

public class Converter0052_00 extends IBANConverter {

	@Override
	public String convert(String blz, String account) {
		// All comparisons use the trimmed form, so every literal below must be written in that
		// form to match.
		String ktonr = IBANConverter.trimAccount(account);
		if ("67220020".equals(blz)) {
			if ("5308810004".equals(ktonr)) {
				return mod0000_00("60050101", "0002662604");
			} else if ("5308810000".equals(ktonr)) {
				return mod0000_00("60050101", "0002659600");
			}

		} else if ("67020020".equals(blz)) {
			if ("5203145700".equals(ktonr)) {
				return mod0000_00("60050101", "7496510994");
			}

		} else if ("69421020".equals(blz)) {
			if ("6208908100".equals(ktonr)) {
				return mod0000_00("60050101", "7481501341");
			}

		} else if ("66620020".equals(blz)) {
			if ("4840404000".equals(ktonr)) {
				return mod0000_00("60050101", "7498502663");
			}

		} else if ("64120030".equals(blz)) {
			if ("1201200100".equals(ktonr)) {
				return mod0000_00("60050101", "7477501214");
			}

		} else if ("64020030".equals(blz)) {
			if ("1408050100".equals(ktonr)) {
				return mod0000_00("60050101", "7469534505");
			}

		} else if ("63020130".equals(blz)) {
			if ("1112156300".equals(ktonr)) {
				return mod0000_00("60050101", "0004475655");
			}

		} else if ("62030050".equals(blz)) {
			if ("7002703200".equals(ktonr)) {
				return mod0000_00("60050101", "7406501175");
			}

		} else if ("69220020".equals(blz)) {
			if ("6402145400".equals(ktonr)) {
				return mod0000_00("60050101", "7485500252");
			}
		}
		// Reached for any BLZ not listed and for a listed BLZ whose account is not in its list.
		// The fallback is mod0001_00, not the standard rule.
		return mod0001_00();
	}

}
