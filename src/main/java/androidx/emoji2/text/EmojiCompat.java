package androidx.emoji2.text;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The app's emoji support: one instance, its lock and the callbacks waiting for its data.
 * No emoji data ships, so the load state stays 3 (not loaded).
 */
public final class EmojiCompat {
    private static final EmojiCompat instance = new EmojiCompat();

    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final List<k0.InitCallback> initCallbacks = new ArrayList<>();
    public int loadState = 3;

    public static EmojiCompat get() {
        return instance;
    }

    public int getLoadState() {
        lock.readLock().lock();
        try {
            return loadState;
        } finally {
            lock.readLock().unlock();
        }
    }
}
