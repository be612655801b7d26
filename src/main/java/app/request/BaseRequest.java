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

    public abstract BaseRequestModel createModel();

    public BaseRequestModel buildRequest() {
        BaseRequestModel model = createModel();
        model.token = d_2.t(context);
        return model;
    }
}
