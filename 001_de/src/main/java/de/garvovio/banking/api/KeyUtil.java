package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.ebics.EbicsVersion;
import de.garvovio.ebics.SignatureVersion;

import java.util.Arrays;
import java.util.List;

/**
 * Key length limits per key type, based on the EBICS version fixed at construction.
 */
public class KeyUtil {
    
    /** Minimum key length for protocol version H005 or newer. */ 
    public static final int MIN_LENGTH_EBICS30 = 2048;

    /** Minimum A005/A006 key length for EBICS 2.5. */ 
    private static final int MIN_LENGTH_A005_A006_EBICS25 = 2048;
    
    /** Minimum E002/X002 key length for EBICS 2.5. */
    private static final int MIN_LENGTH_E002_X002_EBICS25 = 2048;

    public static final int MAX_LENGTH_A005_A006 = 4096;
    public static final int MAX_LENGTH_E002_X002 = 16384;
    
    public static final int LENGTH_A004 = 1024;
    
    public enum KeyType { A004, A005, A006, E002, X002 }
    
    private final boolean isH005OrNewer;
    
    public KeyUtil(EbicsVersion version) {
        isH005OrNewer = BankUtils.isProtocolH005OrNewer(version);
    }
    
    /**
     * @param keyType
     * @return minimum key length for the given key type
     */
    public int getMinKeyLength(KeyType keyType) {
        switch (keyType) {
        case A005:
        case A006:
            // All three minimum constants are 2048, so both protocol branches currently return the
            // same value.
            return isH005OrNewer ? MIN_LENGTH_EBICS30 : MIN_LENGTH_A005_A006_EBICS25;
            
        case E002:
        case X002:
            return isH005OrNewer ? MIN_LENGTH_EBICS30 : MIN_LENGTH_E002_X002_EBICS25;
            
        default:
            // Only A004 reaches here, and its minimum, maximum and default are all 1024, so 1024
            // is its only legal length.
            return LENGTH_A004;
        }
    }
    
    /**
     * @param keyType
     * @return maximum key length for the given key type
     */
    public int getMaxKeyLength(KeyType keyType) {
        switch (keyType) {
        case A005:
        case A006:
            return MAX_LENGTH_A005_A006;
            
        case E002:
        case X002:
            return MAX_LENGTH_E002_X002;
            
        default:
            return LENGTH_A004;
        }
    }
    
    /**
     * @param keyType
     * @return the key length to be initially pre-selected
     */
    public int getDefaultKeyLength(KeyType keyType) {
        switch (keyType) {
        case A004:
            return LENGTH_A004;
            
        default:
            // Every type except A004 defaults to 2048.
            return MIN_LENGTH_EBICS30;
        }
    }
    
    /**
     * Returns the length to be proposed to the user
     * @param keyType
     * @param requiredKeyLength the user-selected key length
     * @return a key length derived from the given key type and the key length requested by a user
     */
    public int getProposedKeyLength(KeyType keyType, int requiredKeyLength) {
        // GUI should only allow creation of default-length keys or longer ones
        if (requiredKeyLength >= getDefaultKeyLength(keyType) && requiredKeyLength <= getMaxKeyLength(keyType)) {
            return requiredKeyLength;
        } else {
            // Out-of-range requests fall back to the default, e.g. 1024 for A005, or 8192 for A006
            // since 8192 exceeds 4096.
            return getDefaultKeyLength(keyType);
        }
    }

    /**
     * Verifies whether the passed-in key length of the given type is legal according to the bank's EBICS version.
     * @param keyType one of {@link KeyType}
     * @param keyLengthToBeChecked
     * @return keyLengthToBeChecked, if legal, getDefaultKeyLength(keyType) otherwise
     */
    public int getAllowedKeyLength(KeyType keyType, int keyLengthToBeChecked) {
        // The lower bound here is the minimum rather than the default. These are equal for every
        // key type today, so this method and getProposedKeyLength agree.
        if (keyLengthToBeChecked >= getMinKeyLength(keyType) && keyLengthToBeChecked <= getMaxKeyLength(keyType)) {
            return keyLengthToBeChecked;
        } else {
            return getDefaultKeyLength(keyType);
        }
    }
    
    /**
     * Returns the signature versions to be available to the user.
     * @return signature versions A005 and A006
     */
    public List<SignatureVersion> getAvailableSignatureVersions() {
        // Arrays.asList returns a fixed-size list, so add or remove throws
        // UnsupportedOperationException.
        return Arrays.asList(new SignatureVersion[] {SignatureVersion.VERSION_A005, SignatureVersion.VERSION_A006});
    }
    
    public static boolean newKeysRequired(BankUser user, EbicsVersion version) {
        // The version must not be null; it is checked through its string form.
        return newKeysRequired(user, version.toString());
    }
    
    /**
     * @param user
     * @param protocolVersion
     * @return true, if at least one of the user's keys is shorter than the minimum length for H005 or newer
     */
    public static boolean newKeysRequired(BankUser user, String protocolVersion) {
        // Returns false for a null user or an older protocol. Otherwise the signature,
        // authentication and encryption keys are checked in turn, and any key below 2048 bits
        // means new keys are needed.
        if (user != null && BankUtils.isProtocolH005OrNewer(protocolVersion)) {
            if (user.getSigKeyLength() < MIN_LENGTH_EBICS30) {
                return true;
            } else if (user.getAuthKeyLength() < MIN_LENGTH_EBICS30) {
                return true;
            } else if (user.getEncrKeyLength() < MIN_LENGTH_EBICS30) {
                return true;
            }
        }

        return false;
    }
}
