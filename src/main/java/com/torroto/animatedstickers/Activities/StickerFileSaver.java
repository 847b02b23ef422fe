/*
 * Saves an OkHttp response body as a file in a subdirectory of
 * StickerPackDetailsActivity.stickersDirectory. onResponse creates the directory, removes any old
 * file, then streams the body through an Okio buffer into a FileOutputStream. The stream is closed
 * on success and on failure, and the first error is rethrown through rethrow. onFailure only
 * prints the exception, so no file is written for a failed call.
 */
package com.torroto.animatedstickers.Activities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import okio.Buffer;
import okio.Okio;
import okio.Sink;
import okio.Source;

/**
 * Writes a response body to stickersDirectory/directoryName/fileName and replaces any existing file.
 */
public class StickerFileSaver implements Callback {
    /**
     * Subdirectory under stickersDirectory; fileName is the file's name inside it.
     */
    public final String directoryName;
    public final String fileName;
    public StickerFileSaver(String directoryName, String fileName) {
        this.directoryName = directoryName;
        this.fileName = fileName;
    }
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        FileOutputStream outputStream = null;
        try {
            String filePath = StickerPackDetailsActivity.stickersDirectory + "/" + directoryName;
            File file = new File(filePath);
            // The mkdirs result is ignored; if the directory cannot be made, opening the stream
            // fails and the catch below closes and rethrows.
            file.mkdirs();
            file = new File(file, fileName);
            // The delete result is not checked.
            if(file.exists()) {
                file.delete();
            }

            outputStream = new FileOutputStream(file);
            // Output stream
            Sink output = Okio.sink(outputStream);

            Buffer buffer = new Buffer();
            Source source = response.body().source();
            if (source == null) {
                throw new IllegalArgumentException("source == null");
            }
            // Each read pulls at most 8192 bytes and returns -1 only at end of stream, so the loop
            // ends once the body is fully read.
            while (source.read(buffer, 8192L) != -1L) {
                // only complete segments are written; a partly filled writable tail stays in the buffer
                long count = buffer.completeSegmentByteCount();
                if (count > 0L) {
                    output.write(buffer, count);
                }
            }

            // Whatever the loop left buffered is written here; a write error takes priority over a
            // later close error, so the first failure is the one thrown.
            Throwable error = null;
            try {
                long count = buffer.size();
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
                throw error;
            }
        } catch (Throwable thrown) {
            // A failed read or write leaves the stream open; closing it twice does no harm.
            if (outputStream != null) {
                outputStream.close();
            }
            // rethrow throws the caught throwable itself, so a checked IOException leaves
            // unchanged although the catch holds a Throwable.
            throw rethrow(thrown);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Only logged; no file or directory is created on this path.
        e.printStackTrace();
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so no ClassCastException occurs and the original
        // throwable is thrown.
        throw (T) thrown;
    }
}
