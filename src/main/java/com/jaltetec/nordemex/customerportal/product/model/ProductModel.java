package com.jaltetec.nordemex.customerportal.product.model;

import app.common2.Exchanger;
import app.product.ProductCategory;
import app.product.ProductItem;

/**
 * A product of the customer, as the login and products answers list it.
 */
public class ProductModel implements Exchanger {
    public String ProductId;
    public String ProductName;
    public int Category;
    public boolean Visible;

    /**
     * The product as the app's screens use it.
     */
    @Override
    public Object exchange(Object... inputs) {
        // A new item is built on every call, so each entry of the answer gets its own ProductItem.
        // The inputs are never read.
        ProductItem item = new ProductItem();
        item.id = ProductId;
        item.name = ProductName;
        // The server sends the category as an int. ProductCategory.get maps it to the app's
        // category.
        item.category = ProductCategory.get(Category);
        item.visible = Visible;
        return item;
    }
}
