// Stand-in for the face SDK's photo probe callback (com.veldavan.face, not served), kept under the
// name its caller PhotinusHelper uses: receives the probe's result JSON or an error.
package com.veldavan.face;

public interface ToygerPresenter$PhotinusProbe$ExifCallback {
    void onSuccess(String resultJson);

    void onError(String code, String message, String reason);
}
