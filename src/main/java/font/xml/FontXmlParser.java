/*
 * Parses a font-family XML resource into one of two results. parseFontFamily moves to the first
 * start tag, requires it to be font-family and hands over to readFamilies. If the provider
 * authority, package and query are all set, readFamilies returns a FontProviderResult with
 * certificates from readCerts. Otherwise it builds FontFileResourceEntry objects from each font
 * child through readFont. skip consumes an element and its subtree so the parser always stops
 * after a complete element.
 */
package font.xml;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.Base64;
import android.util.TypedValue;
import android.util.Xml;

import androidx.core.provider.FontRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import androidx.core.R;

public class FontXmlParser {
    private static final String FONT_FAMILY = "font-family";
    private static final String FONT = "font";
    /**
     * Weight used when a font sets neither weight attribute.
     */
    private static final int NORMAL_WEIGHT = 400;

    /**
     * Parse the font family xml file. Note that this function will parse every single elements
     * inside this xml.
     *
     * @param parser    parser to be used.
     * @param resources the resource that holds this parser. Used for reading the resources inside the
     *                  parser.
     * @return the result of parsing. Null if something is wrong.
     */
    public static FontFamilyResult parseFontFamily(XmlPullParser parser,
                                                   Resources resources) throws XmlPullParserException, IOException {
        int type;
        // Skips past any events before the first start tag; if the document ends first, the check
        // below throws.
        while ((type = parser.next()) != XmlPullParser.START_TAG
                && type != XmlPullParser.END_DOCUMENT) {
            // Empty loop
        }
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        // Throws XmlPullParserException unless the root element is font-family.
        parser.require(XmlPullParser.START_TAG, null, FONT_FAMILY);

        final String tagName = parser.getName();

        if (tagName.equals(FONT_FAMILY)) {
            return readFamilies(parser, resources);
        } else {
            skip(parser);
        }

        return null;
    }

    private static FontFamilyResult readFamilies(
            XmlPullParser parser, Resources resources) throws XmlPullParserException, IOException {
        // The attribute array must be recycled, so every value is copied out before the recycle
        // call.
        TypedArray array = resources.obtainAttributes(Xml.asAttributeSet(parser),
                R.styleable.FontFamily);

        // The indices follow the order of R.styleable.FontFamily. When unset, the fetch strategy
        // defaults to 1, the timeout to 500 ms, and the certificate id to 0, which means none.
        String authority = array.getString(R.styleable.FontFamily_fontProviderAuthority);
        String providerPackage = array.getString(R.styleable.FontFamily_fontProviderPackage);
        String query = array.getString(R.styleable.FontFamily_fontProviderQuery);
        int certsId = array.getResourceId(R.styleable.FontFamily_fontProviderCerts, 0);
        int strategy = array.getInteger(R.styleable.FontFamily_fontProviderFetchStrategy, 1);
        int timeoutMs = array.getInteger(R.styleable.FontFamily_fontProviderFetchTimeout, 500);
        String systemFontFamilyName = array.getString(R.styleable.FontFamily_fontProviderSystemFontFamily);
        array.recycle();
        // All three strings are needed for a provider family; if one is missing, e.g. the query,
        // the children are read as local font entries instead.
        if (authority != null && providerPackage != null && query != null) {
            // A provider family's children are not read; events are consumed up to the family's
            // end tag.
            while (parser.next() != XmlPullParser.END_TAG) {
                skip(parser);
            }
            List<List<byte[]>> certs = readCerts(resources, certsId);
            return new FontProviderResult(
                    new FontRequest(authority, providerPackage, query, certs),
                    strategy, timeoutMs, systemFontFamilyName);
        }
        ArrayList<FontFileResourceEntry> families = new ArrayList<>();
        // Runs to the family's own end tag; readFont and skip each consume their element through
        // its end tag, and non-start events such as text are passed over.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) continue;
            String tagName = parser.getName();
            if (tagName.equals(FONT)) {
                families.add(readFont(parser, resources));
            } else {
                skip(parser);
            }
        }
        // A family with no font child gives null rather than an empty entry.
        if (families.isEmpty()) {
            return null;
        }
        FontFileResourceEntry[] result = new FontFileResourceEntry[families.size()];
        return new FontFamilyFilesResourceEntry(families.toArray(result));
    }

    /**
     * A class that represents each font entry in the font family xml element.
     */
    public static final class FontFileResourceEntry {
        /**
         * Holds the font attribute in string form; mResourceId is its resource id, or 0 when it is
         * not a resource reference.
         */
        public final String mFileName;
        public int mWeight;
        public boolean mItalic;
        public String mVariationSettings;
        public int mTtcIndex;
        public int mResourceId;

        public FontFileResourceEntry(String fileName, int weight, boolean italic,
                                     String variationSettings, int ttcIndex, int resourceId) {
            mFileName = fileName;
            mWeight = weight;
            mItalic = italic;
            mVariationSettings = variationSettings;
            mTtcIndex = ttcIndex;
            mResourceId = resourceId;
        }
    }

    /**
     * A class that represents a font family xml that contains multiple font files inside it.
     */
    public static final class FontFamilyFilesResourceEntry implements FontFamilyResult {
        /**
         * Entries appear in the order of the font elements in the XML.
         */
        public final FontFileResourceEntry[] mEntries;

        public FontFamilyFilesResourceEntry(FontFileResourceEntry[] entries) {
            mEntries = entries;
        }
    }

    /**
     * Skip the current tag and its children.
     */
    public static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Expects the parser to be on a start tag; nesting is counted so it stops on the matching
        // end tag, e.g. for <a><b/></a> depth goes 2, 1, 0.
        int depth = 1;
        while (depth > 0) {
            switch (parser.next()) {
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
            }
        }
    }

    private static FontFileResourceEntry readFont(
            XmlPullParser parser, Resources resources)
            throws XmlPullParserException, IOException {

        final TypedArray array = resources.obtainAttributes(Xml.asAttributeSet(parser),
                R.styleable.FontFamilyFont);

        // each value is read from its first index when set, otherwise from the fallback index
        final int weightIndex = array.hasValue(R.styleable.FontFamilyFont_fontWeight) ? R.styleable.FontFamilyFont_fontWeight : R.styleable.FontFamilyFont_android_fontWeight;
        // With only android:fontWeight="700" the weight is 700; with neither attribute it is 400.
        final int weight = array.getInt(weightIndex, NORMAL_WEIGHT);
        // Italic only when the style value is exactly 1; unset gives 0, so false.
        final boolean italic = 1 == array.getInt(array.hasValue(R.styleable.FontFamilyFont_fontStyle) ? R.styleable.FontFamilyFont_fontStyle : R.styleable.FontFamilyFont_android_fontStyle, 0);
        final int ttcIndexIndex = array.hasValue(R.styleable.FontFamilyFont_ttcIndex) ? R.styleable.FontFamilyFont_ttcIndex : R.styleable.FontFamilyFont_android_ttcIndex;
        final int variationSettingsIndex = array.hasValue(R.styleable.FontFamilyFont_fontVariationSettings) ? R.styleable.FontFamilyFont_fontVariationSettings : R.styleable.FontFamilyFont_android_fontVariationSettings;
        final String variationSettings = array.getString(variationSettingsIndex);
        final int ttcIndex = array.getInt(ttcIndexIndex, 0);
        final int fontIndex = array.hasValue(R.styleable.FontFamilyFont_font) ? R.styleable.FontFamilyFont_font : R.styleable.FontFamilyFont_android_font;
        // The same attribute supplies both the resource id and its string form.
        final int resourceId = array.getResourceId(fontIndex, 0);
        final String filename = array.getString(fontIndex);

        array.recycle();

        // Consumes anything inside the font element up to its end tag, leaving the caller's loop
        // after this font.
        while (parser.next() != XmlPullParser.END_TAG) {
            skip(parser);
        }

        return new FontFileResourceEntry(filename, weight,
                italic, variationSettings, ttcIndex, resourceId);
    }

    /**
     * Reads the certificate lists referenced by the given array resource.
     */
    public static List<List<byte[]>> readCerts(Resources resources, int certsId) {
        // Id 0 means no certificates, so resources are not touched.
        if (certsId == 0) {
            return Collections.emptyList();
        }
        TypedArray typedArray = resources.obtainTypedArray(certsId);
        try {
            if (typedArray.length() == 0) {
                return Collections.emptyList();
            }
            List<List<byte[]>> result = new ArrayList<>();
            // The first item's type picks the layout: if it is a reference, each item names a
            // string array that becomes one certificate list, and items with id 0 are skipped;
            // otherwise the whole array is one list, e.g. two references give two lists.
            if (typedArray.getType(0) == TypedValue.TYPE_REFERENCE) {
                for (int i = 0; i < typedArray.length(); i++) {
                    final int certID = typedArray.getResourceId(i, 0);
                    if (certID != 0) {
                        final String[] stringArray = resources.getStringArray(certID);
                        result.add(decodeCertificates(stringArray));
                    }
                }
            } else {
                final String[] stringArray = resources.getStringArray(certsId);
                result.add(decodeCertificates(stringArray));
            }
            return result;
        } finally {
            // Runs on every return, including the early empty one.
            typedArray.recycle();
        }
    }

    public static List<byte[]> decodeCertificates(String[] array) {
        List<byte[]> result = new ArrayList<>();
        for (int i = 0; i < array.length; ++i) {
            // Each string is Base64-decoded with default flags; a malformed string throws
            // IllegalArgumentException.
            result.add(Base64.decode(array[i], Base64.DEFAULT));
        }
        return result;
    }

    /**
     * A result of parsing the font family xml.
     */
    public interface FontFamilyResult {
    }

    /**
     * A font family entry that is served by a font provider.
     */
    public static final class FontProviderResult implements FontFamilyResult {
        /**
         * The strategy and timeout keep the raw attribute integers, 1 and 500 when unset.
         */
        public final FontRequest mRequest;
        public final int mStrategy;
        public final int mTimeoutMs;
        public final String mSystemFontFamilyName;

        public FontProviderResult(FontRequest request, int strategy, int timeoutMs,
                                  String systemFontFamilyName) {
            mRequest = request;
            mStrategy = strategy;
            mTimeoutMs = timeoutMs;
            mSystemFontFamilyName = systemFontFamilyName;
        }
    }
}
