package app.billing.override;

import java.util.List;

/**
 * The products of a details query. The no-arg form is the builder, the copy the built params.
 */
public final class QueryProductDetailsParams {
    public List productList;

    public QueryProductDetailsParams() {
    }

    public QueryProductDetailsParams(QueryProductDetailsParams builder) {
        this.productList = builder.productList;
    }

    public void setProductList(List products) {
        this.productList = products;
    }
}
