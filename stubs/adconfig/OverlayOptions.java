// Stand-in for the ad/sign-in SDK, which no registry serves.
package adconfig;

import android.os.Parcel;
import android.os.Parcelable;

// Carries nothing here: the creator reads no fields.
public class OverlayOptions {
    public static final Parcelable.Creator<OverlayOptions> CREATOR = new Parcelable.Creator<OverlayOptions>() {
        @Override
        public OverlayOptions createFromParcel(Parcel parcel) {
            return new OverlayOptions();
        }

        @Override
        public OverlayOptions[] newArray(int size) {
            return new OverlayOptions[size];
        }
    };
}
