/*
 * Answers WhatsApp's queries by matching each URI to one of four codes. Metadata queries read the
 * saved pack list from the store and turn each pack into one row. A stickers query lists one
 * pack's file names and emojis, and asset URIs open files from the files dir read-only. Each
 * pack's tray icon name is derived from its first sticker, and every write operation throws.
 */
package com.torroto.animatedstickers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import model.Sticker;
import model.StickerPack;
import y8.StickerPackStore;

/**
 * Serves WhatsApp's sticker contract: the packs stored under "sticker_packs" and the files the
 * details screen downloaded into <files dir>/stickers_asset/<pack id>/.
 */
public class StickerContentProvider extends ContentProvider {
    /**
     * Must equal the provider's declared authority, and WhatsAppUtils also sends it as the
     * "authority" query parameter when asking WhatsApp about a pack.
     */
    public static final String AUTHORITY = "com.lovesticker.loveromanticanimated18plus.StickerContentProvider";

    private static final int METADATA = 1;
    private static final int METADATA_SINGLE_PACK = 2;
    private static final int STICKERS = 3;
    private static final int STICKERS_ASSET = 4;

    /**
     * Starts as NO_MATCH, so a URI not registered below matches -1 and falls to the default cases.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Example: <AUTHORITY>/metadata lists all packs, and <AUTHORITY>/metadata/p1 gives only
        // the pack with identifier p1.
        MATCHER.addURI(AUTHORITY, "metadata", METADATA);
        MATCHER.addURI(AUTHORITY, "metadata/*", METADATA_SINGLE_PACK);
        MATCHER.addURI(AUTHORITY, "stickers/*", STICKERS);
        // The tray icon lives in the pack's try folder.
        MATCHER.addURI(AUTHORITY, "stickers_asset/*/try/*", STICKERS_ASSET);
        // Each "*" stands for exactly one path segment, so the four-segment tray URI needs its own
        // pattern; both patterns map to the same code.
        MATCHER.addURI(AUTHORITY, "stickers_asset/*/*", STICKERS_ASSET);
    }

    @Override
    public boolean onCreate() {
        // Nothing is prepared here; the store is read on each query.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (MATCHER.match(uri)) {
            case METADATA:
                return packCursor(getStickerPacks());
            case METADATA_SINGLE_PACK:
                // Zero or one row, so an unknown identifier gives an empty cursor rather than an
                // error.
                List<StickerPack> packs = new ArrayList<>();
                StickerPack pack = findPack(uri.getLastPathSegment());
                if (pack != null) {
                    packs.add(pack);
                }
                return packCursor(packs);
            case STICKERS:
                // An unknown pack id still gives a cursor with these two columns and no rows.
                MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
                StickerPack stickerPack = findPack(uri.getLastPathSegment());
                if (stickerPack != null) {
                    for (Sticker sticker : stickerPack.stickers) {
                        // Emojis are joined with commas, so ["a", "b"] becomes "a,b" in one cell.
                        cursor.addRow(new Object[]{sticker.imageFileName, TextUtils.join(",", sticker.emojis)});
                    }
                }
                return cursor;
            default:
                // STICKERS_ASSET URIs also land here, because they are served only by
                // openAssetFile.
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Only asset URIs are opened, and any other URI fails as a missing file.
        if (MATCHER.match(uri) != STICKERS_ASSET) {
            throw new FileNotFoundException(uri.toString());
        }
        // stickers_asset/<id>/<file> is the file <files dir>/stickers_asset/<id>/<file>.
        List<String> segments = uri.getPathSegments();
        // Example: stickers_asset/p1/try/x.png drops its first segment and opens <files
        // dir>/stickers_asset/p1/try/x.png. A file that is not there makes open throw
        // FileNotFoundException.
        File file = new File(getContext().getFilesDir() + "/stickers_asset/" + TextUtils.join("/", segments.subList(1, segments.size())));
        // The requested mode is not used: the file always opens read-only, from offset 0, with its
        // length left unknown.
        return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case METADATA:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".metadata";
            case METADATA_SINGLE_PACK:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + ".metadata";
            case STICKERS:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".stickers";
            case STICKERS_ASSET:
                // Only the file extension decides the type: ".png", as used by the tray icon,
                // gives image/png, and anything else gives image/webp.
                return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                // An unmatched URI has no type.
                return null;
        }
    }

    private List<StickerPack> getStickerPacks() {
        // Reads the list saved under "sticker_packs", with an empty list as the fallback value.
        return StickerPackStore.store.get("sticker_packs", new ArrayList<StickerPack>());
    }

    private StickerPack findPack(String identifier) {
        // Linear scan in which the first pack whose identifier equals the one asked for wins; no
        // match gives null.
        for (StickerPack pack : getStickerPacks()) {
            if (pack.identifier.equals(identifier)) {
                return pack;
            }
        }
        return null;
    }

    private static MatrixCursor packCursor(List<StickerPack> packs) {
        // The column order here must match the value order in addRow below.
        MatrixCursor cursor = new MatrixCursor(new String[]{
                "sticker_pack_identifier", "sticker_pack_name", "sticker_pack_publisher", "sticker_pack_icon",
                "android_play_store_link", "ios_app_download_link", "sticker_pack_publisher_email",
                "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website",
                "sticker_pack_license_agreement_website", "image_data_version", "whatsapp_will_not_cache_stickers",
                "animated_sticker_pack"});
        for (StickerPack pack : packs) {
            // Both booleans go out as 1 or 0.
            cursor.addRow(new Object[]{pack.identifier, pack.name, pack.publisher, trayIconName(pack),
                    pack.androidPlayStoreLink, pack.iosAppStoreLink, pack.publisherEmail, pack.publisherWebsite,
                    pack.privacyPolicyWebsite, pack.licenseAgreementWebsite, pack.imageDataVersion,
                    pack.avoidCache ? 1 : 0, pack.animatedStickerPack ? 1 : 0});
        }
        return cursor;
    }

    // The PNG PackImageLoader writes from the first sticker: "cute pic.webp" is "try/cute_pic.png".
    public static String trayIconName(StickerPack pack) {
        // A pack with no stickers makes get(0) throw, so every pack that is served needs at least
        // one sticker.
        String name = pack.stickers.get(0).imageFileName.replace(".webp", "").replace(" ", "_");
        return "try/" + name + ".png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The provider is read-only: insert, delete and update all throw.
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
