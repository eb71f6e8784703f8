/*
 * Date-time value type built from a java.util.Date or created empty, with all behaviour inherited
 * from DateTime2.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

public class ISODateTime extends DateTime2 {
    
    private static final long serialVersionUID = 1;


    public ISODateTime(Date date) {
        super(date);
    }


    public ISODateTime() {
    }

}
