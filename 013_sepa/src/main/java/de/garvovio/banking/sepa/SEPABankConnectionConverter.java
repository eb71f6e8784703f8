package de.garvovio.banking.sepa;

import de.garvovio.account.iban.SEPABankConnection;
import de.garvovio.banking.api.BLZCache;
import de.garvovio.banking.api.Util;
import de.garvovio.format.sepa.DTAUSConverter;
import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * This class is responsible for converting local bank and account numbers to a SEPA bank connection. It will first use a bankConnection.properties file in
 * the workspace directory when searching for a SEPA bank connection. If the information is not found in bankConnection.properties, the converter from this
 * bankconnection API will be used.
 */
public class SEPABankConnectionConverter implements DTAUSConverter.SEPABankConnectionConverter {
	
	private static final String SEPARATOR = "/";
	
	final Properties bankConnectionProperties ;
	
	{
		// Read once per converter instance. If the file is missing or unreadable the field is null
		// and every lookup goes directly to BLZCache.
		this.bankConnectionProperties = loadBankConnectionProperties(new File(Util.WORKSPACEDIR, "bankConnection.properties"));
	}
	
	/**
	 * Gibt die SEPA-Bankverbindung (IBAN und BIC) einer Bankverbindung (Bankleitzahl und Kontonummer) zurueck.
	 * Zuerst wird versucht, die Bankverbindung aus der Datei bankConnection.properties zu bestimmen. Wird der Eintrag nicht in dieser Datei gefunden kommt der Converter dieser API zum Einsatz. 
	 * @return SEPABankConnection (IBAN and BIC) for the given bank and account number
	 */
	public SEPABankConnection getSEPABankConnection(String bankCode, String accountNumber) {
		if(bankConnectionProperties != null){
			// Key format is "bankCode/accountNumber", e.g. "10020030/1234567". The value must be
			// "IBAN/BIC".
			final String propertyValue = bankConnectionProperties.getProperty(bankCode + SEPARATOR + accountNumber);
			final String iban;
			final String bic;
			if(propertyValue != null){
				final StringTokenizer st = new StringTokenizer(propertyValue, SEPARATOR);
				// Values without exactly two tokens fall back to BLZCache. StringTokenizer skips
				// empty parts, so "A//B" still counts as two tokens.
				if(st.countTokens() == 2){
					iban = st.nextToken();
					bic = st.nextToken();
					return new SEPABankConnection(bic, iban);
				}
			}
		}
		return BLZCache.getSEPABankConnection(bankCode, accountNumber);
	}
	
	/**
	 * Liest die Bankverbindungen aus einer Properties-Datei.
	 * Rückgabewert soll in {@link #bankConnectionProperties} gespeichert werden.
	 * Wichtig ist, dass auf Rückgabewert geprüft wird, denn dann wird nicht bei jedem Konvertieren immer versucht die Datei zu lesen.
	 * @param file file to read from
	 * @return Properties or <code>null</code> if no bankConnection properties file was found or it could not be read
	 */
	private static Properties loadBankConnectionProperties(File file){
		if(file != null && file.exists()){
			FileInputStream fis = null;
			try{
				fis = new FileInputStream(file);
				Properties p = new Properties();
				p.load(fis);
				// Any read error makes the method return null, so a broken file behaves like a
				// missing one. The stream is closed in finally in every case.
				return p;
			}catch(Exception e){ /* nothing to do */ }
			finally{
				SystemUtils.close(fis);
			}
		}
		return null;
	}
}
