/*
 * Extends ErrorCallback with a callback that receives the fetched signatures as strings.
 */
package app.signature;

import java.util.List;

import error.ErrorCallback;

public interface SignatureListener extends ErrorCallback {

    void onSignaturesResults(List<String> signatureList);

}
