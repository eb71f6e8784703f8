/*
 * Collects and validates an 11-character license number on a setup-wizard page, with optional
 * manual HTTP proxy settings for the license download. Input longer than 11 characters is treated
 * as a Base64 blob: the first 11 decoded bytes become the number and the rest is saved as the
 * license content, so no download is needed. Validation runs on every text change, on the proxy
 * retry button, and when the page becomes visible. Each run either downloads or locally checks the
 * license, then sets the page's error message and completion state. On success it keeps the
 * license bytes and passes the parsed license to a LicenseUpdate receiver once per new number.
 */
package de.garvovio.banking.wizard;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.AbstractLicenseHandler;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.LicenseHandler;
import de.garvovio.banking.database.vo.License;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import de.garvovio.license.NoLicenseException;
import de.garvovio.license.UnsignedJarLicense;
import de.garvovio.util.Base64Util;

import java.io.FileNotFoundException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

public class LicensePage extends WizardPage
{
    /**
     * Seeded from the licenseNumber system property, or empty if it is unset; each validation
     * overwrites it with the field text or the decoded number.
     */
    private String licenseNumber = "";
    /**
     * The number for which licenseUpdate was last notified, so validating the same number again
     * does not notify again.
     */
    private String previousLicenseNumber = null;
    /**
     * Content of the last license that passed the download or check; null until one succeeds,
     * because every failure path returns before it is assigned.
     */
    private byte[] licenseBytes;
    private Text licenseNumberText;
    private Text proxyHost;
    private Spinner proxyPort;
    private Button standardProxy;
    private Button proxyDownload;

    /**
     * Optional receiver set through setLicenseUpdate; when it is null, previousLicenseNumber is
     * never updated.
     */
    private LicenseUpdate licenseUpdate;

    protected LicensePage(String pageName)
    {
        super(pageName, Messages.getString("SetupWizard.start.description"), null);
        licenseNumber = System.getProperty("licenseNumber", "");
    }

    public void createControl(Composite parent)
    {
        setDescription(Messages.getString("SetupWizard.license.description"));
        // Only a successful validation marks the page complete.
        setPageComplete(false);

        Composite location = new Composite(parent, 0);
        setControl(location);
        location.setLayout(new GridLayout(2, false));

        Label beanLabel = new Label(location, SWT.WRAP);
        beanLabel.setText(BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.licenseNumber"));

        licenseNumberText = new Text(location, SWT.BORDER);
        licenseNumberText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        licenseNumberText.setText(licenseNumber);
        licenseNumberText.addModifyListener(new ModifyListener()
        {
            public void modifyText(ModifyEvent e)
            {
                // Every keystroke triggers a full validation, but input that is not 11 characters
                // and not decodable returns at the length check before any database or network
                // work.
                validateLicensenumber();
            }
        });

        Label intro = new Label(location, SWT.WRAP);
        GridData introGridData = new GridData(SWT.FILL, SWT.END, true, true, 2, 1);
        introGridData.widthHint = 300;
        intro.setLayoutData(introGridData);
        intro.setText(Messages.getString("SetupWizard.proxyInfo"));

        standardProxy = new Button(location, SWT.CHECK);
        standardProxy.setText(Messages.getString("SetupWizard.manuallProxy"));
        standardProxy.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1));
        standardProxy.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent e)
            {
                boolean selected = standardProxy.getSelection();
                proxyHost.setEnabled(selected);
                proxyPort.setEnabled(selected);
                // The retry button is usable only with the checkbox set and exactly 11 characters
                // typed; a longer Base64 import leaves it disabled.
                if (licenseNumberText.getText().length() == 11)
                {
                    proxyDownload.setEnabled(selected);
                }
                else
                {
                    proxyDownload.setEnabled(false);
                }
            }
        });

        Group formGroup = new Group(location, SWT.NONE);
        formGroup.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1));
        formGroup.setLayout(new GridLayout(4, false));
        formGroup.setText(Messages.getString("SetupWizard.proxyGroupName"));
        new Label(formGroup, SWT.NONE).setText(Messages.getString("SetupWizard.proxyHost"));

        proxyHost = new Text(formGroup, SWT.BORDER);
        proxyHost.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
        proxyHost.setEnabled(false);
        new Label(formGroup, SWT.NONE).setText(Messages.getString("SetupWizard.proxyPort"));

        proxyPort = new Spinner(formGroup, SWT.NONE);
        proxyPort.setMinimum(0);
        proxyPort.setMaximum(65535);
        // Port 80 is the starting value until a system proxy found below replaces it.
        proxyPort.setSelection(80);
        proxyPort.setEnabled(false);
        proxyDownload = new Button(formGroup, SWT.PUSH);
        proxyDownload.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 4, 1));
        proxyDownload.setText(Messages.getString("SetupWizard.tryWithProxy"));
        proxyDownload.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent e)
            {
                validateLicensenumber();
            }
        });
        // Starts disabled; only the checkbox listener enables it.
        proxyDownload.setEnabled(false);

        // Asks the default proxy selector which proxies it would use for the license server URL.
        // Each HTTP proxy with a socket address overwrites host and port, so the last one listed
        // wins; the fields stay disabled unless manual proxy is chosen.
        ProxySelector proxySelector = ProxySelector.getDefault();
        try
        {
            List<Proxy> selectedProxys = proxySelector.select(new URI("https://www.license-server.example/banking/license/"));
            for (Proxy p : selectedProxys)
            {
                if (p.type().equals(Proxy.Type.HTTP) && p.address() instanceof InetSocketAddress)
                {
                    InetSocketAddress address = (InetSocketAddress) p.address();
                    proxyHost.setText(address.getHostName());
                    proxyPort.setSelection(address.getPort());
                }
            }
        }
        catch (URISyntaxException e)
        {
            // Ignore, as this will never happen
        }

        // Restores the stored manual-proxy choice. Programmatic setSelection fires no selection
        // event, so proxyDownload stays disabled here.
        if (Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.MANUELL_PROXY))
        {
            standardProxy.setSelection(true);
            proxyHost.setEnabled(true);
            proxyPort.setEnabled(true);
        }
    }

    @Override
    public void setVisible(boolean visible)
    {
        super.setVisible(visible);
        licenseNumberText.setFocus();
        // Validates a prefilled number right away, but only when the page is being shown.
        if (visible && licenseNumber != null && licenseNumber.length() > 0)
        {
            validateLicensenumber();
        }
    }

    /**
     * Reads the field, imports a Base64 blob if present, checks the length, then downloads or
     * checks the license inside a busy indicator and reports the result on the page.
     */
    private void validateLicensenumber()
    {
        licenseNumber = this.licenseNumberText.getText();
        boolean downloadLicense = true;
        // we just want to check db fallback if this is a base64 encoded value
        byte[] bytes;
        // Example: a blob decoding to 15 bytes gives the number from bytes 0–10 (platform charset)
        // and 4 bytes of content. Any failure, such as invalid Base64 or fewer than 11 decoded
        // bytes, leaves licenseNumber as the raw longer text, which then fails the length check.
        if (licenseNumber.length() > 11)
        {
            try
            {
                bytes = Base64Util.decode(licenseNumber);
                licenseNumber = new String(bytes, 0, 11);
                License license = License.findById(licenseNumber);
                if (license == null)
                {
                    license = new License();
                    license.setId(licenseNumber);
                }
                // This local array, not the field, holds the imported content; the field is filled
                // only after the check passes.
                byte[] licenseBytes = Arrays.copyOfRange(bytes, 11, bytes.length);
                license.setContent(licenseBytes);
                license.save();
                // The imported record was just saved, so the later lookup finds it and only a
                // local check runs.
                downloadLicense = false;
            }
            catch (Exception e)
            {
            }
        }

        // For example, 10 characters produce the too-short error and exactly 11 proceed.
        if (licenseNumber.length() != 11)
        {
            setErrorMessage(Messages.getString("SetupWizard.license.error.short"));
            setPageComplete(false);
            return;
        }

        final boolean download = downloadLicense;
        // Runs the lookup synchronously with a busy cursor; the page fields are updated from
        // inside the runnable.
        BusyIndicator.showWhile(null, new Runnable()
        {
            @Override
            public void run()
            {
                AbstractLicenseHandler.LicenseCheckResult result = null;
                try
                {
                    License licence = License.findById(licenseNumber);

                    boolean created = false;
                    if (licence == null)
                    {
                        licence = new License();
                        licence.setId(licenseNumber);
                        created = true;
                    }
                    LicenseHandler licenseHandler = new LicenseHandler();
                    // Plain 11-character input always downloads because download stays true; an
                    // imported blob is only checked unless its record is missing.
                    if (created || download)
                    {
                        EclipseDatabasePreferenceStore preferences = Activator.getDefault().getPreferenceStore();
                        // The proxy choice is written to the preference store before
                        // downloadLicense runs. Unchecking resets all three keys to their
                        // defaults.
                        if (standardProxy.getSelection())
                        {
                            preferences.setValue(PreferenceConstants.MANUELL_PROXY, true);
                            preferences.setValue(PreferenceConstants.MANUELL_PROXY_HOST, proxyHost.getText());
                            preferences.setValue(PreferenceConstants.MANUELL_PROXY_PORT, proxyPort.getSelection());
                        }
                        else
                        {
                            preferences.setToDefault(PreferenceConstants.MANUELL_PROXY.getId());
                            preferences.setToDefault(PreferenceConstants.MANUELL_PROXY_HOST.getId());
                            preferences.setToDefault(PreferenceConstants.MANUELL_PROXY_PORT.getId());
                        }
                        result = licenseHandler.downloadLicense(licence);
                        // A non-OK result shows its localized message and leaves the page
                        // incomplete.
                        if (result != AbstractLicenseHandler.LicenseCheckResult.OK)
                        {
                            setErrorMessage(result.getMessage(Locale.getDefault()));
                            setPageComplete(false);
                            return;
                        }
                    }
                    else
                    {
                        result = licenseHandler.checkLicense(licence);
                        if (result != AbstractLicenseHandler.LicenseCheckResult.OK)
                        {
                            setErrorMessage(result.getMessage(Locale.getDefault()));
                            setPageComplete(false);
                            return;
                        }
                    }
                    // Reached only after an OK download or check.
                    licenseBytes = licence.getContent();
                    // The first success always notifies a registered receiver; later successes
                    // notify only when the number differs from the last notified one.
                    if (licenseUpdate != null && (previousLicenseNumber == null || !previousLicenseNumber.equals(licenseNumber)))
                    {
                        licenseUpdate.setLicense(licenseHandler.getLicenceProperties(licence));
                        previousLicenseNumber = licenseNumber;
                    }
                }
                catch (NoLicenseException e)
                {
                    // Missing licenses and missing files both log an error and show the same
                    // invalid-license message.
                    Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.application", 0, "NoLicense", e));
                    setErrorMessage(Messages.getString("SetupWizard.license.error.invalid"));
                    setPageComplete(false);
                    return;
                }
                catch (FileNotFoundException e)
                {
                    Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.application", 0, "FileNotFound", e));
                    setErrorMessage(Messages.getString("SetupWizard.license.error.invalid"));
                    setPageComplete(false);
                    return;
                }
                catch (Exception e)
                {
                    Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.application", 0, "Unknown error", e));
                    // Any other failure shows the exception's own text.
                    setErrorMessage(e.toString());
                    setPageComplete(false);
                    return;
                }
                // Reached only when no branch returned early, so it clears any earlier error.
                setErrorMessage(null);
                setPageComplete(true);
            }

        });
    }

    public void setLicenseUpdate(LicenseUpdate licenseUpdate)
    {
        this.licenseUpdate = licenseUpdate;
    }

    /**
     * After a Base64 import this is the decoded 11-character number rather than the typed text. It
     * may also hold text that failed validation.
     */
    public String getLicenseNumber()
    {
        return licenseNumber;
    }

    public byte[] getLicenseBytes()
    {
        return licenseBytes;
    }

    /**
     * Callback that receives the license properties parsed after a successful validation of a new
     * number.
     */
    public interface LicenseUpdate
    {
        void setLicense(UnsignedJarLicense license);
    }
}
