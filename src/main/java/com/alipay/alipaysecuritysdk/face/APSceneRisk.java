/*
 * Builds a JSON string for a risk scene that pairs a device token with a risk code and a
 * signature, and starts or refreshes that token. getSceneRisk fetches the token from APDID, has
 * APSign sign the text formed by joining the token, the risk code and the dynamic key, and then
 * serializes the three values. initSceneRisk and updateSceneRisk pass the token key and extras to
 * APDID with a listener that discards the outcome.
 */
package com.alipay.alipaysecuritysdk.face;

import com.alipay.alipaysecuritysdk.common.exception.APSecException;
import com.alipay.alipaysecuritysdk.common.exception.APSecExceptionEnums;
import com.alipay.alipaysecuritysdk.common.model.InitResultListener;
import com.alipay.alipaysecuritysdk.common.model.TokenResult;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class APSceneRisk {
    public static final String KEY_TOKEN = "apdidToken";
    public static final String KEY_SCENE = "solutionRiskCode";
    public static final String KEY_SIGN = "signature";
    public static final String KEY_SIGN_FACTOR = "signFactor";

    /**
     * Same as the six-argument form with the sign factor fixed at 0.
     */
    public static String getSceneRisk(String apdidTokenKey, int solutionRiskCode, String signKey, String dynamicKey, Map<String, String> extra) throws APSecException {
        return getSceneRisk(0, apdidTokenKey, solutionRiskCode, signKey, dynamicKey, extra);
    }

    public static String getSceneRisk(int signFactor, String apdidTokenKey, int solutionRiskCode, String signKey, String dynamicKey, Map<String, String> extra) throws APSecException{
        JSONObject sceneData = new JSONObject();

        String apdidToken = APDID.getApdidToken(apdidTokenKey);
        // A missing token becomes an empty string, so the signed text starts directly with the
        // risk code and the JSON field still holds a string.
        if (apdidToken == null) apdidToken = "";
        String signVal = APSign.getColorInfo(signFactor, signKey, apdidToken + solutionRiskCode + dynamicKey, extra);
        if (signVal == null) signVal = "";

        try {
            sceneData.put(KEY_TOKEN, apdidToken);
            sceneData.put(KEY_SCENE, solutionRiskCode);
            sceneData.put(KEY_SIGN, signVal);
        } catch (JSONException e) {
            // JSON build failures surface as the SDK's own exception type.
            throw new APSecException(APSecExceptionEnums.SCENE_RISK_BUILD_RESULT_ERR);
        }

        return sceneData.toString();
    }

    public static void initSceneRisk(String apdidTokenKey, Map<String, String> extra) throws APSecException {
        // The listener body is empty, so success or failure of the token init is not reported to
        // the caller here.
        APDID.initToken(apdidTokenKey, extra, new InitResultListener() {
            @Override
            public void onResult(Boolean success, TokenResult tokenResult, String token) {

            }
        });
    }

    public static void updateSceneRisk(String apdidTokenKey, Map<String, String> extra) throws APSecException {
        // As with init, the update result is discarded by the empty listener.
        APDID.updateToken(apdidTokenKey, extra, new InitResultListener() {
            @Override
            public void onResult(Boolean success, TokenResult tokenResult, String token) {

            }
        });
    }

}
