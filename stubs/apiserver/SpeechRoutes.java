// Stand-in for the app's backend API server (see ApiServer): the speech service's flash recognition
// (POST /asr/flash/v1/{appid}), which can't be had. QCloudFlashRecognizeBaseTask sends it here when
// yuanho.api.url is set. No speech engine runs: a body that is valid UTF-8 text is taken as what
// was said (a test "speaks" by writing text into the recording file); anything else recognises to
// nothing. It answers in the speech service's own shape, not in the app's envelope.
package apiserver;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;

public final class SpeechRoutes implements Routes {
    /** Speaking time assumed for one character of the recognised text. */
    private static final int MS_PER_CHAR = 250;

    @Override
    public void register(ApiServer server) {
        server.post("/asr/flash/v1/{appid}", this::flash);
    }

    private Object flash(Req r) {
        if (r.str("secretid").isEmpty() || r.str("engine_type").isEmpty() || r.str("voice_format").isEmpty()) {
            return answer(4002, "missing parameter", 0, null);
        }
        String text = textOf(r.raw.getBody().clone().readByteArray()).trim();
        int duration = text.length() * MS_PER_CHAR;
        List<Object> results = new ArrayList<>();
        if (!text.isEmpty()) {
            results.add(Json.map("channel_id", 0, "text", text, "sentence_list",
                    List.of(Json.map("text", text, "start_time", 0, "end_time", duration))));
        }
        return answer(0, "success", duration, results);
    }

    private static MockResponse answer(int code, String message, int duration, List<Object> results) {
        Object body = Json.map("code", code, "message", message, "request_id", UUID.randomUUID().toString(),
                "audio_duration", duration, "flash_result", results == null ? new ArrayList<>() : results);
        return ApiServer.reply(200, body);
    }

    /** The body as text when it is valid UTF-8 without control characters, else "". */
    private static String textOf(byte[] bytes) {
        try {
            String s = StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes)).toString();
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c < ' ' && c != '\n' && c != '\r' && c != '\t') {
                    return "";
                }
            }
            return s;
        } catch (CharacterCodingException e) {
            return "";
        }
    }
}
