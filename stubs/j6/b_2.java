// Stand-in for the ad/sign-in SDK, which no registry serves.
package j6;

import com.google.android.gms.internal.ads.e9_2;

// Rewarded video listener; Z(int) is the load failure.
public interface b_2 {
    void e(e9_2 rewardItem);

    void i0();

    void g0();

    void onRewardedVideoCompleted();

    void B();

    void o0();

    void Z(int errorCode);

    void e0();
}
