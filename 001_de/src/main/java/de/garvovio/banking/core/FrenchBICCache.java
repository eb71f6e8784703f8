/*
 * Maps French bank codes to BICs, loaded once at class initialisation from BICs.fr.txt in the
 * product's defining bundle, and builds a SEPABankConnection whose IBAN is computed for FR from
 * the given field. Lines with two semicolon-separated fields are keyed by the bank code, lines
 * with three by bank code plus branch code, each part passed through fillUpFromLeft with '0' and
 * 5. Lookup tries the first ten characters of the field, then the first five.
 */
package de.garvovio.banking.core;

import de.garvovio.account.iban.SEPABankConnection;
import de.garvovio.banking.application.Activator;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.StringUtils;
import de.garvovio.util.SystemUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

public class FrenchBICCache {
	
	/**
	 * Null when the resource is absent, and every lookup then returns null; an error while reading
	 * is logged and keeps the lines read before it.
	 */
	private static Map<String, String> bicMapping;
	
	static {
		InputStream is = null;
		try {
			URL page = Platform.getProduct().getDefiningBundle().getResource("/BICs.fr.txt");
			if (page != null) {
				bicMapping = new HashMap<>();
				String nextLine;
				is = page.openStream();
				BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				StringTokenizer st = null;
				while((nextLine = br.readLine()) != null) {
					// Lines with any other token count are ignored.
					st = new StringTokenizer(nextLine, ";");
					int tokens = st.countTokens();
					if (tokens == 2) {
						String blz = StringUtils.fillUpFromLeft(st.nextToken(), '0', 5);
						String bic = st.nextToken();
						bicMapping.put(blz, bic);
					}
					else if (tokens == 3) {
						String blz = StringUtils.fillUpFromLeft(st.nextToken(), '0', 5);
						String ctr = StringUtils.fillUpFromLeft(st.nextToken(), '0', 5);
						String bic = st.nextToken();
						bicMapping.put(blz+ctr, bic);
					}
				}
			}
		} catch (Exception e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Error reading BIC file", e));
		} finally {
			SystemUtils.close(is);
		}
	}
	
	public static SEPABankConnection getSEPABankConnection(String fieldR) {
		if (bicMapping == null) {
			return null;
		} else {
			// The field needs at least ten characters; for a field starting 1234567890 the keys
			// tried are 1234567890 and then 12345.
			String blz = fieldR.substring(0, 10);
			String bic = bicMapping.get(blz);
			if (bic != null) {
				return new SEPABankConnection(bic, IbanUtil.calculateIban("FR", fieldR));
			} else {
				blz = blz.substring(0, 5);
				bic = bicMapping.get(blz);
				if (bic != null) {
					return new SEPABankConnection(bic, IbanUtil.calculateIban("FR", fieldR));
				} else {
					return null; 
				}
			}
		}
	}

}
