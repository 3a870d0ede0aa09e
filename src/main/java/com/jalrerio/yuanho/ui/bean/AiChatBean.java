/*
 * Holds one reply mapped by Gson, where two of the fields accept several JSON key names; the
 * getters and setters only read or write their field.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AiChatBean implements Serializable {

    /**
     * Filled from audio_url, audio or url. If one JSON object has more than one of them, Gson
     * keeps the one it reads last.
     */
    @SerializedName(alternate = {"audio", "url"}, value = "audio_url")
    private String audio;
    @SerializedName("command")
    private String command;
    /**
     * The list form maps separately from command, and either may be null when its key is absent.
     */
    @SerializedName("commands")
    private ArrayList<String> commands;
    /**
     * An int, so a missing message_id reads as 0.
     */
    @SerializedName("message_id")
    private int messageId;
    /**
     * Filled from reply, content or text in the same way as audio.
     */
    @SerializedName(alternate = {"content", "text"}, value = "reply")
    private String reply;
    @SerializedName("task_id")
    private String taskId;

    public String getAudio() {
        return audio;
    }

    public String getCommand() {
        return command;
    }

    public ArrayList<String> getCommands() {
        return commands;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getReply() {
        return reply;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setCommands(ArrayList<String> commands) {
        this.commands = commands;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
