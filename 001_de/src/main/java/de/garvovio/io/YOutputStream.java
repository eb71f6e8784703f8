package de.garvovio.io;

import java.io.IOException;
import java.io.OutputStream;

/**
 * OutputStream, der written Bytes sowohl in das eine als auch direkt im anderen OutputStream schreibt.
 */
public class YOutputStream extends OutputStream {
  /**
   * Failures of out1 always propagate. Those of out2 propagate unless ignoring is on; then the
   * first one is kept and out2 is skipped by later writes and flushes.
   */
  private final OutputStream out1, out2;
  private boolean ignoreOut2Exception = false;
  private Throwable out2Exception;

  /**
   * ctor
   * @param out1 
   * @param out2
   */
  public YOutputStream(OutputStream out1, OutputStream out2) {
    this.out1 = out1;
    this.out2 = out2;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void close() throws IOException
  {
    // o marks out2 as still to close. It is cleared just before a normal out2.close(), so the
    // finally closes out2 only when out1 failed or errors are ignored, and records any failure
    // there instead of throwing it.
    OutputStream o = out2;
    try
    {
      out1.close();
      if (!ignoreOut2Exception)
      {
        o = null;
        out2.close();
      }
    }
    finally
    {
      if (o != null)
      {
        try
        {
          o.close();
        } catch (Throwable e)
        {
          // Keeps the first out2 failure, not the latest.
          if (out2Exception == null) out2Exception = e;
        }
      }
    }

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void flush() throws IOException
  {
    out1.flush();
    if (!ignoreOut2Exception)
      out2.flush();
    else if (out2Exception == null) try
    {
      out2.flush();
    } catch (Throwable e)
    {
      out2Exception = e;
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void write(int b) throws IOException
  {
    out1.write(b);
    if (!ignoreOut2Exception)
      out2.write(b);
    else if (out2Exception == null) try
    {
      out2.write(b);
    } catch (Throwable e)
    {
      out2Exception = e;
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void write(byte b[], int off, int len) throws IOException
  {
    out1.write(b, off, len);
    if (!ignoreOut2Exception)
      out2.write(b, off, len);
    else if (out2Exception == null) try
    {
      out2.write(b, off, len);
    } catch (Throwable e)
    {
      out2Exception = e;
    }
  }

  /**
   * @return erster Stream
   */
  public OutputStream getOutputStream1()
  {
    return out1;
  }

  /**
   * @return Ziel
   */
  public OutputStream getOutputStream2()
  {
    return out2;
  }

  /**
   * if set, all subsequent exceptions from out2 will be ignored
   * @return whether exceptions from out2 are ignored
   */
  public boolean isIgnoreOut2Exception()
  {
    return ignoreOut2Exception;
  }

  /**
   * @param ignoreOut2Exception if set, all subsequent exceptions from out2 will be ignored
   */
  public void setIgnoreOut2Exception(boolean ignoreOut2Exception)
  {
    this.ignoreOut2Exception = ignoreOut2Exception;
  }

  /**
   * @return last (ignored) exception
   */
  public Throwable getOut2Exception()
  {
    return out2Exception;
  }
}
