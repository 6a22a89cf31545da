package n;

import android.content.Intent;
import android.net.Uri;

/**
 * A launch of a URL in the browser: a the URL, b the builder of its VIEW intent.
 */
public final class BrowserLaunch {
    public final Uri a;
    public final Builder b;

    public BrowserLaunch(Uri url) {
        this.a = url;
        this.b = new Builder(new Intent(Intent.ACTION_VIEW, url));
    }

    /**
     * a() gives the launch, whose c is the VIEW intent; extras set on it stay for the launch.
     */
    public static final class Builder {
        public final Intent c;

        public Builder(Intent intent) {
            this.c = intent;
        }

        public Builder a() {
            return this;
        }
    }
}
