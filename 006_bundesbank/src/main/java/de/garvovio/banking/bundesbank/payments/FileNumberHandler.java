/*
 * Maps a per-user relative file number for Bundesbank orders into an absolute number inside a
 * block reserved for the bank's order-number prefix, and back again. Each prefix owns 300
 * consecutive numbers starting at 2000 + (numeric value of the prefix - 10) * 300. For example,
 * prefix 'B' (numeric value 11) owns 2300 to 2599, and relative number 5 becomes 2305.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.core.Bank;

public class FileNumberHandler {
    private static final int BUNDESBANK_FILE_NUMBER_OFFSET = 2000;
    private static final int FILE_NUMBERS_PER_USER = 300;
    public static int getSequentialFileNumber(Bank bank) {
        // The relative number is read from the per-user store and then shifted into the prefix's
        // block.
        int fileNumber = de.garvovio.banking.payments.api.FileNumberHandler.getNumber(bank.getBankUser(), de.garvovio.banking.payments.api.FileNumberHandler.FileNumber.BUNDESBANK_FILE_NUMBER, 0, FILE_NUMBERS_PER_USER);
        return getAbsoluteFileNumber(bank.getOrderNumberPrefix(), fileNumber);
    }
    private static int getAbsoluteFileNumber(char orderNumberPrefix, int fileNumber) {
        // A digit prefix such as '0' gives a negative block index, so its numbers fall below 2000;
        // '0' starts at -1000.
        return BUNDESBANK_FILE_NUMBER_OFFSET + (Character.getNumericValue(orderNumberPrefix) - 10) * FILE_NUMBERS_PER_USER + fileNumber;
    }
    
    /**
     * @param prefix any prefix
     * @return the min values of file numbers coresponding to the specified prefix
     */
    public static int getMinFileNumber(char prefix) {
    	return BUNDESBANK_FILE_NUMBER_OFFSET + (Character.getNumericValue(prefix) - 10) * FILE_NUMBERS_PER_USER;
    }
    
    /**
     * @param prefix any prefix
     * @return the max values of file numbers coresponding to the specified prefix
     */
    public static int getMaxFileNumber(char prefix) {
    	// The last number of the prefix's block, one below where the next prefix's block starts;
    	// for 'B' this is 2599.
    	return BUNDESBANK_FILE_NUMBER_OFFSET + (Character.getNumericValue(prefix) - 10 + 1) * FILE_NUMBERS_PER_USER - 1;
    }

    public static void storeNextRelativeFileNumber(int absoluteFileNumber, Bank bank) {
        int relativeFileNumber = getRelativeFileNumber(bank.getOrderNumberPrefix(), absoluteFileNumber);
        de.garvovio.banking.payments.api.FileNumberHandler.storeNumber(
            bank.getBankUser(),
            de.garvovio.banking.payments.api.FileNumberHandler.FileNumber.BUNDESBANK_FILE_NUMBER,
            relativeFileNumber);
    }

    /**
     * Inverse of getAbsoluteFileNumber: 2305 with prefix 'B' gives back 5.
     */
    private static int getRelativeFileNumber(char orderNumberPrefix, int fileNumber) {
        return fileNumber - (BUNDESBANK_FILE_NUMBER_OFFSET + ((Character.getNumericValue(orderNumberPrefix) - 10) * FILE_NUMBERS_PER_USER));
    }
}
