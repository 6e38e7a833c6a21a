package com.mivovan.iplaypiano.listen;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {

    final NoteRenderer renderer;

    MessageHandler(NoteRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void handleMessage(Message message) {
        // Message 102 is the end-of-song signal posted by NoteRenderer.draw; it is ignored if
        // no callback is set.
        if (message.what == 102 && renderer.finishCallback != null)
            renderer.finishCallback.onSongEnd(0, 0, 0, 0);
    }
}
