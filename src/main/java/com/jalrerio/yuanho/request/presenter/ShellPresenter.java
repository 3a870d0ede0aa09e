/*
 * Wraps each shell, bottle, pearl and recharge request in a callback that reports to one shared
 * IBaseView. Success goes to requestSuccess with the ShellResult, and failure goes to requestFail
 * with the code and message unchanged. No method inspects or transforms a result, so the view gets
 * the outcome of every request through the same two methods and must tell them apart itself. Some
 * requests use static ShellModel methods and others use the presenter's own model instance. The
 * callback pattern is the same either way.
 */
package com.jalrerio.yuanho.request.presenter;

import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.model.ShellModel;
import com.jalrerio.yuanho.ui.bean.ShellResult;

import org.json.JSONObject;

public class ShellPresenter {
    /**
     * Shared by every callback, so results of overlapping requests reach the view in whatever
     * order the model invokes the callbacks.
     */
    public final IBaseView view;
    /**
     * Created once per presenter and used for the non-static model calls.
     */
    public final ShellModel model = new ShellModel();

    public ShellPresenter(IBaseView view) {
        this.view = view;
    }

    /**
     * The presenter never reads or checks params. A null or malformed object reaches the static
     * ShellModel.createOrder exactly as given.
     */
    public final void queryShellList(JSONObject params) {
        ShellModel.createOrder(params, new RequestCallBack<ShellResult>() {
            @Override
            public void onError(int code, String msg) {
                view.requestFail(code, msg);
            }

            @Override
            public void onSuccess(ShellResult result) {
                view.requestSuccess(result);

            }
        });
    }

    /**
     * The delete goes through the presenter's model instance via deleteShellBill, not a static
     * call, but it reports through the same two view methods.
     */
    public final void deleteBill(JSONObject params) {
        RequestCallBack<ShellResult> callBack = new RequestCallBack<ShellResult>() {
            @Override
            public void onError(int code, String msg) {
                view.requestFail(code, msg);
            }

            @Override
            public void onSuccess(ShellResult result) {
                view.requestSuccess(result);

            }
        };
        model.deleteShellBill(params, callBack);
    }

    /**
     * Hands params to model.exchangeGoods. A failure surfaces only as requestFail, so any retry
     * decision is left to the view.
     */
    public final void exchangeGoods(JSONObject params) {
        RequestCallBack<ShellResult> callBack = new RequestCallBack<ShellResult>() {
            @Override
            public void onError(int code, String msg) {
                view.requestFail(code, msg);
            }

            @Override
            public void onSuccess(ShellResult result) {
                view.requestSuccess(result);

            }
        };
        model.exchangeGoods(params, callBack);
    }

    /**
     * The recharge is carried out by model.exchangePhoneCredit with the caller's params passed
     * through untouched.
     */
    public final void submitRecharge(JSONObject params) {
        RequestCallBack<ShellResult> callBack = new RequestCallBack<ShellResult>() {
            @Override
            public void onError(int code, String msg) {
                view.requestFail(code, msg);
            }

            @Override
            public void onSuccess(ShellResult result) {
                view.requestSuccess(result);

            }
        };
        model.exchangePhoneCredit(params, callBack);
    }

    /**
     * Routes params to the static ShellModel.getBanUsers, and the result is delivered like every
     * other request here.
     */
    public final void submitShellRecord(JSONObject params) {
        ShellModel.getBanUsers(params, new RequestCallBack<ShellResult>() {
            @Override
            public void onError(int code, String msg) {
                view.requestFail(code, msg);
            }

            @Override
            public void onSuccess(ShellResult result) {
                view.requestSuccess(result);

            }
        });
    }

    /**
     * Takes no params. ShellModel.getBottleConfig is called with only the callback.
     */
    public final void loadShellConfig() {
        ShellModel.getBottleConfig(new RequestCallBack<ShellResult>() {
            @Override
            public void onError(int code, String msg) {
                view.requestFail(code, msg);
            }

            @Override
            public void onSuccess(ShellResult result) {
                view.requestSuccess(result);

            }
        });
    }

    /**
     * A parameterless call to the static ShellModel.getBottlePackage, with both outcomes going to
     * the shared view.
     */
    public final void loadShellBanner() {
        ShellModel.getBottlePackage(new RequestCallBack<ShellResult>() {
            @Override
            public void onError(int code, String msg) {
                view.requestFail(code, msg);
            }

            @Override
            public void onSuccess(ShellResult result) {
                view.requestSuccess(result);

            }
        });
    }

    /**
     * The summary comes from model.getBottleTags, an instance call that takes only the callback.
     */
    public final void requestShellSummary() {
        RequestCallBack<ShellResult> callBack = new RequestCallBack<ShellResult>() {
            @Override
            public void onError(int code, String msg) {
                view.requestFail(code, msg);
            }

            @Override
            public void onSuccess(ShellResult result) {
                view.requestSuccess(result);

            }
        };
        model.getBottleTags(callBack);
    }

    /**
     * The history comes from model.getBottleTopic, another instance call without request params.
     */
    public final void requestShellHistory() {
        RequestCallBack<ShellResult> callBack = new RequestCallBack<ShellResult>() {
            @Override
            public void onError(int code, String msg) {
                view.requestFail(code, msg);
            }

            @Override
            public void onSuccess(ShellResult result) {
                view.requestSuccess(result);

            }
        };
        model.getBottleTopic(callBack);
    }

    /**
     * The feedback params are passed to the static ShellModel.getExchangeOrders.
     */
    public final void submitShellFeedback(JSONObject params) {
        ShellModel.getExchangeOrders(params, new RequestCallBack<ShellResult>() {
            @Override
            public void onError(int code, String msg) {
                view.requestFail(code, msg);
            }

            @Override
            public void onSuccess(ShellResult result) {
                view.requestSuccess(result);

            }
        });

    }

    /**
     * The regions are loaded by the static ShellModel.getPayTypeList, which takes only the
     * callback.
     */
    public final void loadShellRegions() {
        ShellModel.getPayTypeList(new RequestCallBack<ShellResult>() {
            @Override
            public void onError(int code, String msg) {
                view.requestFail(code, msg);
            }

            @Override
            public void onSuccess(ShellResult result) {
                view.requestSuccess(result);

            }
        });
    }

    /**
     * The ranking params go to the instance method model.getPearlBills.
     */
    public final void requestShellRanking(JSONObject params) {
        RequestCallBack<ShellResult> callBack = new RequestCallBack<ShellResult>() {
            @Override
            public void onError(int code, String msg) {
                view.requestFail(code, msg);
            }

            @Override
            public void onSuccess(ShellResult result) {
                view.requestSuccess(result);

            }
        };

        model.getPearlBills(params, callBack);
    }

    /**
     * Passes params straight through to the static ShellModel.getPearlGoods.
     */
    public final void getPearlGoods(JSONObject params) {
        ShellModel.getPearlGoods(params, new RequestCallBack<ShellResult>() {
            @Override
            public void onError(int code, String msg) {
                view.requestFail(code, msg);
            }

            @Override
            public void onSuccess(ShellResult result) {
                view.requestSuccess(result);

            }
        });
    }

    /**
     * The comment params are handled by model.getShellCoinBills on the instance.
     */
    public final void requestShellComments(JSONObject params) {
        RequestCallBack<ShellResult> callBack = new RequestCallBack<ShellResult>() {
            @Override
            public void onError(int code, String msg) {
                view.requestFail(code, msg);
            }

            @Override
            public void onSuccess(ShellResult result) {
                view.requestSuccess(result);

            }
        };
        model.getShellCoinBills(params, callBack);
    }

    /**
     * The tags come from the static ShellModel.getShellPackages, with no params.
     */
    public final void loadShellTags() {
        ShellModel.getShellPackages(new RequestCallBack<ShellResult>() {
            @Override
            public void onError(int code, String msg) {
                view.requestFail(code, msg);
            }

            @Override
            public void onSuccess(ShellResult result) {
                view.requestSuccess(result);

            }
        });
    }

    /**
     * The reward params are handed to model.receiveBottle.
     */
    public final void requestShellRewards(JSONObject params) {
        RequestCallBack<ShellResult> callBack = new RequestCallBack<ShellResult>() {
            @Override
            public void onError(int code, String msg) {
                view.requestFail(code, msg);
            }

            @Override
            public void onSuccess(ShellResult result) {
                view.requestSuccess(result);

            }
        };
        model.receiveBottle(params, callBack);
    }

    /**
     * Delegates to model.receiveVoiceBottle, and the result goes to the view unchanged.
     */
    public final void catchBottle(JSONObject params) {
        RequestCallBack<ShellResult> callBack = new RequestCallBack<ShellResult>() {
            @Override
            public void onError(int code, String msg) {
                view.requestFail(code, msg);
            }

            @Override
            public void onSuccess(ShellResult result) {
                view.requestSuccess(result);

            }
        };
        model.receiveVoiceBottle(params, callBack);
    }

    /**
     * The notices are fetched by the static ShellModel.rechargeActivity, which takes no params.
     */
    public final void loadShellNotices() {
        ShellModel.rechargeActivity(new RequestCallBack<ShellResult>() {
            @Override
            public void onError(int code, String msg) {
                view.requestFail(code, msg);
            }

            @Override
            public void onSuccess(ShellResult result) {
                view.requestSuccess(result);

            }
        });
    }

    /**
     * The award params go to model.returnBottle.
     */
    public final void requestShellAward(JSONObject params) {
        RequestCallBack<ShellResult> callBack = new RequestCallBack<ShellResult>() {
            @Override
            public void onError(int code, String msg) {
                view.requestFail(code, msg);
            }

            @Override
            public void onSuccess(ShellResult result) {
                view.requestSuccess(result);

            }
        };
        model.returnBottle(params, callBack);
    }

    /**
     * The update params go to model.returnVoiceBottle.
     */
    public final void requestShellUpdate(JSONObject params) {
        RequestCallBack<ShellResult> callBack = new RequestCallBack<ShellResult>() {
            @Override
            public void onError(int code, String msg) {
                view.requestFail(code, msg);
            }

            @Override
            public void onSuccess(ShellResult result) {
                view.requestSuccess(result);

            }
        };
        model.returnVoiceBottle(params, callBack);
    }

    /**
     * The search params are sent through model.sendBottle.
     */
    public final void requestShellSearch(JSONObject params) {
        RequestCallBack<ShellResult> callBack = new RequestCallBack<ShellResult>() {
            @Override
            public void onError(int code, String msg) {
                view.requestFail(code, msg);
            }

            @Override
            public void onSuccess(ShellResult result) {
                view.requestSuccess(result);

            }
        };
        model.sendBottle(params, callBack);
    }

    /**
     * The collect params are sent through model.sendBottleMsg.
     */
    public final void requestShellCollect(JSONObject params) {
        RequestCallBack<ShellResult> callBack = new RequestCallBack<ShellResult>() {
            @Override
            public void onError(int code, String msg) {
                view.requestFail(code, msg);
            }

            @Override
            public void onSuccess(ShellResult result) {
                view.requestSuccess(result);

            }
        };
        model.sendBottleMsg(params, callBack);
    }

    /**
     * The sign-in params are sent through model.sendVoiceBottle.
     */
    public final void requestShellSignIn(JSONObject params) {
        RequestCallBack<ShellResult> callBack = new RequestCallBack<ShellResult>() {
            @Override
            public void onError(int code, String msg) {
                view.requestFail(code, msg);
            }

            @Override
            public void onSuccess(ShellResult result) {
                view.requestSuccess(result);

            }
        };
        model.sendVoiceBottle(params, callBack);
    }

    /**
     * The exchange params are sent through model.sendVoiceBottleMsg. Like the other requests, its
     * result is reported only through the shared view's two methods.
     */
    public final void requestShellExchange(JSONObject params) {
        RequestCallBack<ShellResult> callBack = new RequestCallBack<ShellResult>() {
            @Override
            public void onError(int code, String msg) {
                view.requestFail(code, msg);
            }

            @Override
            public void onSuccess(ShellResult result) {
                view.requestSuccess(result);

            }
        };
        model.sendVoiceBottleMsg(params, callBack);
    }
}
