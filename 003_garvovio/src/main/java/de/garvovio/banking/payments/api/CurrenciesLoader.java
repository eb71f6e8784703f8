package de.garvovio.banking.payments.api;

import de.garvovio.banking.api.Util;
import de.garvovio.util.Currency;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Scanner;
import java.util.Set;

/**
 * Load the available currencies from the <code>currency.properties</code> file
 * in the workspace directory of the application. If no valid currency can be
 * found there, the list is populated from the backup copy in the internal
 * resource bundle of this library.
 */
public final class CurrenciesLoader {

	/*
	 * Cache for currencies
	 */
	private static String[] CACHE = null;
	/**
	 * The file's modification time at the last load. 0 means it has not been read yet.
	 */
	private static long lastModified = 0L;

    /**
     * Loads array of available currencies
     * @return array with currency codes
     * @throws IOException IOException
     */
    public static String[] getCurrencies() throws IOException {
        final File propertyFile = new File(new File(Util.WORKSPACEDIR, "payments"), "currency.properties");
        // The cache is dropped only when the file's time changes. If the file is deleted, the
        // cached list stays.
        if (propertyFile.exists()) {
            final long newModified = propertyFile.lastModified();
            if (newModified != lastModified) {
                /*
                 * Invalidate cache
                 */
                CACHE = null;
            }
        }

        if (CACHE != null) {
            return CACHE;
        }

        Set<String> currencyList = new HashSet<>();

        if (propertyFile.exists()) {
            final Scanner s = new Scanner(propertyFile);
            String currencyName;
            while (s.hasNextLine()) {
                currencyName = s.nextLine();

                // Only the first three characters of each line are used, and shorter lines are
                // skipped. The set removes duplicates.
                if (currencyName != null && currencyName.length() >= 3) {
                    currencyList.add(currencyName.substring(0, 3));
                }
            }
            s.close();

            lastModified = propertyFile.lastModified();
        }

        /*
         * Validate that list contains only valid ISO-4217
         * codes. Others are excluded.
         */
        Iterator<String> i = currencyList.iterator();
        String code;

        while (i.hasNext()) {
            code = i.next();
            try {
                // Codes for which Currency.getInstance throws IllegalArgumentException are
                // dropped.
                Currency.getInstance(code);
            } catch (final IllegalArgumentException e) {
                i.remove();
            }
        }


        // The bundled list is used when the file is missing or none of its codes is valid. The
        // bundle keys are not checked.
        if (currencyList.isEmpty()) {
            // populate from resource bundle
            final ResourceBundle rb = ResourceBundle.getBundle(CurrenciesLoader.class.getPackage().getName() + ".currencies");
            currencyList.addAll(rb.keySet());
        }

        String[] result = currencyList.toArray(new String[0]);
        // Sorted because the HashSet has no stable order.
        Arrays.sort(result);
        CACHE = result;

        return CACHE;
    }

    /**
     * private constructor
     */
    private CurrenciesLoader() {
    }
}
