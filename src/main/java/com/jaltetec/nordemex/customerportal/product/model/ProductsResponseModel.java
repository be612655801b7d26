/*
 * Holds the customer's product list as the products answer sends it.
 */
package com.jaltetec.nordemex.customerportal.product.model;

import java.util.List;

/**
 * The customer's products.
 */
public class ProductsResponseModel {
    public List<ProductModel> Products;
}
