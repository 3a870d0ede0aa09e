// Stand-in for the face-verification SDK's ZIMResponse (com.veldavan.face, not served).
package com.veldavan.face.api;

public class ZIMResponse {
    public int code;
    public String reason;

    public ZIMResponse(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }
}
