/*
 * Tracks upload progress. writeTo puts a counting stream between the wrapped entity and the
 * connection's stream, so each write adds to a running byte count and sends the new percentage to
 * the listener.
 */
package com.ralnotor.ralnotor.Common.WebServices;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.HttpEntityWrapper;

/**
 * Wraps a request entity and reports upload progress while it is written, as a percentage of the
 * entity's length (0 to 100).
 */
public class MyHttpEntity extends HttpEntityWrapper {

    private final ProgressListener progressListener;

    public MyHttpEntity(HttpEntity entity, ProgressListener progressListener) {
        super(entity);
        this.progressListener = progressListener;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        // The length is read once for each writeTo call. A length of zero or below, as for an
        // unknown length, makes the stream count bytes without reporting them.
        super.writeTo(new CountingOutputStream(outstream, getContentLength()));
    }

    public interface ProgressListener {
        void transferred(float num);
    }

    private class CountingOutputStream extends FilterOutputStream {
        private final long total;
        private long transferred = 0;

        CountingOutputStream(OutputStream out, long total) {
            super(out);
            this.total = total;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            // Writing to out directly, rather than through super.write, avoids counting twice,
            // because FilterOutputStream would pass each byte on to write(int).
            out.write(b, off, len);
            count(len);
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            count(1);
        }

        private void count(int len) {
            transferred += len;
            if (total > 0 && progressListener != null) {
                // Example: with a total of 2000, writes of 500 and then 300 bytes send the
                // listener 25.0 and then 40.0.
                progressListener.transferred(transferred * 100f / total);
            }
        }
    }
}
