/*
 * A serializable product record with id, name, category and visibility, plus a loader that
 * rebuilds the visible products from JSON cached under key_products. Equality compares only ids,
 * and toString returns the name.
 */
package app.product;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.common2.AppUtils;
import com.google.gson.JsonParseException;
import json.JsonParser;

import com.jaltetec.nordemex.customerportal.product.model.ProductsResponseModel;

import java.io.Serializable;
import java.util.ArrayList;

public final class ProductItem implements Serializable {
    public String id;
    public String name;
    public ProductCategory category;
    public boolean visible;

    public static ArrayList<ProductItem> loadCachedProducts(FragmentActivity fragmentActivity) {
        // Stays null unless a cached response with a Products list is found.
        ArrayList<ProductItem> products = null;

        // Returns null for a null activity, when nothing is cached, when parsing throws
        // JsonParseException, or when the response has no Products list.
        if (fragmentActivity == null)
            return null;

        // The preferences name is always empty, so the default shared preferences are read.
        SharedPreferences sharedPreferences = TextUtils.isEmpty(null) ? PreferenceManager.getDefaultSharedPreferences(fragmentActivity)
                : fragmentActivity.getSharedPreferences((String) null, 0);
        // key_products is the key ProductsLoadTask passes along with the response it received.
        String json = sharedPreferences.getString("key_products", null);
        ProductsResponseModel productsResponseModel;
        if (json != null) {
            try {
                productsResponseModel = (ProductsResponseModel) new JsonParser().parse(ProductsResponseModel.class, json);
            } catch (JsonParseException e) {
                productsResponseModel = null;
            }
        } else {
            productsResponseModel = null;
        }
        if (productsResponseModel != null && productsResponseModel.Products != null) {
            // The cast assumes collectResults returns an ArrayList; element types are only checked
            // when the loop reads each item.
            ArrayList<ProductItem> allProducts = (ArrayList<ProductItem>) AppUtils.collectResults(productsResponseModel.Products);
            products = new ArrayList<>();
            // Hidden items are skipped, so the result may be an empty list, which differs from the
            // null returned when nothing is cached.
            for (ProductItem productItem : allProducts)
                if (productItem.visible)
                    products.add(productItem);
        }

        return products;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ProductItem)
            return TextUtils.equals(this.id, ((ProductItem) obj).id);

        return false;
    }

    @Override
    public final int hashCode() {
        // Returning 0 for every item keeps hashCode consistent with the id-based equals.
        return 0;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
