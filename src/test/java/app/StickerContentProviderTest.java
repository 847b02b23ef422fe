/*
 * Writes two packs into the shared StickerPackStore and checks the content provider's answers
 * through the ContentResolver: the metadata list, one pack's metadata row, the stickers of one
 * pack, and an unknown pack. The pack values come from DetailsTest.pack, and the second copy
 * differs only in its identifier.
 */
package app;

import android.database.Cursor;
import android.net.Uri;

import com.torroto.animatedstickers.StickerContentProvider;

import java.util.ArrayList;
import java.util.Arrays;

import model.StickerPack;
import y8.StickerPackStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StickerContentProviderTest {

    /** WhatsApp's reads of a stored pack: all packs, one pack's columns, its stickers with emojis; an unknown id is empty. */
    @Test
    public void answersMetadataAndStickers() {
        StickerPack other = DetailsTest.pack("http://x/");
        other.identifier = "pack2";
        // Both packs go under the sticker_packs key. The metadata count of 2 shows the provider
        // answers from this stored list.
        StickerPackStore.store.put("sticker_packs", new ArrayList<>(Arrays.asList(DetailsTest.pack("http://x/"), other)));
        Robolectric.setupContentProvider(StickerContentProvider.class, StickerContentProvider.AUTHORITY);
        Uri base = Uri.parse("content://" + StickerContentProvider.AUTHORITY);

        Cursor all = RuntimeEnvironment.getApplication().getContentResolver().query(Uri.withAppendedPath(base, "metadata"), null, null, null, null);
        assertEquals(2, all.getCount());
        Cursor one = RuntimeEnvironment.getApplication().getContentResolver().query(Uri.withAppendedPath(base, "metadata/pack1"), null, null, null, null);
        assertTrue(one.moveToFirst());
        // Every column is read as a string, so the two flags come back as "0" for not caching and
        // "1" for animated. The icon is the tray path try/a_b.png.
        String[][] expected = {{"sticker_pack_identifier", "pack1"}, {"sticker_pack_name", "Love"}, {"sticker_pack_publisher", "Ann"},
                {"sticker_pack_icon", "try/a_b.png"}, {"sticker_pack_publisher_email", "a@b.c"},
                {"sticker_pack_publisher_website", "https://example.com"}, {"image_data_version", "1"},
                {"whatsapp_will_not_cache_stickers", "0"}, {"animated_sticker_pack", "1"}};
        for (String[] column : expected) {
            // The column name is the assertion message, so a failure names the column that
            // differs.
            assertEquals(column[0], column[1], one.getString(one.getColumnIndexOrThrow(column[0])));
        }

        Cursor stickers = RuntimeEnvironment.getApplication().getContentResolver().query(Uri.withAppendedPath(base, "stickers/pack1"), null, null, null, null);
        // pack1 has two stickers; the last row holds c.webp, with its emojis joined by commas as
        // "y,z".
        assertEquals(2, stickers.getCount());
        stickers.moveToLast();
        assertEquals("c.webp", stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));
        assertEquals("y,z", stickers.getString(stickers.getColumnIndexOrThrow("sticker_emoji")));
        // An unknown identifier gives a cursor with no rows rather than null, so moveToFirst is
        // false.
        assertFalse(RuntimeEnvironment.getApplication().getContentResolver().query(Uri.withAppendedPath(base, "metadata/nope"), null, null, null, null).moveToFirst());
    }
}
