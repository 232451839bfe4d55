/*
 * Wraps a multipart HTTP entity so its upload progress can be reported. writeTo hands the parent
 * class a CountingOutputStream around the real stream, and each write through it adds to a running
 * byte count that is then passed to the ProgressListener. The listener receives cumulative totals,
 * not per-call amounts, and is called on the writing thread right after each write reaches the
 * underlying stream.
 */
package com.android.redwine.utils;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class CustomMultipartEntity extends MultipartEntity
{
  /**
   * Passed on to each counting stream that writeTo creates; it must not be null when writing
   * starts, because every write calls it directly.
   */
  private final CustomMultipartEntity.ProgressListener listener;

  public CustomMultipartEntity(CustomMultipartEntity.ProgressListener listener)
  {
    this.listener = listener;
  }

  public CustomMultipartEntity(HttpMultipartMode mode, CustomMultipartEntity.ProgressListener listener)
  {
    super(mode);
    this.listener = listener;
  }

  public CustomMultipartEntity(HttpMultipartMode mode, String boundary, Charset charset, CustomMultipartEntity.ProgressListener listener)
  {
    super(mode, boundary, charset);
    this.listener = listener;
  }

  @Override
  public void writeTo(OutputStream outstream)
    throws IOException
  {
    super.writeTo(new CountingOutputStream(outstream, this.listener));
  }

  public static interface ProgressListener
  {
    public abstract void transferred(long num);
  }

  public static class CountingOutputStream extends FilterOutputStream
  {
    private final CustomMultipartEntity.ProgressListener listener;
    /**
     * Bytes written since this stream was created. Each writeTo call builds a fresh stream, so
     * writing the same entity again counts from 0.
     */
    private long transferred;

    public CountingOutputStream(OutputStream out, CustomMultipartEntity.ProgressListener listener)
    {
      super(out);
      this.listener = listener;
      this.transferred = 0L;
    }

    @Override
    public void write(int b)
      throws IOException
    {
      this.out.write(b);
      this.transferred = (1L + this.transferred);
      this.listener.transferred(this.transferred);
    }

    @Override
    public void write(byte[] b, int off, int len)
      throws IOException
    {
      this.out.write(b, off, len);
      // Adds len, not b.length: writing 100 bytes at offset 20 of a 4096-byte buffer adds 100.
      this.transferred += len;
      this.listener.transferred(this.transferred);
    }
  }
}
