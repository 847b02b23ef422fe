// Stand-in for the ad/sign-in SDK, which no registry serves.
package app.overlay;

import android.os.Parcel;
import android.os.Parcelable;

// Carries nothing here: the creator reads no fields.
public class OverlayLaunchInfo {
    public static final Parcelable.Creator<OverlayLaunchInfo> CREATOR = new Parcelable.Creator<OverlayLaunchInfo>() {
        @Override
        public OverlayLaunchInfo createFromParcel(Parcel parcel) {
            return new OverlayLaunchInfo();
        }

        @Override
        public OverlayLaunchInfo[] newArray(int size) {
            return new OverlayLaunchInfo[size];
        }
    };
}
