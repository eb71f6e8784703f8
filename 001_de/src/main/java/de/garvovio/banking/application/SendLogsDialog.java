/*
 * Asks the user for a comment and optional phone and mail contacts, then uploads the platform log,
 * a system summary and any EBICS trace files as one zip archive over HTTPS. createCustomArea
 * builds the form and keeps OK disabled until the privacy checkbox is ticked. Pressing OK gathers
 * the text into message and runs this object's run method through ModalContext on a worker thread,
 * with the embedded progress monitor showing progress. run stores any failure in the field e,
 * which buttonPressed checks afterwards to show an error instead of closing.
 */
package de.garvovio.banking.application;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.preferences.EbicsTraces;
import de.garvovio.ebics.EbicsHttpEngineImpl;
import de.garvovio.ebics.EbicsSession;
import de.garvovio.io.Streams;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.HttpsURLConnection;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.operation.ModalContext;
import org.eclipse.jface.wizard.ProgressMonitorPart;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.about.ISystemSummarySection;
import org.eclipse.ui.statushandlers.StatusManager;

public class SendLogsDialog extends MessageDialog implements IRunnableWithProgress {

    private Text comment;
    private Text callMe;
    private Text mailMe;
    private ProgressMonitorPart progressMonitor;
    /**
     * Shared between the worker thread running run and the UI thread in buttonPressed. Null means
     * the last upload succeeded.
     */
    private Exception e;
    /**
     * Built on the UI thread before the worker starts, because run cannot read the text widgets
     * off the UI thread.
     */
    private String message;

    public SendLogsDialog(Shell parentShell) {
        super(parentShell, Messages.getString("SendLogsDialog.title"), null, Messages.getString("SendLogsDialog.message"),
                MessageDialog.QUESTION,
                new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL }, 0);
        setShellStyle(getShellStyle() | SWT.RESIZE);
    }
    
    @Override
    protected Button createButton(Composite parent, int id, String label, boolean defaultButton) {
        Button button = super.createButton(parent, id, label, defaultButton);
        // OK starts disabled, and the privacy checkbox listener below enables it only while the
        // box is ticked.
        if(id == OK)
            button.setEnabled(false);
        return button;
    }

    @Override
    protected Control createCustomArea(Composite parent) {
        Composite commentComposite = new Composite(parent,SWT.NONE);
        commentComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
        commentComposite.setLayout(new GridLayout(1, false));

        // add a comment
        new Label(commentComposite, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.comment"));
        comment = new Text(commentComposite, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
        GridData commentGridData = new GridData(GridData.FILL_BOTH);
        commentGridData.heightHint = convertHeightInCharsToPixels(4);
        comment.setLayoutData(commentGridData);
        comment.setFocus();

        Label hint = new Label(commentComposite, SWT.WRAP);
        hint.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));
        // The hint text depends on whether EBICS traces have a default log directory, and names
        // that directory when there is one.
        if(EbicsSession.defaultLogDir==null)
            hint.setText(Messages.getString("SendLogsDialog.hint1"));
        else
            hint.setText(MessageFormat.format(Messages.getString("SendLogsDialog.hint2"), EbicsSession.defaultLogDir.getAbsolutePath()));

        new Label(commentComposite, SWT.NONE).setText(Messages.getString("SendLogsDialog.callMe"));
        callMe = new Text(commentComposite, SWT.SINGLE | SWT.BORDER);
        callMe.setLayoutData(new GridData(GridData.FILL_BOTH));

        new Label(commentComposite, SWT.NONE).setText(Messages.getString("SendLogsDialog.mailMe"));
        mailMe = new Text(commentComposite, SWT.SINGLE | SWT.BORDER);
        mailMe.setLayoutData(new GridData(GridData.FILL_BOTH));

        // Created here but driven by ModalContext.run in buttonPressed, so progress appears inside
        // the dialog.
        progressMonitor = new ProgressMonitorPart(commentComposite, null);
        progressMonitor.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));
        
        Link label = new Link(commentComposite, SWT.NONE);
        label.setText("<a>"+ Messages.getString("SendLogsDialog.privacyPolicy")+"</a>");
        label.addSelectionListener(new SelectionListener(){

            public void widgetDefaultSelected(SelectionEvent e) {
            }

            public void widgetSelected(SelectionEvent e) {
                try {
                    PlatformUI.getWorkbench().getBrowserSupport().getExternalBrowser().openURL(new URL("https://www.vendor.example/privacyeclients.html"));
                } catch(Exception ex) {
                    StatusManager.getManager().handle(new Status(Status.ERROR,"de.garvovio.banking.application",ex.getMessage(),ex),StatusManager.SHOW);
                }
            }
            
        });
        final Button privacyPolicyAccept = new Button(commentComposite, SWT.CHECK);
        privacyPolicyAccept.setText(Messages.getString("SendLogsDialog.privacyPolicyAccept"));
        privacyPolicyAccept.addSelectionListener(new SelectionListener(){

            public void widgetDefaultSelected(SelectionEvent e) {
            }

            public void widgetSelected(SelectionEvent e) {
                // Unticking the box disables OK again.
                getButton(OK).setEnabled(privacyPolicyAccept.getSelection());
            }
            
        });

        return commentComposite;
    }

    @Override
    protected void buttonPressed(int buttonId) {
        if(buttonId == OK) {
            // Clearing e first makes the check below reflect only this attempt.
            e = null;
            try {
                message = comment.getText();
                String s = callMe.getText();
                if(s != null && s.length() > 0)
                    message += "\nCALL ME: "+s;
                s = mailMe.getText();
                if(s != null && s.length() > 0)
                    message += "\nMAIL ME: "+s;
    
                // With fork true, run executes on a worker thread while this call keeps the UI
                // responsive and returns once run finishes.
                ModalContext.run(this, true, progressMonitor, Display.getCurrent());
            } catch(Exception e) {
                this.e = e;
            }
            // This tests the field, so it catches both an exception from ModalContext itself and
            // one stored by run. On error the dialog stays open.
            if(e != null) {
                Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.application", 0, "Error Log Update", e));
                MessageDialog.openError(getShell(), BankingApiMessages.getString(Locale.getDefault(),"GeneralMessages.error"), e.toString());
                return;
            }
        }
        // Reached for Cancel or after a successful upload, and closes the dialog normally.
        super.buttonPressed(buttonId);
    }

    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        File[] logFiles = null;
        if(EbicsTraces.getLogDir()!=null)
            logFiles = EbicsTraces.getLogDir().listFiles();
        // The total of 13 units matches the worked calls outside the loop, 1 + 1 + 1 + 5 + 5, plus
        // one unit per trace file. Directories are skipped without consuming a unit.
        monitor.beginTask(Messages.getString("SendLogsDialog.sending"), logFiles==null?13:13+logFiles.length);
        try {
            // The upload address comes from a system property when it is set, else from a built-in
            // default, with the license number appended.
            HttpsURLConnection con = (HttpsURLConnection)new URL(System.getProperty("de.garvovio.banking.licenseServer", "https://licensing.vendor.example/license/upload/")+Util.getLicenseNumber()).openConnection();
            EbicsHttpEngineImpl.applySslSettings(con);
            con.setDoOutput(true);

            OutputStream out = con.getOutputStream();
            ZipOutputStream zout = new ZipOutputStream(out);
            // The message goes into the zip file comment and, below, into a README.TXT entry
            // encoded as UTF-8.
            if(message != null && message.length() > 0)
                zout.setComment(message);
            monitor.worked(1);
            if(message != null && message.length() > 0) {
                zout.putNextEntry(new ZipEntry("README.TXT"));
                zout.write(message.getBytes("UTF-8"));
                zout.closeEntry();
            }
            ZipEntry logEntry = new ZipEntry(".log");
            zout.putNextEntry(logEntry);
            // append the platform log file
            File logFile = Platform.getLogFileLocation().toFile();
            logEntry.setTime(logFile.lastModified());
            FileInputStream in = new FileInputStream(logFile);
            Streams.copy(in, zout, false);
            in.close();
            zout.closeEntry();
            monitor.worked(1);
            // append the configuration
            zout.putNextEntry(new ZipEntry(".configuration"));
            // The writer wraps zout and is never closed, so flushing it before closeEntry pushes
            // the buffered summary into this entry while the stream stays open.
            PrintWriter configWriter = new PrintWriter(zout);
            appendExtensions(configWriter);    
            configWriter.flush();
            zout.closeEntry();
            monitor.worked(1);
            // append EBICS Traces
            if(logFiles!=null) {
                for(File logFile2:logFiles) {
                    // Only regular files are archived, each under ebicstraces/ with its own
                    // modification time.
                    if(logFile2.isDirectory())
                        continue;
                    in = new FileInputStream(logFile2);
                    ZipEntry log = new ZipEntry("ebicstraces/"+logFile2.getName());
                    log.setTime(logFile2.lastModified());
                    zout.putNextEntry(log);
                    Streams.copy(in, zout, false);
                    in.close();
                    zout.closeEntry();
                    monitor.worked(1);
                }
            }
            // Closing the zip also closes the connection's output stream, which ends the request
            // body before the response is read.
            zout.close();
            monitor.worked(5);

            InputStream in2 = con.getInputStream();
            String response = new String(Streams.readAll(in2),"ASCII");

            // The server must answer exactly this text, ignoring case, with a CRLF ending. Any
            // other reply is kept as a RuntimeException carrying the response.
            if(!response.equalsIgnoreCase("<html><body>Upload done.</body></html>\r\n"))
                e = new RuntimeException(response);
            in2.close();
            monitor.worked(5);
        } catch(Exception e) {
            // Exceptions are not rethrown, so ModalContext returns normally and buttonPressed
            // finds the failure in e.
            this.e = e;
        }
        monitor.done();
    }

    private void appendExtensions(PrintWriter out) {
        // Each system summary section contributed to the workbench is written as a blank line, its
        // title, and then its own output.
        IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor("org.eclipse.ui", "systemSummarySections");
        for(int i=0; i<elements.length; i++)
        {
            IConfigurationElement element = elements[i];
            out.println();
            out.println(element.getAttribute("sectionTitle"));
            try {
                Object obj = element.createExecutableExtension("class");
                if(obj instanceof ISystemSummarySection)
                    ((ISystemSummarySection)obj).write(out);
                else
                    out.println(obj.getClass().getName()+" is not a ISystemSummarySection");
            } catch(CoreException ex)
            {
                // A section that cannot be created writes its error text in place of its output
                // and is also logged, so the rest of the summary is still written.
                out.println(ex.toString());
                Activator.getDefault().getLog().log(ex.getStatus());
            }
        }
    }
}
