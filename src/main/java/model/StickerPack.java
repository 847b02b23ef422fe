/*
 * Parcelable model of one pack: the metadata StickerContentProvider sends to WhatsApp, plus the
 * sticker list, a size total and a trending value. The constructor fills only the metadata.
 * stickers, the two store links and totalSize are set afterwards, so code reading them must expect
 * null or 0 until then. Parcel writes and reads follow one fixed field order.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StickerPack implements Parcelable {

    /**
     * Only stored and parcelled; nothing in this class interprets it.
     */
    public int trending;
    public String identifier;
    public String name;
    public String publisher;
    /**
     * The provider does not read this field and names the tray icon from the first sticker
     * instead.
     */
    public String trayImageFile;
    public String publisherEmail;
    public String publisherWebsite;
    public String privacyPolicyWebsite;
    public String licenseAgreementWebsite;
    public String imageDataVersion;
    /**
     * Sent to WhatsApp as whatsapp_will_not_cache_stickers, where true becomes 1.
     */
    public boolean avoidCache;
    public boolean animatedStickerPack;
    public String androidPlayStoreLink;
    public String iosAppStoreLink;
    /**
     * The provider needs at least one entry here to name the tray icon.
     */
    public List<Sticker> stickers;
    /**
     * Not set by the constructor, so it starts at 0.
     */
    public long totalSize;

    public StickerPack(int trending, String identifier, String name, String publisher, String trayImageFile,
                       String publisherEmail, String publisherWebsite, String privacyPolicyWebsite,
                       String licenseAgreementWebsite, String imageDataVersion, boolean avoidCache,
                       boolean animatedStickerPack) {
        this.trending = trending;
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        this.imageDataVersion = imageDataVersion;
        this.avoidCache = avoidCache;
        this.animatedStickerPack = animatedStickerPack;
    }

    protected StickerPack(Parcel in) {
        trending = in.readInt();
        identifier = in.readString();
        name = in.readString();
        publisher = in.readString();
        trayImageFile = in.readString();
        publisherEmail = in.readString();
        publisherWebsite = in.readString();
        privacyPolicyWebsite = in.readString();
        licenseAgreementWebsite = in.readString();
        imageDataVersion = in.readString();
        // Booleans travel as bytes, and any nonzero byte reads back as true.
        avoidCache = in.readByte() != 0;
        animatedStickerPack = in.readByte() != 0;
        androidPlayStoreLink = in.readString();
        iosAppStoreLink = in.readString();
        // Rebuilt with Sticker.CREATOR, matching writeTypedList below.
        stickers = in.createTypedArrayList(Sticker.CREATOR);
        totalSize = in.readLong();
    }

    public static final Creator<StickerPack> CREATOR = new Creator<StickerPack>() {
        @Override
        public StickerPack createFromParcel(Parcel in) {
            return new StickerPack(in);
        }

        @Override
        public StickerPack[] newArray(int size) {
            return new StickerPack[size];
        }
    };

    public void setStickers(List<Sticker> stickers) {
        // Keeps the given list itself, so later changes to that list show up in the pack.
        this.stickers = stickers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor, so a field added to one must go at the same place
        // in the other.
        dest.writeInt(trending);
        dest.writeString(identifier);
        dest.writeString(name);
        dest.writeString(publisher);
        dest.writeString(trayImageFile);
        dest.writeString(publisherEmail);
        dest.writeString(publisherWebsite);
        dest.writeString(privacyPolicyWebsite);
        dest.writeString(licenseAgreementWebsite);
        dest.writeString(imageDataVersion);
        dest.writeByte((byte) (avoidCache ? 1 : 0));
        dest.writeByte((byte) (animatedStickerPack ? 1 : 0));
        dest.writeString(androidPlayStoreLink);
        dest.writeString(iosAppStoreLink);
        dest.writeTypedList(stickers);
        dest.writeLong(totalSize);
    }
}
