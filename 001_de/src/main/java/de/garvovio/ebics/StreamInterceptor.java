/*
 * Keeps a per-thread interceptor and lets package code wrap output and input streams so that they
 * are combined with streams the interceptor creates. enter makes this interceptor current and
 * remembers the previous one, leave restores it, so enter and leave must be paired on the same
 * thread; attach makes it current without remembering anything. The shared ThreadLocal is created
 * lazily, once, under a class lock.
 */
package de.garvovio.ebics;

import de.garvovio.io.YInputStream;
import de.garvovio.io.YOutputStream;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Thread safe StreamInterceptor
 * 
 */
public abstract class StreamInterceptor 
{
	/**
	 * Null until the first enter or attach; every wrap method then returns its argument unchanged.
	 */
	private static volatile ThreadLocal<StreamInterceptor> current;
	
	/**
	 * Kept per instance, not per thread, so entering the same instance twice, or on two threads,
	 * overwrites it.
	 */
	private StreamInterceptor previous;
	
	static OutputStream wrapOutputStream(OutputStream a_stream)
	{
		if (current==null) return a_stream;
		final StreamInterceptor interceptor = current.get();
		if (interceptor==null) return a_stream;
		final OutputStream cloned = interceptor.createOutputStream();
		// When the interceptor returns null the stream passes through; when the given stream is
		// null, the interceptor's stream alone is returned.
		if (cloned == null) return a_stream;
		if (a_stream == null) return cloned;
		return new YOutputStream(a_stream, cloned);
	}

	static OutputStream wrapSecondaryOutputStream(OutputStream a_stream)
	{
		if (current==null) return a_stream;
		final StreamInterceptor interceptor = current.get();
		if (interceptor==null) return a_stream;
		final OutputStream cloned = interceptor.createSecondaryOutputStream();
		if (cloned == null) return a_stream;
		if (a_stream == null) return cloned;
		return new YOutputStream(a_stream, cloned);
	}
	
	static InputStream wrapInputStream(InputStream a_stream)
	{
		if (current==null) return a_stream;
		final StreamInterceptor interceptor = current.get();
		if (interceptor==null) return a_stream;
		final OutputStream cloned = interceptor.createOutputStream();
		if (cloned == null) return a_stream;
		return new YInputStream(a_stream, cloned);
	}

    static boolean isActive() {
        return (current != null && current.get()!=null);
    }
	
	protected abstract OutputStream createOutputStream();

	/**
	 * The default null leaves secondary streams unwrapped.
	 */
	protected OutputStream createSecondaryOutputStream() {
		return null;
	}
	
	public void enter()
	{
		if (current==null) {
			synchronized(StreamInterceptor.class) {
				// Checked again under the lock so that two racing threads do not each create a
				// ThreadLocal and lose a value already set in the first.
				if (current==null) {
					current = new ThreadLocal<StreamInterceptor>();
				}
			}						
		}
		previous = current.get();
		current.set(this);
	}
	
	public void attach()
	{
		if (current==null) {
			synchronized(StreamInterceptor.class) {
				if (current==null) {
					current = new ThreadLocal<StreamInterceptor>();
				}
			}						
		}
		// previous is left alone, so a later leave restores whatever the last enter stored, or
		// null if enter was never called.
		current.set(this);
	}
	
	
	public void leave()
	{
		// Sets the remembered interceptor rather than removing the entry; with previous null the
		// thread ends up with no interceptor.
		if (current!=null) current.set (previous);
	}
}
