/*
 * Wraps an HTTP entity so that writing its body reports upload progress. writeTo routes the
 * wrapped entity's output through CountingOutputStream, which forwards each write to the real
 * stream and then passes the running byte total to the listener. The listener gets cumulative
 * totals, not per-write sizes, and is called on the writing thread after each chunk.
 */
package com.dalsanex.dvt4.interactive.http;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 上传进度: 包装 HttpEntity, 写出时把已写字节数报给 ProgressListener
 */
public class ProgressOutHttpEntity extends HttpEntityWrapper {

    private final ProgressListener listener;

    public ProgressOutHttpEntity(final HttpEntity entity, final ProgressListener listener) {
        super(entity);
        this.listener = listener;
    }

    @Override
    public void writeTo(final OutputStream out) throws IOException {
        // A stream that already counts is reused as is, so nesting this wrapper does not count
        // bytes twice or fire the listener twice.
        wrappedEntity.writeTo(out instanceof CountingOutputStream ? out
                : new CountingOutputStream(out, listener));
    }

    public static class CountingOutputStream extends FilterOutputStream {

        private final ProgressListener listener;
        private long transferred;

        CountingOutputStream(final OutputStream out, final ProgressListener listener) {
            super(out);
            this.listener = listener;
            this.transferred = 0;
        }

        @Override
        public void write(final byte[] b, final int off, final int len) throws IOException {
            out.write(b, off, len);
            // The count only grows after the underlying write returns, so a write that throws is
            // never reported. For example, writes of 4096 and then 1000 bytes report 4096 and then
            // 5096.
            transferred += len;
            if (listener != null) {
                listener.transferred(transferred);
            }
        }

        @Override
        public void write(final int b) throws IOException {
            out.write(b);
            transferred++;
            if (listener != null) {
                listener.transferred(transferred);
            }
        }
    }
}
