/*
 * Turns a control-page button press or an AI voice prompt into a Runnable. The first constructor
 * stores a device, a button and a caller-chosen branch number. The second constructor fixes the
 * branch at 2 and stores a socket client and the prompt text. run() switches on the branch and
 * casts target and payload back to the types that constructor stored. Branch 0 sends the BLE
 * command and also records it in the FrequencyUtil singleton, branch 1 only sends it, and any
 * other branch shows the prompt as a toast.
 */
package com.jalrerio.yuanho.ui.home;

import android.text.TextUtils;

import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.ble.BleUtils;
import com.jalrerio.yuanho.ui.ai.AiVoiceWebSocketClient;
import com.jalrerio.yuanho.ui.bean.ButtonBean;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.util.FrequencyUtil;
import com.jalrerio.yuanho.util.ToastUtils;

import java.io.Serializable;

public final class CommandRunnable implements Runnable {
    /**
     * Branch selector read by run(): 0 sends and records, 1 only sends, and any other value takes
     * the toast branch, which expects the socket-client constructor.
     */
    public final int action;
    /**
     * In the device branches this picks the stop command with state "00" over the start command
     * with "01"; in the prompt branch it must be true for a toast to appear.
     */
    public final boolean stop;
    /**
     * Holds a DeviceBean from the control-page constructor or an AiVoiceWebSocketClient from the
     * voice constructor; run() casts it according to action.
     */
    public final Object target;
    public final Serializable payload;

    /**
     * 控制页面构造
     * @param activity 所在页面
     * @param stop 是否发送停止命令
     * @param device 执行设备
     * @param button 按钮
     * @param action 执行的分支
     */
    public CommandRunnable(BaseActivity activity, boolean stop, DeviceBean device, ButtonBean button, int action) {
        this.action = action;
        this.stop = stop;
        // The action passed here should be 0 or 1, because any other value makes run() cast this
        // DeviceBean to AiVoiceWebSocketClient.
        this.target = device;
        this.payload = button;
    }

    /**
     * AI语音页面构造
     * @param webSocketClient 语音连接
     * @param stop 是否提示
     * @param command 提示的内容
     */
    public CommandRunnable(AiVoiceWebSocketClient webSocketClient, int index, boolean stop, String command) {
        // Fixed at 2 so run() always reaches its default, toast-only branch for this constructor.
        this.action = 2;
        this.target = webSocketClient;
        this.stop = stop;
        this.payload = command;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                DeviceBean device = (DeviceBean) target;
                ButtonBean button = (ButtonBean) payload;
                if (stop) {
                    // For protocol 2 or 3, a button command is sent only when the button has a
                    // code, and a command is recorded even without one. For example, a stop with a
                    // non-empty code and no stop command sends sendButtonCommand(button, "00") and
                    // records "00".
                    if (device != null && (device.getProtocol() == 2 || device.getProtocol() == 3)) {
                        if (!TextUtils.isEmpty(button.getCode())) {
                            BleUtils.sendButtonCommand(button, "00");
                        }
                        String cmd = TextUtils.isEmpty(button.getStopCommand()) ? "00" : button.getStopCommand();
                        FrequencyUtil.getInstance().addCommand(cmd);
                    } else if (!TextUtils.isEmpty(button.getStopCommand())) {
                        BleUtils.sendCommand(device, 0, button.getStopCommand());
                        FrequencyUtil.getInstance().addCommand(button.getStopCommand());
                    }
                } else {
                    if (device != null && (device.getProtocol() == 2 || device.getProtocol() == 3)) {
                        if (!TextUtils.isEmpty(button.getCode())) {
                            BleUtils.sendButtonCommand(button, "01");
                        }
                        // Mirrors the stop path: with no start command the recorded value falls
                        // back to "01".
                        String cmd = TextUtils.isEmpty(button.getCommand()) ? "01" : button.getCommand();
                        FrequencyUtil.getInstance().addCommand(cmd);
                    } else if (!TextUtils.isEmpty(button.getCommand())) {
                        BleUtils.sendCommand(device, 0, button.getCommand());
                        FrequencyUtil.getInstance().addCommand(button.getCommand());
                    }
                }
                break;
            }
            case 1: {
                DeviceBean device = (DeviceBean) target;
                ButtonBean button = (ButtonBean) payload;
                if (stop) {
                    // Same choices as branch 0 but nothing is recorded in FrequencyUtil; device is
                    // used without a null check, so it must be non-null here.
                    if (device.getProtocol() == 2 || device.getProtocol() == 3) {
                        if (!TextUtils.isEmpty(button.getCode())) {
                            BleUtils.sendButtonCommand(button, "00");
                        }
                    } else if (!TextUtils.isEmpty(button.getStopCommand())) {
                        BleUtils.sendCommand(device, 0, button.getStopCommand());
                    }
                } else {
                    if (device.getProtocol() == 2 || device.getProtocol() == 3) {
                        if (!TextUtils.isEmpty(button.getCode())) {
                            BleUtils.sendButtonCommand(button, "01");
                        }
                    } else if (!TextUtils.isEmpty(button.getCommand())) {
                        BleUtils.sendCommand(device, 0, button.getCommand());
                    }
                }
                break;
            }
            default: {
                AiVoiceWebSocketClient webSocketClient = (AiVoiceWebSocketClient) target;
                String command = (String) payload;
                // All three conditions are needed: a client callback, stop set to true and
                // non-empty text; otherwise the branch does nothing.
                if (webSocketClient.callback != null && stop && !TextUtils.isEmpty(command)) {
                    ToastUtils.show2(command, 1);
                }
                break;
            }
        }
    }
}
