/*
 * Forwards device requests from a view to DeviceModel and hands every outcome back to that same
 * view. Each method passes its arguments to one model call together with an anonymous
 * RequestCallBack. That callback's onSuccess calls view.requestSuccess with the DeviceResult, and
 * its onError calls view.requestFail with the code and message, so nothing is kept here.
 * getService, getModeRecords, getMyDevices and getBanners are called on DeviceModel as a class,
 * and the other methods use the instance built in the constructor.
 */
package com.jalrerio.yuanho.request.presenter;

import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.RequestCallBack;
import com.jalrerio.yuanho.request.model.DeviceModel;
import com.jalrerio.yuanho.ui.bean.DeviceResult;

import org.json.JSONObject;

/**
 * 设备相关 Presenter
 */
public class DevicePresenter {

    /**
     * Created once per presenter and used only by the requests that go through the instance rather
     * than the class.
     */
    public final DeviceModel model;
    /**
     * Shared by every request started here; requestSuccess receives only the DeviceResult, so that
     * object is all that tells the view which request answered.
     */
    public final IBaseView view;

    public DevicePresenter(IBaseView v) {
        model = new DeviceModel();
        view = v;
    }

    // 以下代理调用

    public final void queryDeviceInfo(JSONObject params) {
        // The public name differs from the model call: device info is fetched through
        // getUserDevice.
        model.getUserDevice(params, new RequestCallBack<DeviceResult>() {
            @Override
            public void onSuccess(DeviceResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // The error code and message reach the view unchanged, the same as in every other
                // method here.
                view.requestFail(errCode, errMsg);
            }
        });
    }
    public final void getDeviceDetail(JSONObject params) {
        model.getDeviceDetail(params, new RequestCallBack<DeviceResult>() {
            @Override
            public void onSuccess(DeviceResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                view.requestFail(errCode, errMsg);
            }
        });
    }

    public final void reportUsage(JSONObject params) {
        // Usage reports go to the model's reportData, and the reply is relayed like any other.
        model.reportData(params, new RequestCallBack<DeviceResult>() {
            @Override
            public void onSuccess(DeviceResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                view.requestFail(errCode, errMsg);
            }
        });
    }

    public final void updateDevice(JSONObject params) {
        model.updateDevice(params, new RequestCallBack<DeviceResult>() {
            @Override
            public void onSuccess(DeviceResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                view.requestFail(errCode, errMsg);
            }
        });
    }


    public final void deleteDevice(JSONObject params) {
        model.deleteDevice(params, new RequestCallBack<DeviceResult>() {
            @Override
            public void onSuccess(DeviceResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                view.requestFail(errCode, errMsg);
            }
        });
    }

    public final void bleBindDevice(JSONObject params) {
        // BLE binding and plain binding (bindDevice below) use separate model calls but reach the
        // view the same way.
        model.bleBindDevice(params, new RequestCallBack<DeviceResult>() {
            @Override
            public void onSuccess(DeviceResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                view.requestFail(errCode, errMsg);
            }
        });
    }


    public final void bindDevice(JSONObject params) {
        model.bindDevice(params, new RequestCallBack<DeviceResult>() {
            @Override
            public void onSuccess(DeviceResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                view.requestFail(errCode, errMsg);
            }
        });
    }


    public final void addModeRecord(JSONObject params) {
        model.addModeRecord(params, new RequestCallBack<DeviceResult>() {
            @Override
            public void onSuccess(DeviceResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                view.requestFail(errCode, errMsg);
            }
        });
    }

    public final void getService(JSONObject params) {
        // Called on the class rather than on the model field, so it does not depend on the
        // instance built in the constructor.
        DeviceModel.getService(params, new RequestCallBack<DeviceResult>() {
            @Override
            public void onSuccess(DeviceResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                view.requestFail(errCode, errMsg);
            }
        });
    }

    public final void getModeRecords() {
        // Takes no params; only the callback is passed to the model.
        DeviceModel.getModeRecords(new RequestCallBack<DeviceResult>() {
            @Override
            public void onSuccess(DeviceResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                view.requestFail(errCode, errMsg);
            }
        });
    }

    public final void getMyDevices() {
        // Like getModeRecords, this sends no params and is called on the class.
        DeviceModel.getMyDevices(new RequestCallBack<DeviceResult>() {
            @Override
            public void onSuccess(DeviceResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                view.requestFail(errCode, errMsg);
            }
        });
    }

    public final void getBanners(JSONObject params) {
        // Banner params are passed through to the class-level call unchanged.
        DeviceModel.getBanners(params, new RequestCallBack<DeviceResult>() {
            @Override
            public void onSuccess(DeviceResult result) {
                view.requestSuccess(result);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                view.requestFail(errCode, errMsg);
            }
        });
    }

}
