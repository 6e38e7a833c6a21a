// Stand-in for Google Play services' GoogleApiClient (the service can't be had here): connects when asked and keeps
// the leaderboard scores submitted through it.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleApiClient {
    private final Map<String, List<Long>> scores = new HashMap<String, List<Long>>();
    private boolean connected;

    public GoogleApiClient(Context context) {
    }

    /**
     * Connected at once; the real client connects asynchronously through callbacks.
     */
    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public Map<String, List<Long>> getSubmittedScores() {
        return scores;
    }

    public void addScore(String leaderboardId, long score) {
        List<Long> list = scores.get(leaderboardId);
        if (list == null) {
            list = new ArrayList<Long>();
            scores.put(leaderboardId, list);
        }
        list.add(score);
    }
}
