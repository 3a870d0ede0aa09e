// Stand-in for the face-verification SDK's ZIMCallback (com.veldavan.face, not served), found by
// util/AliyunFaceVerifyHelper through reflection.
package com.veldavan.face.api;

public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
