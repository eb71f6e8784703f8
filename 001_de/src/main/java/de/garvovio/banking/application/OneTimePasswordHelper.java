/*
 * Collects the one-time-password checkers contributed through the oneTimePassword extension point
 * and routes a user's code to the right one. Each checker is created once in the constructor and
 * indexed by its security type. After a successful validate, the helper remembers that type and
 * sends later validations straight to it until reset2FAUsage clears it, so one instance tracks the
 * second factor of a single login.
 */
package de.garvovio.banking.application;

import de.garvovio.banking.api.GeneralMessages;
import de.garvovio.banking.core.OneTimePassword;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.database.vo.Yubikey;

import java.util.HashMap;
import java.util.Locale;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

public class OneTimePasswordHelper {
    
    private final OneTimePassword[] implementations;
    private final HashMap<Yubikey.SecurityType, OneTimePassword> map = new HashMap<Yubikey.SecurityType, OneTimePassword>();
    private Yubikey.SecurityType lastSecurityTypeUsed = null;
    
    public OneTimePasswordHelper() throws CoreException {
        IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor("de.garvovio.banking.application", "oneTimePassword");
        if(elements!=null) {
            implementations = new OneTimePassword[elements.length];
            for(int i=0; i<elements.length; i++) {
                implementations[i] = (OneTimePassword)elements[i].createExecutableExtension("class");
                // If two checkers report the same security type, the map keeps the later one while
                // the array keeps both.
                map.put(implementations[i].getSecurityType(), implementations[i]);
            }
        } else {
            implementations = null;
        }
    }
    
    public Yubikey.SecurityType getSecurityTypeUsed(){
        return lastSecurityTypeUsed;
    }
    
    public boolean usesAnyOTP(User user) {
        // Once a code has been accepted, the user is known to use a one-time password without
        // another database query.
        if(lastSecurityTypeUsed!=null) return true; 
        return Yubikey.findForUser(user,
                new Yubikey.SecurityType[] { Yubikey.SecurityType.YUBIKEY,
                Yubikey.SecurityType.OATH }).findCount() > 0;       
    }

    public boolean validate(String oneTimePassword, User user) throws Exception {
        // The remembered type skips both the usesOTP test and the format check below.
        if(lastSecurityTypeUsed != null)
            return map.get(lastSecurityTypeUsed).validate(oneTimePassword, user);
        
        for(OneTimePassword otp:implementations) {
            // The first checker that serves this user and accepts the code's format decides. Its
            // result is returned even when false, and later checkers are not tried.
            if(otp.usesOTP(user) && otp.isValidOTP(oneTimePassword)) {
                boolean result = otp.validate(oneTimePassword, user);
                if(result)
                    lastSecurityTypeUsed = otp.getSecurityType();
                return result;
            }
        }
        return false;
    }
    
    public boolean isValidOTP(String oneTimePassword, User user) {    
        for(OneTimePassword otp:implementations) {
            if(otp.usesOTP(user) && otp.isValidOTP(oneTimePassword)) return true;
        }
        return false;
    }

    public String getLabel(User user) {
        int count = 0;
        String label = "";
        for(OneTimePassword otp:implementations) {
            if(otp.usesOTP(user)) {
                count++;
                label = otp.getSecurityType().getDisplayName();
            }
        }
        // With no matching checker the label is empty, and with one it is that checker's display
        // name. Two or more fall back to the generic localized text.
        if(count==1 || count==0)
            return label;
        
        return GeneralMessages.getInstance(Locale.getDefault()).ONE_TIME_PASSWORD;
    }

    public boolean hasOTPs() {
        return implementations!=null && implementations.length>0;
    }
    
    public void reset2FAUsage() {
        lastSecurityTypeUsed = null;
    }
    

}
