package com.mivovan.iplaypiano.listen;

final class ResultRunnable implements Runnable {

    final ListenActivity activity;

    ResultRunnable(ListenActivity listenactivity) {
        activity = listenactivity;
    }

    @Override
    public final void run() {
        // Starts the song at songPath with the source type and hand flags from the extras.
        activity.gameScreen.playSong(activity.songPath, activity.songFlag, activity.diffHands, activity.diffHandsTwo);
    }
}
