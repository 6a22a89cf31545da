package app.billing.override;

import java.util.List;

/**
 * The products of a details query. The no-arg form is the builder, the copy the built params.
 */
public final class o_2 {
    public List a;

    public o_2() {
    }

    public o_2(o_2 builder) {
        this.a = builder.a;
    }

    public void a(List products) {
        this.a = products;
    }
}
