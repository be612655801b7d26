package app.request;

import android.content.Context;

import com.bumptech.glide.d_2;

import request.BaseRequestModel;

/**
 * Builds a request body: the model that createModel makes, with the stored session token set.
 */
public abstract class BaseRequest {
    public final Context context;

    public BaseRequest(Context context) {
        this.context = context;
    }

    /**
     * Must return a new, non-null model; tokenModel sets the token on it.
     */
    public abstract BaseRequestModel createModel();

    public BaseRequestModel buildRequest() {
        return tokenModel();
    }

    /**
     * The same base model under the names that subclasses build on (each subclass overrides one
     * of these and is called under that name).
     */
    public BaseRequestModel buildModel() {
        return tokenModel();
    }

    public BaseRequestModel buildRequestModel() {
        return tokenModel();
    }

    public BaseRequestModel build() {
        return tokenModel();
    }

    private BaseRequestModel tokenModel() {
        BaseRequestModel model = createModel();
        // Set after createModel, so a token a subclass puts into the model is overwritten.
        model.token = d_2.t(context);
        return model;
    }
}
