package de.garvovio.banking.bank;

import de.garvovio.io.Streams;
import de.garvovio.util.ChangeAwareProperties;
import de.garvovio.zkasecurity.InvalidPasswordException;
import de.garvovio.zkasecurity.KeyStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Manages the key bag of the CHG.
 */
public class Keybag {
    
    /** 
     * The fixed password used to encrypt the key bag file. 
     */
    private static final char[] PASSWORD = "CHANGEIT".toCharArray(); //$NON-NLS-1$
    
    /** the KeyStore file for the keys for the CHG bank. */
    private final File myFile;
    
    /** the object containing the keys. */
    private final ChangeAwareProperties properties;
    
    /**
     * Constructor. The bag exists in any case.
     * @param aFile the file.
     * @throws IOException if reading fails.
     * @throws InvalidPasswordException if the key store is invalid.
     */
    public Keybag(final File aFile) throws IOException, InvalidPasswordException {
        myFile = aFile;
        properties = new ChangeAwareProperties();
        // A missing file yields an empty bag without error. The file is first written by save.
        if (aFile.exists()) {
            final FileInputStream fis = new FileInputStream(aFile);
            // The whole file is read and decrypted as one block. The plain bytes must be in
            // Properties format.
            final byte[] input = Streams.readAll(fis);
            fis.close();
            final ByteArrayInputStream in = 
                new ByteArrayInputStream(KeyStore.decryptData(input, PASSWORD));
            properties.load(in);
        }
    }
    
    /**
     * Returns the properties with the keys.
     * @return the properties.
     */
    public Properties getProperties() {
        return properties;
    }
    
    /**
     * Saves the key bag.
     * @throws InvalidPasswordException if a password is invalid.
     * @throws IOException if writing fails.
     */
    public void save() throws IOException, InvalidPasswordException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Properties.store writes its own timestamp comment line, so the saved bytes differ on
        // every save even without changes.
        properties.store(out, null);

        final byte[] destinationBytes = KeyStore.encryptData(out.toByteArray(), PASSWORD);
        
        // Replaces the entire file with the newly encrypted contents.
        final FileOutputStream fos = new FileOutputStream(myFile);
        fos.write(destinationBytes);
        fos.close();
    }
}
