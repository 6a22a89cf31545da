/*
 * Wraps the list that a product details query returned; the constructor stores the reference
 * without copying it.
 */
package n;

import java.util.List;

/**
 * The product details that a details query found.
 */
public final class ProductDetailsResult {
    public final List productDetailsList;

    public ProductDetailsResult(List details) {
        this.productDetailsList = details;
    }
}
