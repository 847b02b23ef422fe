/*
 * Parcelable value for one sticker, holding its file name, its download URL and its emojis, so it
 * can travel between screens in a Parcel.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Sticker implements Parcelable {

    public String imageFileName;
    public String imageUrl;
    public List<String> emojis;

    public Sticker(String imageFileName, String imageUrl, List<String> emojis) {
        this.imageFileName = imageFileName;
        this.imageUrl = imageUrl;
        this.emojis = emojis;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, so changing one order without
     * the other scrambles the fields.
     */
    protected Sticker(Parcel in) {
        imageFileName = in.readString();
        imageUrl = in.readString();
        // A null list written by writeStringList reads back as null.
        emojis = in.createStringArrayList();
    }

    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel in) {
            return new Sticker(in);
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageFileName);
        dest.writeString(imageUrl);
        dest.writeStringList(emojis);
    }
}
