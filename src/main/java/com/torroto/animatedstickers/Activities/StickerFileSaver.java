package com.torroto.animatedstickers.Activities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.logging.Logger;

import http.Call;
import http.ResponseCallback;
import http.Response;

import stream.Buffer;
import stream.Segment;
import stream.Sink;
import stream.Source;
import stream.StreamUtil;
import stream.Streams;
import stream.Timeout;

/**
 * Writes a response body to storageDir/directoryName/fileName and replaces any existing file.
 */
public class StickerFileSaver implements ResponseCallback {
    public final String directoryName;
    public final String fileName;
    public StickerFileSaver(String directoryName, String fileName) {
        this.directoryName = directoryName;
        this.fileName = fileName;
    }
    @Override
    public void saveBody(Call call, Response response) throws IOException {
        try {
            String filePath = StickerPackDetailsActivity.storageDir + "/" + directoryName;
            File file = new File(filePath);
            // The result is ignored, so an existing directory is fine.
            file.mkdirs();
            file = new File(file, fileName);
            if(file.exists()) {
                file.delete();
            }

            Logger logger = Streams.logger;
            FileOutputStream outputStream = new FileOutputStream(file);
            // Output stream
            Sink output = Streams.sink(outputStream, new Timeout());

            Buffer buffer = new Buffer();
            Source source = response.body.source();
            if (source == null) {
                throw new IllegalArgumentException("source == null");
            }
            // Reads at most 8192 bytes per step until the source reports exhaustion with -1.
            while (source.read(buffer, 8192L) != -1L) {
                // only complete segments are written; a partly filled writable tail stays in the buffer
                long count = buffer.size;
                if (count == 0L) {
                    count = 0L;
                } else {
                    // The segment list is circular, so head.prev is the tail. Example: 10000 bytes
                    // buffered and an owned tail holding 1808 bytes means 8192 are written and
                    // 1808 wait for the next read.
                    Segment tail = buffer.head.prev;
                    int limit = tail.limit;
                    if (limit < 8192 && tail.owner) {
                        count -= (long) (limit - tail.pos);
                    }
                }
                if (count > 0L) {
                    output.write(buffer, count);
                }
            }

            // Flushes what is left, including a partial tail. The stream is closed even if that
            // write fails, and a close error is reported only when no earlier error exists.
            Throwable error = null;
            try {
                long count = buffer.size;
                if (count > 0L) {
                    output.write(buffer, count);
                }
            } catch (Throwable t) {
                error = t;
            }
            try {
                outputStream.close();
            } catch (Throwable t) {
                if (error == null) {
                    error = t;
                }
            }
            if (error != null) {
                Charset charset = StreamUtil.charset;
                throw error;
            }
        } catch (Throwable thrown) {
            // Passes checked exceptions through unchanged, without wrapping them.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
