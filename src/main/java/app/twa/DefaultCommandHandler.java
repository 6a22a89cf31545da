package app.twa;

import android.content.Context;
import android.os.Bundle;

import digitalgoods.CommandHandler;

import app.provider.MultiCallbackAdapter;

/**
 * Handles no command of its own: every reply says success false.
 */
public final class DefaultCommandHandler implements CommandHandler {
    @Override
    public Bundle handleCommand(Context context, String command, Bundle bundle, MultiCallbackAdapter callback) {
        Bundle reply = new Bundle();
        reply.putBoolean("success", false);
        return reply;
    }
}
