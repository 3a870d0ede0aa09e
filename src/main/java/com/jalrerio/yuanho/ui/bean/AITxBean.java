/*
 * Holds a three-level structure mapped by Gson. The top level has a code, message, request id and
 * audio duration, plus a list of results. Each result has a channel id, its full text and a list
 * of sentences, and each sentence has start and end times, speaker, language, speed and emotional
 * energy. The number fields are boxed Integers, so a missing key stays null instead of becoming 0,
 * and unboxing it, as in int d = getAudioDuration(), throws NullPointerException. The nested
 * classes are static and Serializable, so nesting them does not stop the parent from being
 * serialized.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AITxBean implements Serializable {

    @SerializedName("audio_duration")
    private Integer audioDuration;
    @SerializedName("code")
    private Integer code;
    /**
     * Each element is one result with its own channel id. The list is null when the key is absent
     * and may be empty when present.
     */
    @SerializedName("flash_result")
    private List<FlashResultDTO> flashResult;
    @SerializedName("message")
    private String message;
    @SerializedName("request_id")
    private String requestId;

    public Integer getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(Integer audioDuration) {
        this.audioDuration = audioDuration;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public List<FlashResultDTO> getFlashResult() {
        return flashResult;
    }

    public void setFlashResult(List<FlashResultDTO> flashResult) {
        this.flashResult = flashResult;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Static, so it holds no reference to an enclosing AITxBean and is built on its own.
     */
    public static class FlashResultDTO implements Serializable {

        @SerializedName("channel_id")
        private Integer channelId;
        @SerializedName("sentence_list")
        private List<SentenceListDTO> sentenceList;
        /**
         * Text of this whole result, separate from the text of each sentence in sentenceList.
         */
        @SerializedName("text")
        private String text;

        public Integer getChannelId() {
            return channelId;
        }

        public void setChannelId(Integer channelId) {
            this.channelId = channelId;
        }

        public List<SentenceListDTO> getSentenceList() {
            return sentenceList;
        }

        public void setSentenceList(List<SentenceListDTO> sentenceList) {
            this.sentenceList = sentenceList;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        /**
         * One sentence inside a result, filled from the keys shown on its fields.
         */
        public static class SentenceListDTO implements Serializable {

            @SerializedName("emotional_energy")
            private Integer emotionalEnergy;
            /**
             * start_time and end_time are kept as given. Nothing here checks that end follows
             * start or converts units.
             */
            @SerializedName("end_time")
            private Integer endTime;
            @SerializedName("lang_type")
            private String langType;
            /**
             * Speaker id for this sentence, null when the key is absent.
             */
            @SerializedName("speaker_id")
            private Integer speakerId;
            /**
             * Kept as a string while the other sentence values are Integers, and it is not parsed
             * here.
             */
            @SerializedName("speech_speed")
            private String speechSpeed;
            @SerializedName("start_time")
            private Integer startTime;
            @SerializedName("text")
            private String text;

            public Integer getEmotionalEnergy() {
                return emotionalEnergy;
            }

            public void setEmotionalEnergy(Integer emotionalEnergy) {
                this.emotionalEnergy = emotionalEnergy;
            }

            public Integer getEndTime() {
                return endTime;
            }

            public void setEndTime(Integer endTime) {
                this.endTime = endTime;
            }

            public String getLangType() {
                return langType;
            }

            public void setLangType(String langType) {
                this.langType = langType;
            }

            public Integer getSpeakerId() {
                return speakerId;
            }

            public void setSpeakerId(Integer speakerId) {
                this.speakerId = speakerId;
            }

            public String getSpeechSpeed() {
                return speechSpeed;
            }

            public void setSpeechSpeed(String speechSpeed) {
                this.speechSpeed = speechSpeed;
            }

            public Integer getStartTime() {
                return startTime;
            }

            public void setStartTime(Integer startTime) {
                this.startTime = startTime;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }
}
