package com.mivovan.iplaypiano.listen;

final class ResultRunnable implements Runnable {

    final ListenActivity activity;

    ResultRunnable(ListenActivity listenactivity) {
        activity = listenactivity;
    }

    @Override
    public final void run() {
        // Restarts the current song with the same repeat, wait and music settings.
        activity.gameSurface.playSong(activity.songName, activity.repeatCount, activity.waitForInput, activity.playMusic);
    }
}
