/*
 * Boolean element that inherits all parsing and writing from BooleanValue and adds no checks of
 * its own.
 */
package de.garvovio.format.berlingroup.pain00800204;

public class BatchBookingIndicator extends de.garvovio.ebics.BooleanValue
{
private static final long serialVersionUID = 1L;
public BatchBookingIndicator(boolean value) {super(value);}
public BatchBookingIndicator() {}
}
