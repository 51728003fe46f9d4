// Stand-in for the mediation core's rewarded video ad; only its reward item is used here.
package com.tornerel.ads.core.api.ad;

public class RewardedVideoAd {
    /** What the app grants for a watched video. */
    public static class RewardItem {
        private final String mName;
        private final int mAmount;

        public RewardItem(String name, int amount) {
            mName = name;
            mAmount = amount;
        }

        public String getName() {
            return mName;
        }

        public int getAmount() {
            return mAmount;
        }

        @Override
        public String toString() {
            return mAmount + " " + mName;
        }
    }
}
