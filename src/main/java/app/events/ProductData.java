/*
 * Holds an optional product id as a value object; two instances are equal when both ids are null
 * or the ids are equal.
 */
package app.events;

public final class ProductData {

    public final Integer productId;

    public ProductData(Integer num) {
        this.productId = num;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ProductData) {
            ProductData productData = (ProductData) obj;
            Integer num = this.productId;
            // A null id matches only another null id.
            if (num == null) {
                if (productData.productId == null) {
                    return true;
                }
            } else if (num.equals(productData.productId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Integer num = this.productId;
        // A null id hashes to 0, so the result is 0 ^ 1000003 = 1000003.
        return (num == null ? 0 : num.hashCode()) ^ 1000003;
    }

    @Override
    public final String toString() {
        return "ProductData{productId=" + this.productId + "}";
    }
}
