/*
 * Describes opening a URL: the constructor makes an ACTION_VIEW intent for it and wraps the intent
 * in a Builder. build returns that same Builder, so extras put on its intent before or after build
 * all end up on one intent.
 */
package n;

import android.content.Intent;
import android.net.Uri;

/**
 * A launch of a URL in the browser: the URL and the builder of its VIEW intent.
 */
public final class BrowserLaunch {
    public final Uri url;
    public final Builder intentBuilder;

    public BrowserLaunch(Uri url) {
        this.url = url;
        this.intentBuilder = new Builder(new Intent(Intent.ACTION_VIEW, url));
    }

    /**
     * build() gives the launch, whose intent is the VIEW intent; extras set on it stay for the
     * launch.
     */
    public static final class Builder {
        public final Intent intent;

        public Builder(Intent intent) {
            this.intent = intent;
        }

        public Builder build() {
            return this;
        }
    }
}
