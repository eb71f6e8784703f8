/*
 * Redirects listed accounts of six BLZ to BLZ 60050101, each with a fixed substitute account. The
 * given BLZ selects a block, and the trimmed account selects the substitute within it. The first
 * matching branch returns at once. Any other combination falls through to the standard rule with
 * the original BLZ.
 */
package de.garvovio.account.iban;

public class Converter0053_00 extends IBANConverter {

	@Override
	public String convert(String blz, String account) {
		// Trimmed once and reused for every comparison and for the fallback, so the literals must
		// be in trimmed form.
		String ktonr = IBANConverter.trimAccount(account);
		// Several sources share a target. For example, 35000, 35100 and 3500 all map to
		// 7401555913, and 44000 and 55020100 both map to 7401555872.
		if ("55050000".equals(blz)) {
			if ("35000".equals(ktonr)) {
				return mod0000_00("60050101", "7401555913");
			} else if ("119345106".equals(ktonr)) {
				return mod0000_00("60050101", "7401555906");
			} else if ("908".equals(ktonr)) {
				return mod0000_00("60050101", "7401507480");
			} else if ("901".equals(ktonr)) {
				return mod0000_00("60050101", "7401507497");
			} else if ("910".equals(ktonr)) {
				return mod0000_00("60050101", "7401507466");
			} else if ("35100".equals(ktonr)) {
				return mod0000_00("60050101", "7401555913");
			} else if ("902".equals(ktonr)) {
				return mod0000_00("60050101", "7401507473");
			} else if ("44000".equals(ktonr)) {
				return mod0000_00("60050101", "7401555872");
			} else if ("110132511".equals(ktonr)) {
				return mod0000_00("60050101", "7401550530");
			} else if ("110024270".equals(ktonr)) {
				return mod0000_00("60050101", "7401501266");
			} else if ("3500".equals(ktonr)) {
				return mod0000_00("60050101", "7401555913");
			} else if ("110050002".equals(ktonr)) {
				return mod0000_00("60050101", "7401502234");
			} else if ("55020100".equals(ktonr)) {
				return mod0000_00("60050101", "7401555872");
			} else if ("110149226".equals(ktonr)) {
				return mod0000_00("60050101", "7401512248");
			}
		} else if ("60020030".equals(blz)) {
			if ("1047444300".equals(ktonr)) {
				return mod0000_00("60050101", "7871538395");
			} else if ("1040748400".equals(ktonr)) {
				return mod0000_00("60050101", "0001366705");
			} else if ("1000617900".equals(ktonr)) {
				return mod0000_00("60050101", "0002009906");
			} else if ("1003340500".equals(ktonr)) {
				return mod0000_00("60050101", "0002001155");
			} else if ("1002999900".equals(ktonr)) {
				return mod0000_00("60050101", "0002588991");
			} else if ("1004184600".equals(ktonr)) {
				return mod0000_00("60050101", "7871513509");
			} else if ("1000919900".equals(ktonr)) {
				return mod0000_00("60050101", "7871531505");
			} else if ("1054290000".equals(ktonr)) {
				return mod0000_00("60050101", "7871521216");
			}
		} else if ("60050000".equals(blz)) {
			if ("1523".equals(ktonr)) {
				return mod0000_00("60050101", "0001364934");
			} else if ("2811".equals(ktonr)) {
				return mod0000_00("60050101", "0001367450");
			} else if ("2502".equals(ktonr)) {
				return mod0000_00("60050101", "0001366705");
			} else if ("250412".equals(ktonr)) {
				return mod0000_00("60050101", "7402051588");
			} else if ("3009".equals(ktonr)) {
				return mod0000_00("60050101", "0001367924");
			} else if ("4596".equals(ktonr)) {
				return mod0000_00("60050101", "0001372809");
			} else if ("3080".equals(ktonr)) {
				return mod0000_00("60050101", "0002009906");
			} else if ("1029204".equals(ktonr)) {
				return mod0000_00("60050101", "0002782254");
			} else if ("3002".equals(ktonr)) {
				return mod0000_00("60050101", "0001367924");
			} else if ("123456".equals(ktonr)) {
				return mod0000_00("60050101", "0001362826");
			} else if ("2535".equals(ktonr)) {
				return mod0000_00("60050101", "0001119897");
			} else if ("5500".equals(ktonr)) {
				return mod0000_00("60050101", "0001375703");
			}

		} else if ("66020020".equals(blz)) {
			if ("4002401000".equals(ktonr)) {
				return mod0000_00("60050101", "7495500967");
			} else if ("4000604100".equals(ktonr)) {
				return mod0000_00("60050101", "0002810030");
			} else if ("4002015800".equals(ktonr)) {
				return mod0000_00("60050101", "7495530102");
			} else if ("4003746700".equals(ktonr)) {
				return mod0000_00("60050101", "7495501485");
			}
		} else if ("66050000".equals(blz)) {
			if ("86567".equals(ktonr)) {
				return mod0000_00("60050101", "0001364934");
			} else if ("86345".equals(ktonr)) {
				return mod0000_00("60050101", "7402046641");
			} else if ("85304".equals(ktonr)) {
				return mod0000_00("60050101", "7402045439");
			} else if ("85990".equals(ktonr)) {
				return mod0000_00("60050101", "7402051588");
			}
		} else if ("86050000".equals(blz)) {
			if ("1016".equals(ktonr)) {
				return mod0000_00("60050101", "7461500128");
			} else if ("3535".equals(ktonr)) {
				return mod0000_00("60050101", "7461505611");
			} else if ("2020".equals(ktonr)) {
				return mod0000_00("60050101", "7461500018");
			} else if ("4394".equals(ktonr)) {
				return mod0000_00("60050101", "7461505714");
			}
		}
		// Passes ktonr rather than the raw account, so the standard rule receives the trimmed
		// form, just as the matched branches compare it.
		return mod0000_00(blz, ktonr);
	}

}
