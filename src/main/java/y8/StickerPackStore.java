/*
 * Persists any Parcel-writable value under a string key, one file per key in the private directory
 * sticker_pack_store. put marshals the value through a pooled Parcel and writes the bytes; get
 * reads the file back, unmarshals it and calls readValue, so each call builds a new object. An
 * IOException only prints a stack trace: put drops the write, and get returns the default.
 */
package y8;

import android.content.Context;
import android.os.Parcel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps each value in its own file in the app's private storage, written as a Parcel, so a value
 * outlives the process and every get returns a fresh copy.
 */
public class StickerPackStore {

    public static StickerPackStore store;

    public final File directory;

    public StickerPackStore(Context context) {
        this.directory = context.getDir("sticker_pack_store", Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeValue(value);
            // The key becomes the file name as it is, and opening the stream truncates, so a later
            // put with the same key replaces the earlier value.
            FileOutputStream out = new FileOutputStream(new File(directory, key));
            out.write(parcel.marshall());
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parcel.recycle();
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        File file = new File(directory, key);
        // A key that was never written gives the default without obtaining a Parcel.
        if (!file.exists()) {
            return defaultValue;
        }
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            int read = 0;
            while (read < bytes.length) {
                // read may return fewer bytes than asked, so the loop continues from the running
                // offset until the buffer is full.
                read += in.read(bytes, read, bytes.length - read);
            }
            in.close();
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the position at the end of the data, so without this rewind
            // readValue would start past the data.
            parcel.setDataPosition(0);
            return (T) parcel.readValue(getClass().getClassLoader());
        } catch (IOException e) {
            e.printStackTrace();
            return defaultValue;
        } finally {
            parcel.recycle();
        }
    }
}
