// Stand-in for the face-verification SDK's ZIMFacadeBuilder (com.veldavan.face, not served).
package com.veldavan.face.api;

import android.content.Context;

public class ZIMFacadeBuilder {
    public static ZIMFacade create(Context context) {
        return new ZIMFacade(context);
    }
}
