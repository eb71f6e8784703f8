package de.garvovio.gui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class whose state PropertyUtil stores; the cryptor encrypts the whole state.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Configurable {

	/**
	 * @return the cryptor that encrypts the stored state; NoCryptor stores it as it is
	 */
	Class<? extends Cryptor> cryptor() default NoCryptor.class;
}
