/*
 * Turns view actions into ShareModel requests and relays each outcome back to the same view. Each
 * public method hands its arguments unchanged to one ShareModel method together with an anonymous
 * RequestCallBack, whose onSuccess passes the ShareResult to view.requestSuccess and whose onError
 * passes the code and message to view.requestFail. getHotTopics differs: its failure is reported
 * through requestSuccess as a tagged ShareResult. The view and model are fixed at construction and
 * are the only state the presenter keeps, so calls need no particular order. Because every result
 * reaches the same two view methods, the view must tell requests apart from the ShareResult
 * itself.
 */
package com.jalrerio.yuanho.request.presenter;

import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.model.ShareModel;
import com.jalrerio.yuanho.ui.bean.ShareResult;

import org.json.JSONObject;

/**
 * Holds no per-request state, so one instance can issue any number of the requests below, one
 * after another or repeatedly.
 */
public class SharePresenter {

    /**
     * Receives every outcome from every request; it is not checked for null, so a null view would
     * fail only when a callback runs.
     */
    public final IBaseView view;
    /**
     * Created once per presenter and reused by every request method, so all requests share the
     * same model instance.
     */
    public final ShareModel shareModel = new ShareModel();

    /**
     * Only stores the view; the model is already built by its field initializer.
     */
    public SharePresenter(IBaseView view) {
        super();
        this.view = view;
    }

    /**
     * myFollow is declared final so the anonymous callback below can capture it and copy it into
     * the error result.
     */
    public final void getHotTopics(final int myFollow) {
        shareModel.getHotTopics(myFollow, new RequestCallBack<ShareResult>() {
            @Override
            public void onSuccess(ShareResult responseData) {
                // On success the model's result goes to the view untouched, exactly as in the
                // other methods.
                view.requestSuccess(responseData);
            }

            @Override
            public void onError(int resultCode, String message) {
                // 失败时仍走成功回调，用 functionName 标记为热门话题请求出错
                ShareResult shareResult = new ShareResult();
                // Only the topic type and a function name are set on the error result; resultCode
                // and message are dropped, so the view cannot see why the request failed.
                shareResult.setHotTopicType(myFollow);
                shareResult.setFunctionName("getHotTopicsError");
                // The view's requestFail is never called for this request, so a view that only
                // handles errors in requestFail will miss hot-topic failures.
                view.requestSuccess(shareResult);
            }
        });
    }

    /**
     * Sends param to ShareModel.createTopics; unlike getHotTopics, a failure reaches the view
     * through requestFail with the model's own code and message.
     */
    public final void createTopics(JSONObject param) {
        shareModel.createTopics(param, new RequestCallBack<ShareResult>() {

            @Override
            public void onSuccess(ShareResult responseData) {
                view.requestSuccess(responseData);
            }

            @Override
            public void onError(int resultCode, String message) {
                // Code and message are passed through unchanged.
                view.requestFail(resultCode, message);
            }
        });
    }

    /**
     * Passes topicId to ShareModel.getTopicDetail and relays either outcome unchanged.
     */
    public final void fetchShareRecommendations(int topicId) {
        shareModel.getTopicDetail(topicId, new RequestCallBack<ShareResult>() {
            @Override
            public void onSuccess(ShareResult responseData) {
                view.requestSuccess(responseData);

            }

            @Override
            public void onError(int resultCode, String message) {
                view.requestFail(resultCode, message);
            }
        });
    }

    /**
     * Hands param as given to ShareModel.getAiSuggestReplies; the presenter neither validates nor
     * inspects it.
     */
    public final void loadShareFeed(JSONObject param) {
        shareModel.getAiSuggestReplies(param, new RequestCallBack<ShareResult>() {
            @Override
            public void onSuccess(ShareResult responseData) {
                view.requestSuccess(responseData);

            }

            @Override
            public void onError(int resultCode, String message) {
                view.requestFail(resultCode, message);
            }
        });
    }

    /**
     * Passes topicId to ShareModel.getLikedFeedList.
     */
    public final void loadShareTopic(int topicId) {
        shareModel.getLikedFeedList(topicId, new RequestCallBack<ShareResult>() {
            @Override
            public void onSuccess(ShareResult responseData) {
                view.requestSuccess(responseData);
            }

            // This callback names its first parameter code rather than resultCode; it is still
            // forwarded unchanged to requestFail.
            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Hands param to ShareModel.getAiRoleList and relays the result.
     */
    public final void loadShareRewards(JSONObject param) {
        shareModel.getAiRoleList(param, new RequestCallBack<ShareResult>() {
            @Override
            public void onSuccess(ShareResult responseData) {
                view.requestSuccess(responseData);

            }

            @Override
            public void onError(int resultCode, String message) {
                view.requestFail(resultCode, message);
            }
        });
    }

    /**
     * Hands param to ShareModel.getAiRolesHw and relays the result.
     */
    public final void loadShareBanners(JSONObject param) {
        shareModel.getAiRolesHw(param, new RequestCallBack<ShareResult>() {
            @Override
            public void onSuccess(ShareResult responseData) {
                view.requestSuccess(responseData);

            }

            @Override
            public void onError(int resultCode, String message) {
                view.requestFail(resultCode, message);
            }
        });
    }

    /**
     * Hands param to ShareModel.getMyAiRoleList and relays the result.
     */
    public final void syncShares(JSONObject param) {
        shareModel.getMyAiRoleList(param, new RequestCallBack<ShareResult>() {
            @Override
            public void onSuccess(ShareResult responseData) {
                view.requestSuccess(responseData);

            }

            @Override
            public void onError(int resultCode, String message) {
                view.requestFail(resultCode, message);
            }
        });
    }

    /**
     * Passes bId to ShareModel.getPostDetail.
     */
    public final void fetchShareById(int bId) {
        shareModel.getPostDetail(bId, new RequestCallBack<ShareResult>() {
            @Override
            public void onSuccess(ShareResult responseData) {
                view.requestSuccess(responseData);
            }

            @Override
            public void onError(int resultCode, String message) {
                view.requestFail(resultCode, message);
            }
        });
    }

    /**
     * Hands param to ShareModel.sendAiChatHw and relays the result.
     */
    public final void loadShareComments(JSONObject param) {
        shareModel.sendAiChatHw(param, new RequestCallBack<ShareResult>() {
            @Override
            public void onSuccess(ShareResult responseData) {
                view.requestSuccess(responseData);

            }

            @Override
            public void onError(int resultCode, String message) {
                view.requestFail(resultCode, message);
            }
        });
    }

    /**
     * Hands param to ShareModel.exchangePoints and relays the result.
     */
    public final void postShare(JSONObject param) {
        shareModel.exchangePoints(param, new RequestCallBack<ShareResult>() {
            @Override
            public void onSuccess(ShareResult responseData) {
                view.requestSuccess(responseData);

            }

            @Override
            public void onError(int resultCode, String message) {
                view.requestFail(resultCode, message);
            }
        });
    }

    /**
     * Hands param to ShareModel.publishMoment and relays the result.
     */
    public final void loadShareList(JSONObject param) {
        shareModel.publishMoment(param, new RequestCallBack<ShareResult>() {
            @Override
            public void onSuccess(ShareResult responseData) {
                view.requestSuccess(responseData);

            }

            @Override
            public void onError(int resultCode, String message) {
                view.requestFail(resultCode, message);
            }
        });
    }

    /**
     * Passes commentId and isLike to ShareModel.commentLike; the flag is forwarded as is, so one
     * call serves both true and false.
     */
    public final void setShareVisibility(int commentId, boolean isLike) {
        shareModel.commentLike(commentId, isLike, new RequestCallBack<ShareResult>() {
            @Override
            public void onSuccess(ShareResult responseData) {
                view.requestSuccess(responseData);
            }

            @Override
            public void onError(int code, String message) {
                view.requestFail(code, message);
            }
        });
    }

    /**
     * Hands param to ShareModel.aiFollow; the success parameter is named result here but is
     * forwarded the same way.
     */
    public final void uploadShareImage(JSONObject param) {
        shareModel.aiFollow(param, new RequestCallBack<ShareResult>() {
            @Override
            public void onSuccess(ShareResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int resultCode, String message) {
                view.requestFail(resultCode, message);
            }
        });
    }

    /**
     * Takes no input; asks ShareModel.getFeedColumns and relays its outcome.
     */
    public final void loadShareConfig() {
        shareModel.getFeedColumns(new RequestCallBack<ShareResult>() {
            @Override
            public void onSuccess(ShareResult responseData) {
                view.requestSuccess(responseData);
            }

            @Override
            public void onError(int resultCode, String message) {
                view.requestFail(resultCode, message);
            }
        });
    }

    /**
     * Passes sId and pageSize to ShareModel.getCommentReplies in that order, with no range check
     * on pageSize.
     */
    public final void markShareRead(int sId, int pageSize) {
        shareModel.getCommentReplies(sId, pageSize, new RequestCallBack<ShareResult>() {
            @Override
            public void onSuccess(ShareResult responseData) {
                view.requestSuccess(responseData);
            }

            @Override
            public void onError(int resultCode, String message) {
                view.requestFail(resultCode, message);
            }
        });
    }

    /**
     * Takes no input; asks ShareModel.getReceivePoints and relays its outcome.
     */
    public final void receivePoints() {
        shareModel.getReceivePoints(new RequestCallBack<ShareResult>() {
            @Override
            public void onSuccess(ShareResult responseData) {
                view.requestSuccess(responseData);
            }

            @Override
            public void onError(int resultCode, String message) {
                view.requestFail(resultCode, message);
            }
        });
    }

    /**
     * Passes type and userId to ShareModel.getGifts in that order.
     */
    public final void rateShare(int type, int userId) {

        shareModel.getGifts(type, userId, new RequestCallBack<ShareResult>() {
            @Override
            public void onSuccess(ShareResult responseData) {
                view.requestSuccess(responseData);
            }

            @Override
            public void onError(int resultCode, String message) {
                view.requestFail(resultCode, message);
            }
        });

    }

    /**
     * Passes commentId and param to ShareModel.postComment in that order.
     */
    public final void updateShareStatus(int commentId, JSONObject param) {
        shareModel.postComment(commentId, param, new RequestCallBack<ShareResult>() {
            @Override
            public void onSuccess(ShareResult responseData) {
                view.requestSuccess(responseData);
            }

            @Override
            public void onError(int resultCode, String message) {
                view.requestFail(resultCode, message);
            }
        });

    }

    /**
     * Hands param to ShareModel.momentLike and relays the result.
     */
    public final void updateShareRecord(JSONObject param) {
        shareModel.momentLike(param, new RequestCallBack<ShareResult>() {
            @Override
            public void onSuccess(ShareResult responseData) {
                view.requestSuccess(responseData);
            }

            @Override
            public void onError(int resultCode, String message) {
                view.requestFail(resultCode, message);
            }
        });

    }

    /**
     * Hands param to ShareModel.momentFollow and relays the result.
     */
    public final void submitShareRecord(JSONObject param) {
        shareModel.momentFollow(param, new RequestCallBack<ShareResult>() {
            @Override
            public void onSuccess(ShareResult responseData) {
                view.requestSuccess(responseData);
            }

            @Override
            public void onError(int resultCode, String message) {
                view.requestFail(resultCode, message);
            }
        });

    }

    /**
     * Passes tId, type and isAll to ShareModel.getUserFeedList in that order; isAll is an int, not
     * a boolean, and is sent without checking its value.
     */
    public final void queryShareCount(int tId, int type, int isAll) {

        shareModel.getUserFeedList(tId, type, isAll, new RequestCallBack<ShareResult>() {
            @Override
            public void onSuccess(ShareResult responseData) {
                view.requestSuccess(responseData);
            }

            @Override
            public void onError(int resultCode, String message) {
                view.requestFail(resultCode, message);
            }
        });
    }

    /**
     * Passes postId, linkId and comment to ShareModel.getTopicFeed; comment is not checked here
     * for null or empty text.
     */
    public final void sendShareComment(int postId, int linkId, String comment) {
        shareModel.getTopicFeed(postId, linkId, comment, new RequestCallBack<ShareResult>() {
            @Override
            public void onSuccess(ShareResult responseData) {
                view.requestSuccess(responseData);
            }

            @Override
            public void onError(int resultCode, String message) {
                view.requestFail(resultCode, message);
            }
        });
    }

    /**
     * Takes no input; asks ShareModel.getAiPackages and relays its outcome.
     */
    public final void loadShareOptions() {
        shareModel.getAiPackages(new RequestCallBack<ShareResult>() {
            @Override
            public void onSuccess(ShareResult responseData) {
                view.requestSuccess(responseData);
            }

            @Override
            public void onError(int resultCode, String message) {
                view.requestFail(resultCode, message);
            }
        });
    }

    /**
     * Passes commentId to ShareModel.pinPost.
     */
    public final void removeShare(int commentId) {
        shareModel.pinPost(commentId, new RequestCallBack<ShareResult>() {
            @Override
            public void onSuccess(ShareResult responseData) {
                view.requestSuccess(responseData);
            }

            @Override
            public void onError(int resultCode, String message) {
                view.requestFail(resultCode, message);
            }
        });
    }

    /**
     * Takes no input; asks ShareModel.getAiConfig and relays its outcome.
     */
    public final void loadShareTags() {
        shareModel.getAiConfig(new RequestCallBack<ShareResult>() {
            @Override
            public void onSuccess(ShareResult responseData) {
                view.requestSuccess(responseData);
            }

            @Override
            public void onError(int resultCode, String message) {
                view.requestFail(resultCode, message);
            }
        });
    }

    /**
     * Hands param to ShareModel.getFollowMomentList and relays the result.
     */
    public final void saveShareDraft(JSONObject param) {
        shareModel.getFollowMomentList(param, new RequestCallBack<ShareResult>() {
            @Override
            public void onSuccess(ShareResult responseData) {
                view.requestSuccess(responseData);
            }

            @Override
            public void onError(int resultCode, String message) {
                view.requestFail(resultCode, message);
            }
        });
    }

    /**
     * Hands param to ShareModel.getMerchantMomentList and relays the result.
     */
    public final void loadShareTemplates(JSONObject param) {
        shareModel.getMerchantMomentList(param, new RequestCallBack<ShareResult>() {
            @Override
            public void onSuccess(ShareResult responseData) {
                view.requestSuccess(responseData);
            }

            @Override
            public void onError(int resultCode, String message) {
                view.requestFail(resultCode, message);
            }
        });
    }

    /**
     * Hands param to ShareModel.getMomentList and relays the result.
     */
    public final void uploadShareData(JSONObject param) {
        shareModel.getMomentList(param, new RequestCallBack<ShareResult>() {
            @Override
            public void onSuccess(ShareResult responseData) {
                view.requestSuccess(responseData);
            }

            @Override
            public void onError(int resultCode, String message) {
                view.requestFail(resultCode, message);
            }
        });
    }

    /**
     * Hands param to ShareModel.msgToAudio and relays the result.
     */
    public final void fetchShareDetail(JSONObject param) {
        shareModel.msgToAudio(param, new RequestCallBack<ShareResult>() {
            @Override
            public void onSuccess(ShareResult responseData) {
                view.requestSuccess(responseData);
            }

            @Override
            public void onError(int resultCode, String message) {
                view.requestFail(resultCode, message);
            }
        });
    }

    /**
     * Passes postId to ShareModel.deletePost.
     */
    public final void loadShareDetail(int postId) {
        shareModel.deletePost(postId, new RequestCallBack<ShareResult>() {
            @Override
            public void onSuccess(ShareResult responseData) {
                view.requestSuccess(responseData);
            }

            @Override
            public void onError(int resultCode, String message) {
                view.requestFail(resultCode, message);
            }
        });
    }

    /**
     * Passes pid and status to ShareModel.getPostComments in that order.
     */
    public final void countShares(int pid, int status) {
        shareModel.getPostComments(pid, status, new RequestCallBack<ShareResult>() {
            @Override
            public void onSuccess(ShareResult responseData) {
                view.requestSuccess(responseData);
            }

            @Override
            public void onError(int resultCode, String message) {
                view.requestFail(resultCode, message);
            }
        });
    }

    /**
     * Passes pageSize and pageNumber to ShareModel.updatePostVisibility in the same order they
     * arrive.
     */
    public final void updatePostVisibility(int pageSize, int pageNumber) {

        shareModel.updatePostVisibility(pageSize, pageNumber, new RequestCallBack<ShareResult>() {
            @Override
            public void onSuccess(ShareResult responseData) {
                view.requestSuccess(responseData);
            }

            @Override
            public void onError(int resultCode, String message) {
                view.requestFail(resultCode, message);
            }
        });

    }

    /**
     * Passes commentId to ShareModel.unpinPost; paired with removeShare, which sends the same kind
     * of id to pinPost.
     */
    public final void deleteShareComment(int commentId) {
        shareModel.unpinPost(commentId, new RequestCallBack<ShareResult>() {
            @Override
            public void onSuccess(ShareResult responseData) {
                view.requestSuccess(responseData);
            }

            @Override
            public void onError(int resultCode, String message) {
                view.requestFail(resultCode, message);
            }
        });

    }

    /**
     * Hands param to ShareModel.chatUnlock and relays the result.
     */
    public final void fetchShareHistory(JSONObject param) {
        shareModel.chatUnlock(param, new RequestCallBack<ShareResult>() {
            @Override
            public void onSuccess(ShareResult responseData) {
                view.requestSuccess(responseData);
            }

            @Override
            public void onError(int resultCode, String message) {
                view.requestFail(resultCode, message);
            }
        });

    }

    /**
     * Hands param to ShareModel.deleteAiChat and relays the result.
     */
    public final void reportShare(JSONObject param) {

        shareModel.deleteAiChat(param, new RequestCallBack<ShareResult>() {
            @Override
            public void onSuccess(ShareResult responseData) {
                view.requestSuccess(responseData);
            }

            @Override
            public void onError(int resultCode, String message) {
                view.requestFail(resultCode, message);
            }
        });

    }


    /**
     * Hands param to ShareModel.getAiRoleDetail and relays the result.
     */
    public final void loadShareRanking(JSONObject param) {
        shareModel.getAiRoleDetail(param, new RequestCallBack<ShareResult>() {
            @Override
            public void onSuccess(ShareResult responseData) {
                view.requestSuccess(responseData);
            }

            @Override
            public void onError(int resultCode, String message) {
                view.requestFail(resultCode, message);
            }
        });
    }
}
