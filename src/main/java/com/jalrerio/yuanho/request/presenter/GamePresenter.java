/*
 * Forwards game-center requests to GameModel and passes each successful GameResult straight to the
 * owning GameCenterActivity through requestSuccess. Both requests share that one activity
 * reference, which is held for the presenter's lifetime. Failures are handled inside each
 * request's own callback rather than being routed to the activity.
 */
package com.jalrerio.yuanho.request.presenter;

import android.widget.Toast;

import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.model.GameModel;
import com.jalrerio.yuanho.ui.bean.GameResult;
import com.jalrerio.yuanho.ui.home.GameCenterActivity;
import com.jalrerio.yuanho.util.ToastUtils;

import org.json.JSONObject;

public class GamePresenter {
    public final GameCenterActivity activity;

    public GamePresenter(GameCenterActivity activity) {
        this.activity = activity;
    }

    public final void loadGames() {
        GameModel.fetchGameList(new RequestCallBack<GameResult>() {
            @Override
            public void onSuccess(GameResult result) {
                activity.requestSuccess(result);
            }

            @Override
            public void onError(int code, String msg) {
                // A failed list load shows only a long toast with the message. The activity is not
                // told, and the error code is dropped.
                ToastUtils.show2(msg, Toast.LENGTH_LONG);

            }
        });
    }

    public final void reportGameAction(JSONObject params) {
        // A successful report goes to the same requestSuccess as the list load, so the activity
        // receives both kinds of result through one method.
        GameModel.reportGame(params, new RequestCallBack<GameResult>() {
            @Override
            public void onSuccess(GameResult result) {
                activity.requestSuccess(result);
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }
}
