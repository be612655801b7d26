/*
 * Requests the product list for a token and reports back through the callback with the given
 * request code. sendRequest posts a ProductsRequestModel to the products endpoint, passing this
 * task twice to the request manager. onResult treats a null response as a failure, and otherwise
 * passes the response along under key_products and calls onProductsLoaded. onRequestFailed wraps
 * any error in a ServiceException.
 */
package app.product;

import androidx.emoji2.text.s_2;
import androidx.fragment.app.FragmentActivity;

import api.ApiConstants;
import com.bumptech.glide.c_2;
import app.common2.AppUtils;
import app.dialog.NetworkHandler;
import com.jaltetec.nordemex.common.async.ServiceException;
import app.network.WebRequestManager;
import app.text.StringUtils;

import com.jaltetec.nordemex.customerportal.product.model.ProductsRequestModel;
import com.jaltetec.nordemex.customerportal.product.model.ProductsResponseModel;

public final class ProductsLoadTask extends NetworkHandler {
    public final FragmentActivity activity;
    public final c_2 callback;
    public final int requestCode;
    public final String token;

    public ProductsLoadTask(FragmentActivity context, FragmentActivity activity, c_2 callback, int requestCode, String token) {
        // The context goes to the superclass, while activity is used for the request manager and
        // for the key_products call.
        super(context);
        this.activity = activity;
        this.callback = callback;
        this.requestCode = requestCode;
        this.token = token;
    }

    @Override
    public final void sendRequest() {
        String url = StringUtils.concat(new StringBuilder(), ApiConstants.BASE_URL, "/products");

        ProductsRequestModel productsRequestModel = new ProductsRequestModel();
        // The token given at construction is sent in the request body.
        productsRequestModel.token = token;

        WebRequestManager.getInstanceForContext(activity).enqueuePostRequest(url, productsRequestModel, ProductsResponseModel.class, this, this, true);
    }

    @Override
    public final void onRequestFailed(Exception exception) {
        // Passes the request code given at construction along with the wrapped exception.
        callback.onExceptionOccurred(requestCode, new ServiceException(exception));
    }

    @Override
    public final void onResult(Object result) {
        ProductsResponseModel productsResponseModel = (ProductsResponseModel) result;
        if (productsResponseModel == null) {
            // A null response is turned into a failure, so the callback gets onExceptionOccurred
            // instead of onProductsLoaded.
            onRequestFailed(new Exception("Empty products response"));
            return;
        }

        // Passes the response with the key key_products, the key ProductItem.loadCachedProducts
        // reads from.
        new s_2(null, 3)
                .f(activity, "key_products", productsResponseModel);

        AppUtils.collectResults(productsResponseModel.Products);

        // Reports success without the data; callers receive only this signal.
        callback.onProductsLoaded();
    }
}
