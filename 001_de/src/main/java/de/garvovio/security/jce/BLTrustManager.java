/*
 * Checks certificate chains against the platform's default certificate authorities together with
 * certificates kept in a PKCS12 file. The constructor loads that file if it exists and builds mgr,
 * which tries each underlying trust manager in turn. When a server chain fails, askUser decides.
 * If askUser calls addCertificates, the chain is written to the file and mgr is rebuilt, so later
 * checks accept the chain without asking. Client chains get no such fallback.
 */
package de.garvovio.security.jce;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts the platform's certificate authorities and the certificates kept in a store file.
 * A chain that neither accepts is passed to askUser, which may add it to the store.
 */
public abstract class BLTrustManager implements X509TrustManager
{
    /**
     * Used both to load and to store the file, so the two calls always match.
     */
    private static final char[] STORE_PASSWORD = new char[0];

    /**
     * Read by the constructor and overwritten by addCertificates; it need not exist at first.
     */
    private final File store;
    private final KeyStore accepted;
    /**
     * Trust manager over the platform's authorities and the accepted certificates.
     */
    protected X509TrustManager mgr;

    protected BLTrustManager(File store) throws IOException, GeneralSecurityException
    {
        this.store = store;
        accepted = KeyStore.getInstance("PKCS12");
        // A KeyStore must be loaded before use; load(null, ...) gives an empty one when there is
        // no file yet.
        if(store.exists())
        {
            try(InputStream in = new FileInputStream(store))
            {
                accepted.load(in, STORE_PASSWORD);
            }
        }
        else
        {
            accepted.load(null, STORE_PASSWORD);
        }
        // Built only after the accepted store is loaded, so the certificates from the file count
        // from the start.
        mgr = createManager();
    }

    /**
     * Asks whether the unknown chain is to be trusted; may call addCertificates.
     */
    protected abstract boolean askUser(X509Certificate[] chain, String authType) throws IOException, GeneralSecurityException;

    /**
     * Adds the chain to the store file and trusts it from now on.
     */
    protected void addCertificates(X509Certificate[] chain, String authType) throws IOException, GeneralSecurityException
    {
        for(X509Certificate cert : chain)
        {
            // Skips certificates already in the store. The alias is the subject name plus the
            // serial number in hex.
            if(accepted.getCertificateAlias(cert) == null)
                accepted.setCertificateEntry(cert.getSubjectX500Principal().getName() + " " + cert.getSerialNumber().toString(16), cert);
        }
        // Creates missing parent directories, since FileOutputStream fails without them.
        File dir = store.getParentFile();
        if(dir != null && !dir.exists())
            dir.mkdirs();
        // Writes the whole store, replacing the previous contents of the file.
        try(OutputStream out = new FileOutputStream(store))
        {
            accepted.store(out, STORE_PASSWORD);
        }
        // Without this rebuild the new certificates would not be trusted until the next start,
        // because mgr holds the managers made from the old store.
        mgr = createManager();
    }

    private X509TrustManager createManager() throws GeneralSecurityException
    {
        final List<X509TrustManager> managers = new ArrayList<X509TrustManager>();
        TrustManagerFactory platform = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Initialising with a null KeyStore makes the factory use the platform's default trust
        // store.
        platform.init((KeyStore) null);
        List<TrustManagerFactory> factories = new ArrayList<TrustManagerFactory>(Arrays.asList(platform));
        // a trust manager over an empty store fails every check with a RuntimeException
        if(accepted.size() > 0)
        {
            TrustManagerFactory own = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            own.init(accepted);
            factories.add(own);
        }
        // Collects the platform managers first and then the one over the accepted store, which
        // sets the order in which the checks try them.
        for(TrustManagerFactory factory : factories)
        {
            for(TrustManager tm : factory.getTrustManagers())
            {
                if(tm instanceof X509TrustManager)
                    managers.add((X509TrustManager) tm);
            }
        }
        return new X509TrustManager()
        {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
            {
                // The first manager that accepts the chain ends the check. If every manager fails,
                // the last failure is thrown, and an empty list gives "No trust manager".
                CertificateException last = null;
                for(X509TrustManager tm : managers)
                {
                    try
                    {
                        tm.checkClientTrusted(chain, authType);
                        return;
                    }
                    catch(CertificateException e)
                    {
                        last = e;
                    }
                }
                throw last != null ? last : new CertificateException("No trust manager");
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
            {
                CertificateException last = null;
                for(X509TrustManager tm : managers)
                {
                    try
                    {
                        tm.checkServerTrusted(chain, authType);
                        return;
                    }
                    catch(CertificateException e)
                    {
                        last = e;
                    }
                }
                throw last != null ? last : new CertificateException("No trust manager");
            }

            @Override
            public X509Certificate[] getAcceptedIssuers()
            {
                // Returns the issuers of all managers together, platform issuers first.
                List<X509Certificate> issuers = new ArrayList<X509Certificate>();
                for(X509TrustManager tm : managers)
                    issuers.addAll(Arrays.asList(tm.getAcceptedIssuers()));
                return issuers.toArray(new X509Certificate[0]);
            }
        };
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        // A rejected client chain is rethrown as it is, without asking the user.
        mgr.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        try
        {
            mgr.checkServerTrusted(chain, authType);
        }
        catch(CertificateException e)
        {
            boolean trusted;
            try
            {
                // When askUser returns true, this check passes even if the chain was not added;
                // when it returns false, the original failure is thrown.
                trusted = askUser(chain, authType);
            }
            catch(IOException | GeneralSecurityException ex)
            {
                // Wrapped because the interface allows only CertificateException to be thrown.
                throw new CertificateException(ex);
            }
            if(!trusted)
                throw e;
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers()
    {
        return mgr.getAcceptedIssuers();
    }
}
