/*
 * Rebuilds an AdOverlayInfoParcel from a Parcel written as tagged fields. It reads a header that
 * gives the end position, then reads one tagged field at a time until that position. Each field is
 * decoded by the ParcelReader call that matches its id, and unknown ids are skipped. The collected
 * values go into the AdOverlayInfoParcel constructor in a fixed order.
 */
package app.overlay;

import adconfig.OverlayOptions;

import ads.AdInfoParcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

import parcel.ParcelReader;

public final class OverlayInfoCreator implements Parcelable.Creator {
   @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is the data position where this object's fields end, and it bounds
        // the loop below.
        int end = ParcelReader.readHeader(parcel);

        // Each local is named after its field id, and any field missing from the parcel keeps its
        // default of null, false or 0.
        String string24 = null;
        String string7 = null;
        String string9 = null;
        IBinder binder3 = null;
        IBinder binder4 = null;
        IBinder binder5 = null;
        IBinder binder6 = null;

        String string13 = null;
        AdInfoParcel adInfo = null;
        OverlayOptions overlayOptions = null;
        IBinder binder10 = null;
        String string16 = null;
        IBinder binder18 = null;
        String string19 = null;
        IBinder binder20 = null;
        IBinder binder21 = null;
        IBinder binder22 = null;
        IBinder binder23 = null;
        OverlayLaunchInfo launchInfo = null;

        boolean flag8 = false;

        int value11 = 0;
        int value12 = 0;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only the low 16 bits of each header pick the field, e.g. a header whose low 16 bits
            // are 7 is read into string7; the full header still goes to the reader so it can size
            // the value.
            switch (65535 & header) {
                case 2: {
                    // Id 2 holds the launch info, which becomes the constructor's first argument
                    // even though it is read first only when written first.
                    launchInfo = ParcelReader.readParcelable(parcel, header, OverlayLaunchInfo.CREATOR);
                    break;
                }
                case 3: {
                    binder3 = ParcelReader.readBinder(parcel, header);
                    break;
                }
                case 4: {
                    binder4 = ParcelReader.readBinder(parcel, header);

                    break;
                }
                case 5: {
                    binder5 = ParcelReader.readBinder(parcel, header);
                    break;
                }
                case 6: {
                    binder6 = ParcelReader.readBinder(parcel, header);
                    break;
                }
                case 7: {
                    string7 = ParcelReader.readString(parcel, header);
                    break;
                }
                case 8: {
                    flag8 = ParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 9: {
                    string9 = ParcelReader.readString(parcel, header);
                    break;
                }
                case 10: {
                    binder10 = ParcelReader.readBinder(parcel, header);
                    break;
                }
                case 11: {
                    value11 = ParcelReader.readInt(parcel, header);
                    break;
                }
                case 12: {
                    value12 = ParcelReader.readInt(parcel, header);
                    break;
                }
                case 13: {
                    string13 = ParcelReader.readString(parcel, header);

                    break;
                }
                case 14: {
                    adInfo = ParcelReader.readParcelable(parcel, header, AdInfoParcel.CREATOR);
                    break;
                }
                case 16: {
                    string16 = ParcelReader.readString(parcel, header);
                    break;
                }
                case 17: {
                    overlayOptions = ParcelReader.readParcelable(parcel, header, OverlayOptions.CREATOR);
                    break;
                }
                case 18: {
                    binder18 = ParcelReader.readBinder(parcel, header);
                    break;
                }
                case 19: {
                    string19 = ParcelReader.readString(parcel, header);
                    break;
                }
                case 20: {
                    binder20 = ParcelReader.readBinder(parcel, header);
                    break;
                }
                case 21: {
                    binder21 = ParcelReader.readBinder(parcel, header);
                    break;
                }
                case 22: {
                    binder22 = ParcelReader.readBinder(parcel, header);
                    break;
                }
                case 23: {
                    binder23 = ParcelReader.readBinder(parcel, header);
                    break;
                }
                case 24: {
                    string24 = ParcelReader.readString(parcel, header);
                    break;
                }
                // Ids not listed, such as 1 and 15, are skipped by header so the position still
                // moves past them and later fields line up.
                default: {
                    ParcelReader.skip(parcel, header);
                }



                }
            }
        // Runs only after the loop has consumed every field up to end, so the reader's end check
        // sees the final position.
        ParcelReader.ensureAtEnd(parcel, end);
        // The argument order must match the constructor: launchInfo first, then the remaining
        // values in rising id order, from binder3 to string24.
        AdOverlayInfoParcel overlayInfo = new AdOverlayInfoParcel(launchInfo, binder3, binder4, binder5, binder6, string7, flag8, string9, binder10, value11, value12, string13, adInfo, string16, overlayOptions, binder18, string19, binder20, binder21, binder22, binder23, string24);
        return overlayInfo;
        }




    @Override
    public final Object[] newArray(int n) {
        // Returns an array of n null slots typed as AdOverlayInfoParcel, as Parcelable.Creator
        // requires for arrays.
        return new AdOverlayInfoParcel[n];
    }
}
