package de.garvovio.account.iban;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an IBAN rule whose IBANs can be split back into bank code and account number.
 * {@link #blz()} is false where the rule puts another bank code into the IBAN than the one it
 * was given, so the bank code in the IBAN is not the original one.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Reverse {

	/**
	 * @return true if the bank code in the IBAN is the one the conversion started from
	 */
	boolean blz() default true;
}
