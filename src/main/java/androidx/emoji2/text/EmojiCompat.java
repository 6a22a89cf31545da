package androidx.emoji2.text;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The app's emoji support: one instance, its lock (a) and the callbacks waiting for its data (b).
 * No emoji data ships, so the load state stays 3 (not loaded).
 */
public final class EmojiCompat {
    private static final EmojiCompat instance = new EmojiCompat();

    public final ReentrantReadWriteLock a = new ReentrantReadWriteLock();
    public final List<k0.InitCallback> b = new ArrayList<>();
    public int loadState = 3;

    public static EmojiCompat a() {
        return instance;
    }

    public int b() {
        a.readLock().lock();
        try {
            return loadState;
        } finally {
            a.readLock().unlock();
        }
    }
}
