// Stand-in for the ad/sign-in SDK, which no registry serves.
package ads;

import android.os.Parcel;
import android.os.Parcelable;

// Carries nothing here: the creator reads no fields.
public class AdInfoParcel {
    public static final Parcelable.Creator<AdInfoParcel> CREATOR = new Parcelable.Creator<AdInfoParcel>() {
        @Override
        public AdInfoParcel createFromParcel(Parcel parcel) {
            return new AdInfoParcel();
        }

        @Override
        public AdInfoParcel[] newArray(int size) {
            return new AdInfoParcel[size];
        }
    };
}
