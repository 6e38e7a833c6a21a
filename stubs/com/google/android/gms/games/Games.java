// Stand-in for Google Play Games' leaderboards (the service can't be had here): scores are kept by the client, and
// the leaderboards screen is a plain Intent.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
    public static final LeaderboardsClient Leaderboards = new LeaderboardsClient();

    public static final class LeaderboardsClient {
        public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

        /**
         * Kept even when unconnected; the real call needs a connected client.
         */
        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            client.addScore(leaderboardId, score);
        }

        public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent(ACTION_SHOW_LEADERBOARDS);
        }
    }
}
