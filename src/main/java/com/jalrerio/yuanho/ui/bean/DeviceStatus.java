/*
 * Holds one decoded device status report: the frame head, command byte and content length, then
 * battery, overall device status, seven motor states, run time, heat, clamp, shock and slap
 * states, and the checksum with a validity flag. The class does no decoding itself; other code
 * fills the fields through the setters and consumers read them back. Some fields carry
 * @SerializedName, so under Gson those use snake_case keys while the rest use their Java names.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceStatus implements Serializable {


    /**
     * Java bytes are signed: a frame byte 0xAA is stored as -86, so compare against (byte) 0xAA or
     * mask with & 0xFF before treating it as 0 to 255.
     */
    private byte frameHead;
    private byte cmd;
    private byte contentLength;
    private int battery;
    private int deviceStatus;
    //电机状态
    private int motor1Status;
    private int motor2Status;
    private int motor3Status;
    @SerializedName("motor4_status")
    private int motor4Status;
    @SerializedName("motor5_status")
    private int motor5Status;
    @SerializedName("motor6_status")
    private int motor6Status;
    @SerializedName("motor7_status")
    private int motor7Status;

    private int runTimeMinute;
    //加热状态
    private int heatStatus;
    //夹子状态
    @SerializedName("clamp_status")
    private int clampStatus;

    @SerializedName("shock_status")
    private int shockStatus;
    @SerializedName("slap_status")
    private int slapStatus;


    public int getBattery() {
        return battery;
    }

    public byte getCheckSum() {
        return checkSum;
    }

    public int getClampStatus() {
        return clampStatus;
    }

    public byte getCmd() {
        return cmd;
    }

    public byte getContentLength() {
        return contentLength;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public byte getFrameHead() {
        return frameHead;
    }

    public int getHeatStatus() {
        return heatStatus;
    }

    public int getMotor1Status() {
        return motor1Status;
    }

    public int getMotor2Status() {
        return motor2Status;
    }

    public int getMotor3Status() {
        return motor3Status;
    }

    public int getMotor4Status() {
        return motor4Status;
    }

    public int getMotor5Status() {
        return motor5Status;
    }

    public int getMotor6Status() {
        return motor6Status;
    }

    public int getMotor7Status() {
        return motor7Status;
    }

    public int getRunTimeMinute() {
        return runTimeMinute;
    }

    public int getShockStatus() {
        return shockStatus;
    }

    public int getSlapStatus() {
        return slapStatus;
    }

    /**
     * Returns the stored flag only; it is not recomputed from checkSum, so whoever fills the
     * object must set both.
     */
    public boolean isCheckSumValid() {
        return checkSumValid;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setCheckSum(byte checkSum) {
        this.checkSum = checkSum;
    }

    public void setCheckSumValid(boolean checkSumValid) {
        this.checkSumValid = checkSumValid;
    }

    public void setClampStatus(int clampStatus) {
        this.clampStatus = clampStatus;
    }

    public void setCmd(byte cmd) {
        this.cmd = cmd;
    }

    public void setContentLength(byte contentLength) {
        this.contentLength = contentLength;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setFrameHead(byte frameHead) {
        this.frameHead = frameHead;
    }

    public void setHeatStatus(int heatStatus) {
        this.heatStatus = heatStatus;
    }

    public void setMotor1Status(int motor1Status) {
        this.motor1Status = motor1Status;
    }

    public void setMotor2Status(int motor2Status) {
        this.motor2Status = motor2Status;
    }

    public void setMotor3Status(int motor3Status) {
        this.motor3Status = motor3Status;
    }

    public void setMotor4Status(int motor4Status) {
        this.motor4Status = motor4Status;
    }

    public void setMotor5Status(int motor5Status) {
        this.motor5Status = motor5Status;
    }

    public void setMotor6Status(int motor6Status) {
        this.motor6Status = motor6Status;
    }

    public void setMotor7Status(int motor7Status) {
        this.motor7Status = motor7Status;
    }

    public void setRunTimeMinute(int runTimeMinute) {
        this.runTimeMinute = runTimeMinute;
    }

    public void setShockStatus(int shockStatus) {
        this.shockStatus = shockStatus;
    }

    public void setSlapStatus(int slapStatus) {
        this.slapStatus = slapStatus;
    }

    /**
     * Declared after the methods, which Java allows. checkSumValid starts false, so an instance
     * whose checksum was never checked reports invalid.
     */
    private byte checkSum;
    private boolean checkSumValid;
}
