/*
 * Turns calls from a screen into requests on UserModel and sends each reply back to the IBaseView
 * given at construction. Each method either builds an anonymous RequestCallBack<UserResult> or
 * delegates to a method that does. That callback passes the UserResult to view.requestSuccess and
 * the code and message to view.requestFail, so the screen gets every outcome through those two
 * methods, whichever request produced it. Some requests go through the shared userModel instance
 * and others through static UserModel methods. The presenter returns nothing and keeps no
 * per-request state, so a view can tell replies apart only by their contents. Several entry points
 * reach the same model call, and the short methods near the end delegate to earlier ones.
 */
package com.jalrerio.yuanho.request.presenter;

import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.UploadProgressListener;
import com.jalrerio.yuanho.request.model.UserModel;
import com.jalrerio.yuanho.ui.bean.UserResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class UserPresenter {

    /**
     * Receives every success and failure from the callbacks built below. It is final and set only
     * in the constructor, so all requests from one presenter report to the same screen. The
     * anonymous callbacks reach it through their hidden reference to this presenter, which stays
     * alive as long as something holds a callback.
     */
    public final IBaseView view;
    /**
     * Created once per presenter and used only by the calls made through the instance; calls
     * written against the class name are static and do not use it.
     */
    public final UserModel userModel = new UserModel();

    /**
     * view is stored without a null check; a null view fails only later, with a
     * NullPointerException inside a callback, not at construction.
     */
    public UserPresenter(IBaseView view) {
        this.view = view;
    }

    /**
     * Sends jsonObject to userModel.addAnonymousFeedback; this method neither reads nor checks the
     * JSON, so its fields are whatever the caller put in.
     */
    public final void register(JSONObject jsonObject) {
        userModel.addAnonymousFeedback(jsonObject, new RequestCallBack<UserResult>() {
            // Every callback in this class has this shape: the UserResult goes to the view
            // untouched, with no caching, filtering or mapping here.
            @Override
            public void onSuccess(UserResult result) {
                // Runs on whatever thread the model invokes onSuccess on; there is no handler or
                // thread switch in this class, so any thread hop has to happen in the model or in
                // the view.
                view.requestSuccess(result);
            }

            // Failure reaches the view only as a code and message pair; nothing here retries or
            // logs, so the view decides how to react.
            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Passes jsonObject unchanged to the instance method of the same name; resetPasswordByEmail
     * further down has the same shape against the email variant.
     */
    public final void resetPasswordByMobile(JSONObject jsonObject) {
        userModel.resetPasswordByMobile(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Goes to the static UserModel.fetchLevelConfig rather than through userModel, so the instance
     * field plays no part in this request.
     */
    public final void cancelOrder(JSONObject jsonObject) {
        UserModel.fetchLevelConfig(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Calls the static UserModel.initRealName with the caller's JSON; the outcome reaches the view
     * only through the callback.
     */
    public final void payOrder(JSONObject jsonObject) {
        UserModel.initRealName(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Routed to the static UserModel.fetchLevelScoreLogs. The presenter method updatePassword is
     * the one that reaches userModel.changePassword.
     */
    public final void changePassword(JSONObject jsonObject) {
        UserModel.fetchLevelScoreLogs(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Passes file, type, key and token in that order, then the callback, then listener last.
     * listener is handed to uploadQiniuFile untouched; the presenter itself reports no progress,
     * only the final result or error.
     */
    public final void uploadImage(File file, String type, String key, String token, UploadProgressListener listener) {
        userModel.uploadQiniuFile(file, type, key, token, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        }, listener);
    }

    /**
     * Backed by the static UserModel.registerPhone; the JSON body is not inspected here.
     */
    public final void queryBalance(JSONObject jsonObject) {
        UserModel.registerPhone(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * The updateUserInfo and updateUser aliases below delegate here, and updateAvatar calls
     * userModel.updateUser directly. A change to that model method's contract therefore affects
     * four presenter entry points.
     */
    public final void markRead(JSONObject jsonObject) {
        userModel.updateUser(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Also reached through the sendGifts alias; both end in userModel.sendGifts.
     */
    public final void rateOrder(JSONObject jsonObject) {
        userModel.sendGifts(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Takes no arguments and sends no body; userModel.deleteAccount receives only the callback.
     * The presenter method named deleteAccount further down calls UserModel.checkRealName, so this
     * is the only path to userModel.deleteAccount.
     */
    public final void syncData() {
        userModel.deleteAccount(new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * One of two paths to userModel.sendEmailCode; collectFavorite sends its JSON to the same
     * instance method.
     */
    public final void sendEmailCode(JSONObject jsonObject) {
        userModel.sendEmailCode(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Passes location, length and a fixed 20 as the first three arguments to fetchFollowers. These
     * are the slots where getFollowList passes userId, page and pageSize. For example,
     * loadRange(7, 2) sends fetchFollowers(7, 2, 20, callback).
     */
    public final void loadRange(int location, int length) {
        userModel.fetchFollowers(location, length, 20, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Forwards to userModel.applyWithdrawal; no amount or range check happens in this method.
     */
    public final void withdrawPearl(JSONObject jsonObject) {
        userModel.applyWithdrawal(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Sends the JSON to userModel.searchUser; the search reply reaches the view through
     * requestSuccess like any other result.
     */
    public final void unsubscribe(JSONObject jsonObject) {
        userModel.searchUser(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * One of two paths to userModel.changePassword. The other is updatePassword, which the
     * updatePwd alias also reaches.
     */
    public final void refreshToken(JSONObject jsonObject) {
        userModel.changePassword(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Forwards the JSON to userModel.uploadBehavior with the standard callback.
     */
    public final void saveDraft(JSONObject jsonObject) {
        userModel.uploadBehavior(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * type and id go to fetchGiftWall in the same order and unchecked; a zero or negative id is
     * sent as is.
     */
    public final void countItems(int type, int id) {
        userModel.fetchGiftWall(type, id, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Sends the JSON to userModel.controlChat.
     */
    public final void quitAccount(JSONObject jsonObject) {
        userModel.controlChat(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Sends the JSON to userModel.addFeedback; userModel.verifyCode is reached from fetchTrend
     * instead.
     */
    public final void verifyCode(JSONObject jsonObject) {
        userModel.addFeedback(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Single-file upload through the static UserModel.uploadImages with the caller's form fields;
     * unlike uploadFiles, it passes no progress listener.
     */
    public final void uploadFile(File file, HashMap<String, String> param) {
        UserModel.uploadImages(file, param, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * The static UserModel.uploadFiles receives listener after the callback. multiFileUploads
     * reaches here with an empty map and a null listener, so that model method is called with a
     * null listener on that path.
     */
    public final void uploadFiles(ArrayList<File> files, HashMap<String, String> param, UploadProgressListener listener) {
        UserModel.uploadFiles(files, param, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        }, listener);
    }

    /**
     * Multi-file variant through the static UserModel.uploadImagesV2, with no progress listener.
     */
    public final void uploadImagesV2(ArrayList<File> files, HashMap<String, String> param) {
        UserModel.uploadImagesV2(files, param, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Sends the file list and param map to the static UserModel.uploadQiniuImages; uploadImage
     * above is the single-file path, with key, token and a progress listener.
     */
    public final void fetchBatch(ArrayList<File> files, HashMap<String, String> param) {
        UserModel.uploadQiniuImages(files, param, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Sends the JSON unchanged to the static model method of the same name.
     */
    public final void bindAlipay(JSONObject jsonObject) {
        UserModel.bindAlipay(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Sends the JSON to the instance reportUser. fetchReportReasons and clearCache issue a
     * separate, argument-free request.
     */
    public final void reportUser(JSONObject jsonObject) {
        userModel.reportUser(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Goes to the static UserModel.checkUpdate, while the presenter method named checkUpdate goes
     * to calculateWithdrawal; keep the two apart when tracing callers.
     */
    public final void updateProfile(JSONObject jsonObject) {
        UserModel.checkUpdate(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * One of two paths to userModel.sendPhoneCode; verifyIdentity sends its JSON to the same
     * method.
     */
    public final void sendMobileCode(JSONObject jsonObject) {
        userModel.sendPhoneCode(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * type is passed ahead of the JSON to precheckRealName and not checked here, so a null type is
     * forwarded as null.
     */
    public final void startFaceVerify(String type, JSONObject jsonObject) {
        userModel.precheckRealName(type, jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Also reached through the sendGift alias; both end in userModel.sendPostGifts, whereas
     * sendGifts goes to userModel.sendGifts.
     */
    public final void applyRefund(JSONObject jsonObject) {
        userModel.sendPostGifts(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * page is passed to the instance deleteInteractHistory unchanged; loadHistory and fetchNotices
     * use the static fetchInteractHistory.
     */
    public final void deleteHistory(int page) {
        userModel.deleteInteractHistory(page, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Sends the JSON to userModel.updateSetting.
     */
    public final void submitAuth(JSONObject jsonObject) {
        userModel.updateSetting(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Sends the JSON to userModel.calculateWithdrawal, not to UserModel.checkUpdate.
     */
    public final void checkUpdate(JSONObject jsonObject) {
        userModel.calculateWithdrawal(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Sends no body; clearCache further down issues this same static request.
     */
    public final void fetchReportReasons() {
        UserModel.fetchReportReasons(new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Same model call and argument as sendMobileCode, so from the view's side the two cannot be
     * told apart.
     */
    public final void verifyIdentity(JSONObject jsonObject) {
        userModel.sendPhoneCode(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Mirrors loadRange for fetchFollowings: start and end fill the first two slots and 20 the
     * third, so loadCount(3, 1) sends fetchFollowings(3, 1, 20, callback).
     */
    public final void loadCount(int start, int end) {
        userModel.fetchFollowings(start, end, 20, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Sends the JSON to the static UserModel.checkRealName.
     */
    public final void deleteAccount(JSONObject jsonObject) {
        UserModel.checkRealName(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Same model call as markRead; see the note there on the shared paths to userModel.updateUser.
     */
    public final void updateAvatar(JSONObject jsonObject) {
        userModel.updateUser(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Same instance call and argument as sendEmailCode.
     */
    public final void collectFavorite(JSONObject jsonObject) {
        userModel.sendEmailCode(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Sends the JSON to the static UserModel.loginWithCode; login below uses loginWithPassword
     * instead.
     */
    public final void fetchStatus(JSONObject jsonObject) {
        UserModel.loginWithCode(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Instance counterpart of resetPasswordByMobile, with the same forwarding.
     */
    public final void resetPasswordByEmail(JSONObject jsonObject) {
        userModel.resetPasswordByEmail(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Same static call as getAffinity, so both entry points produce the same request.
     */
    public final void fetchWithdrawals(JSONObject jsonObject) {
        UserModel.fetchAffinity(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Sends the JSON to the static UserModel.fetchWithdrawalList.
     */
    public final void createOrder(JSONObject jsonObject) {
        UserModel.fetchWithdrawalList(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Static and argument-free; updateVerifyEnabled near the end sends to
     * UserModel.updateVerificationSetting.
     */
    public final void fetchVerificationSetting() {
        UserModel.fetchVerificationSetting(new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Same static call as fetchNotices.
     */
    public final void loadHistory() {
        UserModel.fetchInteractHistory(new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Duplicate path with fetchWithdrawals to UserModel.fetchAffinity.
     */
    public final void getAffinity(JSONObject jsonObject) {
        UserModel.fetchAffinity(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Sends the JSON to userModel.readInteractionMessages; submitFeedback reaches the static
     * fetchInteractionMessages.
     */
    public final void reportIssue(JSONObject jsonObject) {
        userModel.readInteractionMessages(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Sends the JSON to userModel.updateVerificationCard; fetchWallet calls the static
     * fetchVerificationCardList.
     */
    public final void queryOrderStatus(JSONObject jsonObject) {
        userModel.updateVerificationCard(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Same static call as getIpCountry.
     */
    public final void fetchBanners() {
        UserModel.fetchIpCountry(new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Calls the static UserModel.register. The presenter method named register at the top goes to
     * addAnonymousFeedback, so this is the only path to UserModel.register.
     */
    public final void fetchShareInfo(JSONObject jsonObject) {
        UserModel.register(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Argument-free; fetchBanners issues the identical request.
     */
    public final void getIpCountry() {
        UserModel.fetchIpCountry(new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Same static call as loadHistory.
     */
    public final void fetchNotices() {
        UserModel.fetchInteractHistory(new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Calls the static fetchLevelInfo. Nothing in this method clears local session state; the view
     * only gets the fetched result.
     */
    public final void logout() {
        UserModel.fetchLevelInfo(new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Instance fetchSignHome; fetchSplash goes to fetchUserSign instead.
     */
    public final void fetchCart() {
        userModel.fetchSignHome(new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * userId is forwarded as is; the presenter applies no range check.
     */
    public final void removeAddress(int userId) {
        // userId goes to the static UserModel.fetchVoiceCard; setNotification saves through
        // userModel.saveVoiceCard.
        UserModel.fetchVoiceCard(userId, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Same instance call as getUserInfo.
     */
    public final void fetchFavorites() {
        userModel.fetchUserInfo(new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Static fetchCommonConfig, with no arguments.
     */
    public final void fetchAgreement() {
        UserModel.fetchCommonConfig(new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Static updateBackground with the caller's JSON.
     */
    public final void exportData(JSONObject jsonObject) {
        UserModel.updateBackground(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Also reached through the getFriendUserInfo alias; both end in userModel.fetchFriendUserInfo.
     */
    public final void transferPoints(JSONObject jsonObject) {
        userModel.fetchFriendUserInfo(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Static fetchHomePopAds, with no arguments.
     */
    public final void fetchSettings() {
        UserModel.fetchHomePopAds(new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Sends the JSON to the static fetchInteractionMessages.
     */
    public final void submitFeedback(JSONObject jsonObject) {
        UserModel.fetchInteractionMessages(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Same instance call as fetchFavorites.
     */
    public final void getUserInfo() {
        userModel.fetchUserInfo(new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Instance fetchUserSign, with no arguments.
     */
    public final void fetchSplash() {
        userModel.fetchUserSign(new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * userId is passed unchanged to the static fetchMatchScore.
     */
    public final void getMatchScore(int userId) {
        UserModel.fetchMatchScore(userId, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Static startMatch with no arguments; fetchTags calls stopMatch.
     */
    public final void fetchPointRecords() {
        UserModel.startMatch(new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Static fetchVerificationCardList, with no arguments.
     */
    public final void fetchWallet() {
        UserModel.fetchVerificationCardList(new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Static fetchSysMsg; fetchCoupons calls markSysMsgRead on the instance.
     */
    public final void fetchOrders() {
        UserModel.fetchSysMsg(new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Instance markSysMsgRead, with no arguments.
     */
    public final void fetchCoupons() {
        userModel.markSysMsgRead(new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    public final void fetchCategories() {
        UserModel.fetchMerchants(new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    public final void fetchProvinces() {
        UserModel.fetchAvatars(new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * The updatePwd alias delegates here. Together with refreshToken, this is one of the two
     * direct paths to userModel.changePassword. The presenter method named changePassword near the
     * top goes to fetchLevelScoreLogs.
     */
    public final void updatePassword(JSONObject jsonObject) {
        userModel.changePassword(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    public final void fetchMessages() {
        UserModel.fetchUserTags(new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    public final void fetchVersion() {
        UserModel.fetchMatchConfig(new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Calls the static loginWithPassword. The view receives the login outcome like any other
     * result; the presenter stores no token or user from it.
     */
    public final void login(JSONObject jsonObject) {
        UserModel.loginWithPassword(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    public final void requestMbtiTypes() {
        UserModel.fetchMbtiTypes(new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * The only path to userModel.verifyCode.
     */
    public final void fetchTrend(JSONObject jsonObject) {
        userModel.verifyCode(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * The getGifts alias delegates here.
     */
    public final void fetchAccount() {
        UserModel.fetchGifts(new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Sends the same static fetchReportReasons request as the fetchReportReasons method above; no
     * local cache is touched here.
     */
    public final void clearCache() {
        UserModel.fetchReportReasons(new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Sends the JSON to userModel.saveVoiceCard.
     */
    public final void setNotification(JSONObject jsonObject) {
        userModel.saveVoiceCard(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /** The same request as markRead. */
    public final void updateUserInfo(JSONObject jsonObject) {
        // Builds the same kind of callback through markRead, so the view cannot tell which entry
        // point produced a result.
        markRead(jsonObject);
    }

    public final void fetchTags() {
        // Static stopMatch with no arguments; fetchPointRecords calls startMatch.
        UserModel.stopMatch(new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /** The same request as transferPoints. */
    public final void getFriendUserInfo(JSONObject jsonObject) {
        // Delegates to transferPoints, so the request ends in userModel.fetchFriendUserInfo.
        transferPoints(jsonObject);
    }

    /** The same request as fetchAccount. */
    public final void getGifts() {
        // Delegates to fetchAccount, so the request ends in the static UserModel.fetchGifts.
        fetchAccount();
    }

    /** The same request as rateOrder. */
    public final void sendGifts(JSONObject jsonObject) {
        // Delegates to rateOrder, so the request ends in userModel.sendGifts.
        rateOrder(jsonObject);
    }

    /** The same request as applyRefund. */
    public final void sendGift(JSONObject jsonObject) {
        // Delegates to applyRefund, so the request ends in userModel.sendPostGifts.
        applyRefund(jsonObject);
    }

    /** The same request as updatePassword. */
    public final void updatePwd(JSONObject jsonObject) {
        // Two hops: updatePassword, then userModel.changePassword.
        updatePassword(jsonObject);
    }

    /** The same request as markRead. */
    public final void updateUser(JSONObject jsonObject) {
        // A third path to userModel.updateUser besides markRead and updateUserInfo; updateAvatar
        // is a fourth.
        markRead(jsonObject);
    }

    /**
     * listType "followers" asks for the user's followers; any other value for the users they
     * follow.
     */
    public final void getFollowList(String listType, int userId, int page, int pageSize) {
        // Built once before the branch, so both paths report to the view the same way.
        RequestCallBack<UserResult> callBack = new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        };
        // Calling equals on the literal makes a null listType select followings instead of
        // throwing. The match is exact and case-sensitive, so "Followers" also selects followings.
        if ("followers".equals(listType)) {
            // userId, page and pageSize pass through in order with no defaults; loadRange and
            // loadCount call these same methods with a fixed 20 in the third slot.
            userModel.fetchFollowers(userId, page, pageSize, callBack);
        } else {
            userModel.fetchFollowings(userId, page, pageSize, callBack);
        }
    }

    /** Uploads the files without extra form fields; the reply is named "multiFileUploads". */
    public final void multiFileUploads(ArrayList<File> files) {
        // Passes a new empty HashMap and null as the listener, so the view only sees the final
        // result or error.
        uploadFiles(files, new HashMap<String, String>(), null);
    }

    /**
     * Wraps one path in a one-element list. new File does not check that the path exists, and a
     * null filePath throws NullPointerException from the File constructor before any request
     * starts.
     */
    public final void multiFileUploads(String filePath) {
        ArrayList<File> files = new ArrayList<>();
        files.add(new File(filePath));
        multiFileUploads(files);
    }

    /**
     * Static fetchFeedbacks, with no arguments.
     */
    public final void fetchTopics() {
        UserModel.fetchFeedbacks(new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Sends the JSON to the static updateVerificationSetting; fetchVerificationSetting is the
     * matching argument-free request.
     */
    public final void updateVerifyEnabled(JSONObject jsonObject) {
        UserModel.updateVerificationSetting(jsonObject, new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Static fetchMusicList, with no arguments.
     */
    public final void loadMusicList() {
        UserModel.fetchMusicList(new RequestCallBack<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }
}
