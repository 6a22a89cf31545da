package app.billing.override;

import java.util.List;

/**
 * The products of a details query. The no-arg form is the builder, the copy the built params.
 */
public final class QueryProductDetailsParams {
    public List a;

    public QueryProductDetailsParams() {
    }

    public QueryProductDetailsParams(QueryProductDetailsParams builder) {
        this.a = builder.a;
    }

    public void a(List products) {
        this.a = products;
    }
}
