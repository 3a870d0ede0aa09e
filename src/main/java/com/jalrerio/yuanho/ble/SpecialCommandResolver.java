/*
 * Maps a 1-based cursor position to one of the first ten special commands, and maps a two-digit
 * string such as "15" to slot 5 when byteLen is 5. Commands that are null or blank count as
 * absent.
 */
package com.jalrerio.yuanho.ble;

import com.jalrerio.yuanho.ui.bean.DeviceSpecialCommandBean;

import java.util.ArrayList;

public final class SpecialCommandResolver {

    public static DeviceSpecialCommandBean findCommandAt(int cursorPosition,
                                                         ArrayList<DeviceSpecialCommandBean> commList) {
        if (cursorPosition <= 0) {
            return null;
        }
        // Position 1 is index 0, and only indices 0..9 are eligible. An entry whose command is
        // null or whitespace gives null.
        int idx = cursorPosition - 1;
        if (idx >= commList.size() || idx >= 10) {
            return null;
        }
        DeviceSpecialCommandBean cmd = commList.get(idx);
        return (cmd != null && normalizeCommand(cmd.getCommand()) != null) ? cmd : null;
    }

    public static int parseSlotIndex(int byteLen, String bytes) {
        if (byteLen != 5 || bytes == null) {
            return 0;
        }

        String trimmed = bytes.trim();
        if (trimmed.length() != 2) {
            return 0;
        }
        if (trimmed.charAt(0) < '0' || trimmed.charAt(0) > '9'
                || trimmed.charAt(1) < '0' || trimmed.charAt(1) > '9') {
            return 0;
        }

        // Only "11".."20" are accepted. "15" gives 5, "10" gives 0, and "21" gives 11, which is
        // out of range and so also returns 0.
        int slot = Integer.parseInt(trimmed) - 10;
        return (slot >= 1 && slot <= 10) ? slot : 0;
    }

    public static String normalizeCommand(String command) {
        return (command == null || command.trim().isEmpty()) ? null : command.trim();
    }
}
