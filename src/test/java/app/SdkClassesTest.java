/*
 * Exercises helper classes under Robolectric: a parcel creator that rebuilds an overlay info
 * object from field-tagged data, a dp-sized close button, an auth client built from a
 * ClientConfig, a binder reader, navigation inset handling and font family XML parsing. For the
 * creator, begin, end and string write each field as a header, a size slot filled in afterwards
 * and the payload. The tests that read state through the main looper idle it before they check.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.core.provider.FontRequest;

import app.auth.AuthService;
import app.auth.AuthServiceClient;
import app.auth.AuthServiceProxy;
import app.navdrawer.NavigationInsetsListener;
import app.overlay.CloseButtonLayout;
import app.overlay.OverlayInfoCreator;
import app.parcel.BinderParcelReader;

import authapi.AuthApis;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.material.navigation.NavigationView;
import com.lovesticker.loveromanticanimated18plus.R;

import font.xml.FontXmlParser;
import font.xml.FontXmlParser.FontFileResourceEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import parcel.ParseException;
import remote.RemoteObject;
import settings.ClientConfig;

@RunWith(RobolectricTestRunner.class)
public class SdkClassesTest {

    // Safe-parcel writing: a long header (id, 0xFFFF, then the size as an int) patched once the payload is in.
    private static int begin(Parcel p, int id) {
        // The high 16 bits set to 0xFFFF mark a long header, and the low 16 bits hold the field
        // id; the 0 is a size placeholder.
        p.writeInt(0xFFFF0000 | id);
        p.writeInt(0);
        // Returns the position just after the size slot, where the payload starts; end relies on
        // the slot being the 4 bytes before it.
        return p.dataPosition();
    }

    private static void end(Parcel p, int start) {
        int pos = p.dataPosition();
        // For example, with start 8 and the payload ending at 24, this writes 16 at position 4 and
        // then moves back to 24.
        p.setDataPosition(start - 4);
        p.writeInt(pos - start);
        p.setDataPosition(pos);
    }

    private static void string(Parcel p, int id, String value) {
        int start = begin(p, id);
        p.writeString(value);
        end(p, start);
    }

    @Test
    public void overlayInfoIsRebuiltFromFieldsInAnyOrder() {
        Binder binder = new Binder();
        Parcel p = Parcel.obtain();
        // The object header uses id 20293; the fields inside come in mixed order, with one unknown
        // id and one repeated id.
        int object = begin(p, 20293);
        string(p, 24, "last");
        // Here the high bits hold the size, 4, and the low bits the id, 11, so the int 7 follows
        // with no size slot.
        p.writeInt(4 << 16 | 11); // short header: size in the high 16 bits
        p.writeInt(7);
        // Field 15 is expected to be skipped; none of the asserted values comes from it.
        string(p, 15, "no such field");
        int start = begin(p, 14);
        p.writeLong(99); // the creator reads none of it; the reader steps over it by size
        end(p, start);
        p.writeInt(4 << 16 | 8);
        // Field 8 holds 1, which info.flag8 must read as true.
        p.writeInt(1);
        string(p, 7, "first");
        start = begin(p, 3);
        p.writeStrongBinder(binder);
        end(p, start);
        // Field 7 appears twice, and the later value, second, is expected to win.
        string(p, 7, "second");
        end(p, object);
        // A value written after the object checks that reading stops exactly at the object's end.
        p.writeInt(12345);
        p.setDataPosition(0);

        AdOverlayInfoParcel info = (AdOverlayInfoParcel) new OverlayInfoCreator().createFromParcel(p);
        assertEquals("last", info.string24);
        assertEquals(7, info.value11);
        assertNotNull(info.adInfo);
        assertTrue(info.flag8);
        assertEquals("second", info.string7);
        assertSame(binder, info.binder3);
        // launchInfo and string9 were never written, so they keep their null defaults.
        assertNull(info.launchInfo);
        assertNull(info.string9);
        assertEquals(12345, p.readInt()); // left right after the object

        Parcel shortParcel = Parcel.obtain();
        shortParcel.writeInt(4 << 16 | 20293); // says 4 bytes, holds a longer field
        string(shortParcel, 7, "longer than four bytes");
        shortParcel.setDataPosition(0);
        // The 4-byte object size is smaller than the field inside it, so parsing is expected to
        // throw ParseException.
        assertThrows(ParseException.class, () -> new OverlayInfoCreator().createFromParcel(shortParcel));
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void closeButtonIsSizedInDpAndClicksReachTheListener() {
        android.support.v4.media.session.b_2 sizes = new android.support.v4.media.session.b_2();
        sizes.a = 4;
        sizes.b = 6;
        sizes.c = 8;
        sizes.d = 32;
        int[] closes = {0};
        Context context = RuntimeEnvironment.getApplication();
        CloseButtonLayout layout = new CloseButtonLayout(context, sizes, () -> closes[0]++);
        ImageButton button = layout.closeButton;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) button.getLayoutParams();
        assertEquals(63, params.width); // (4 + 6 + 32) dp at density 1.5
        assertEquals(60, params.height); // (8 + 32) dp
        assertEquals(Gravity.CENTER, params.gravity);
        // The padding values are 4, 0, 6 and 8 dp times 1.5.
        assertArrayEquals(new int[] {6, 0, 9, 12}, new int[] {button.getPaddingLeft(), button.getPaddingTop(),
                button.getPaddingRight(), button.getPaddingBottom()});
        // Clicks on the layout and on the button both reach the listener, hence the count of 2.
        layout.performClick();
        button.performClick();
        assertEquals(2, closes[0]);
        new CloseButtonLayout(context, sizes, null).closeButton.performClick(); // no listener: nothing happens
    }

    private static AuthServiceClient authClient(Account account, Map<Object, Object> apiSettings, Set<String> scopes) {
        // Only the account, the settings map and the scopes vary between calls; the three trailing
        // arguments are null.
        return new AuthServiceClient(RuntimeEnvironment.getApplication(), Looper.getMainLooper(),
                new ClientConfig(account, apiSettings, scopes), null, null, null);
    }

    static class LocalAuthService extends Binder implements AuthService {
        LocalAuthService() {
            // attachInterface makes queryLocalInterface on this binder return this object for that
            // descriptor, unlike the plain Binder used below.
            attachInterface(this, "com.google.android.gms.auth.api.internal.IAuthService");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    @Test
    public void authClientNeedsSignInForAnAccountWithScopesAndWrapsForeignBinders() {
        Account account = new Account("user@example.com", "com.google");
        assertFalse(authClient(null, new HashMap<>(), Set.of("email")).n());
        assertFalse(authClient(account, new HashMap<>(), Set.of()).n());
        assertTrue(authClient(account, new HashMap<>(), Set.of("email")).n());
        Map<Object, Object> authSettings = new HashMap<>();
        authSettings.put(AuthApis.api, "settings");
        assertThrows(NullPointerException.class, () -> authClient(account, authSettings, Set.of("email")).n());

        AuthServiceClient client = authClient(null, new HashMap<>(), Set.of());
        assertNull(client.p(null));
        LocalAuthService local = new LocalAuthService();
        assertSame(local, client.p(local));
        Binder remote = new Binder();
        IInterface wrapped = client.p(remote);
        // A binder with no interface attached is expected back wrapped in AuthServiceProxy around
        // that same binder.
        assertTrue(wrapped instanceof AuthServiceProxy);
        assertSame(remote, wrapped.asBinder());
    }

    private static Parcel parcelWith(IBinder binder) {
        // Rewinds after writing, so the reader starts at the binder.
        Parcel p = Parcel.obtain();
        p.writeStrongBinder(binder);
        p.setDataPosition(0);
        return p;
    }

    @Test
    public void binderParcelReaderGivesTheRemoteObjectBack() {
        RemoteObject.Stub stub = new RemoteObject.Stub() {};
        assertSame(stub, BinderParcelReader.fromParcel(parcelWith(stub)));
        assertNull(BinderParcelReader.fromParcel(parcelWith(null)));
    }

    static class RecordingNavigationView extends NavigationView {
        /**
         * Boxed so that null can mean the setter was not called during the current check.
         */
        Boolean top;
        Boolean bottom;

        RecordingNavigationView(Context context) {
            super(context);
        }

        @Override
        public void setDrawTopInsetForeground(boolean draw) {
            top = draw;
            super.setDrawTopInsetForeground(draw);
        }

        @Override
        public void setDrawBottomInsetForeground(boolean draw) {
            bottom = draw;
            super.setDrawBottomInsetForeground(draw);
        }
    }

    private static void check(NavigationInsetsListener listener, boolean top, boolean bottom) {
        RecordingNavigationView view = (RecordingNavigationView) listener.navigationView;
        // Cleared before each layout pass, so the asserts see only what this call set.
        view.top = view.bottom = null;
        listener.onGlobalLayout();
        assertEquals(top, view.top);
        assertEquals(bottom, view.bottom);
    }

    @Test
    public void navigationInsetsFollowPositionHeightAndBarColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordingNavigationView view = new RecordingNavigationView(new ContextThemeWrapper(activity, R.style.AppTheme_NoActionBar));
        activity.setContentView(view);
        // Idled so the view is attached and laid out before the listener reads its position.
        shadowOf(Looper.getMainLooper()).idle();
        NavigationInsetsListener listener = new NavigationInsetsListener(view);
        activity.getWindow().setNavigationBarColor(Color.BLACK);
        // An opaque bar colour with the view at the top of the window keeps both inset
        // foregrounds.
        check(listener, true, true);
        activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
        // A transparent navigation bar is expected to drop the bottom foreground only.
        check(listener, true, false);
        FrameLayout.LayoutParams lower = new FrameLayout.LayoutParams(-1, -1);
        lower.topMargin = 20;
        // A 20 px top margin moves the view off the top edge, so the top foreground goes too.
        view.setLayoutParams(lower);
        activity.getWindow().setNavigationBarColor(Color.BLACK);
        shadowOf(Looper.getMainLooper()).idle();
        check(listener, false, false);
    }

    @Test
    public void fontProviderFamilyGivesARequestWithItsCertificates() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        FontXmlParser.FontProviderResult result = (FontXmlParser.FontProviderResult)
                FontXmlParser.parseFontFamily(res.getXml(R.xml.sdk_font_provider), res);
        FontRequest request = result.mRequest;
        assertEquals("com.example.fonts", request.getProviderAuthority());
        assertEquals("com.example.fontprovider", request.getProviderPackage());
        assertEquals("Lato", request.getQuery());
        // Without a strategy attribute the parsed value is 1; the timeout of 800 comes from the
        // XML.
        assertEquals(1, result.mStrategy); // unset
        assertEquals(800, result.mTimeoutMs);
        List<List<byte[]>> certs = request.getCertificates();
        // The certificates attribute gives one set with two byte arrays.
        assertEquals(1, certs.size());
        assertArrayEquals(new byte[] {1, 2, 3}, certs.get(0).get(0));
        assertArrayEquals(new byte[] {4, 5}, certs.get(0).get(1));
        // A plain string array is itself one set; no certificates attribute gives none.
        assertArrayEquals(new byte[] {4, 5}, FontXmlParser.readCerts(res, R.array.sdk_font_cert_set).get(0).get(1));
        // A resource id of 0 means no certificates attribute and gives an empty list.
        assertTrue(FontXmlParser.readCerts(res, 0).isEmpty());
    }

    @Test
    public void fontFileFamilyListsItsFontsPreferringAppAttributes() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        FontFileResourceEntry[] fonts = ((FontXmlParser.FontFamilyFilesResourceEntry)
                FontXmlParser.parseFontFamily(res.getXml(R.xml.sdk_font_files), res)).mEntries;
        assertEquals(2, fonts.length);
        // The first entry carries weight 700, italic and TTC index 2 from the XML.
        assertEquals(R.drawable.loading, fonts[0].mResourceId);
        assertEquals(700, fonts[0].mWeight);
        assertTrue(fonts[0].mItalic);
        assertEquals(2, fonts[0].mTtcIndex);
        assertEquals(R.drawable.sticker_error, fonts[1].mResourceId);
        // The file name is expected to be the resource's own file path, ending in
        // sticker_error.png.
        assertTrue(fonts[1].mFileName.endsWith("sticker_error.png"));
        assertEquals(300, fonts[1].mWeight);
        assertFalse(fonts[1].mItalic);
        // The second entry is expected to fall back to italic false and TTC index 0.
        assertEquals(0, fonts[1].mTtcIndex);
    }
}
