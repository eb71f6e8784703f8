/*
 * Prompts for a token PIN on the SWT UI thread and hands it either to a JAAS password callback or
 * directly to the caller. All state is static: getCallbackHandler stores the token name shown in
 * the prompt and clears the cached PIN. The shared handler then asks only once and reuses that PIN
 * for later callbacks, while getSignaturePIN always asks again and overwrites the cache.
 */
package de.garvovio.banking.application;

import de.garvovio.banking.Messages;

import java.io.IOException;
import java.text.MessageFormat;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public final class PKCS11SignaturePasswordDialog extends AbstractPasswordDialog {

    private final static CallbackHandler CALLBACK_HANDLER = new CallbackHandler() {

        public void handle(final Callback[] callbacks) throws IOException, UnsupportedCallbackException {
            // Only the first callback is served, and it must be a PasswordCallback.
            if(callbacks==null || callbacks.length==0)
                throw new IllegalArgumentException("No callbacks to handle!");

            if(!(callbacks[0] instanceof PasswordCallback))
                throw new UnsupportedCallbackException(callbacks[0]);
            
            // A PIN cached by an earlier prompt is reused without showing the dialog.
            if(password!=null) {
                ((PasswordCallback) callbacks[0]).setPassword(password);
                return;
            }
            
            // syncExec blocks the calling thread until the dialog closes, so the PIN is set before
            // the check below.
            Display.getDefault().syncExec(new Runnable(){

                public void run() {
                    PKCS11SignaturePasswordDialog dialog = new PKCS11SignaturePasswordDialog(getWorkbenchWindowShell());
                    if(dialog.open()==Window.OK)
                        password = dialog.enteredPassword.toCharArray();
                    else
                        password = null;
                    ((PasswordCallback) callbacks[0]).setPassword(password);
                }
                
            });
            // Cancel leaves the callback's password null, which is reported as
            // PasswordDialogCancelledException, an IOException subtype.
            if(((PasswordCallback) callbacks[0]).getPassword()==null)
                throw new PasswordDialogCancelledException();
        }
        
    };
    
    public static class PasswordDialogCancelledException extends IOException {        
        private static final long serialVersionUID = -292610757419156962L;
    }
    
    private static String tokenName;
    private static char[] password = null;
    
    public static CallbackHandler getCallbackHandler(final String tokenName2) {
        // Call this before the handler is used so the prompt names this token. Clearing the PIN
        // forces a fresh prompt.
        tokenName = tokenName2;
        password = null;
        return CALLBACK_HANDLER;
    }
    
    public static char[] getSignaturePIN() {
        Display.getDefault().syncExec(new Runnable() {

            public void run() {
                PKCS11SignaturePasswordDialog dialog = new PKCS11SignaturePasswordDialog(getWorkbenchWindowShell());
                if(dialog.open()==Window.OK)
                    password = dialog.enteredPassword.toCharArray();
                else
                    password = null;
            }
        });
        // Null means the dialog was cancelled.
        return password;
    }

    private PKCS11SignaturePasswordDialog(Shell parent) {
        super(parent);
    }

    @Override
    protected String getLabelInfoText() {
        return MessageFormat.format(Messages.getString("PasswordDialog.description.pkcs11signature"), tokenName);
    }

    @Override
    protected String getRetryMessage() {
        return null;
    }

    @Override
    protected boolean checkPassword() {
        return true;
    }

}
