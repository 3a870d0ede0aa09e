package com.jalrerio.yuanho.tx;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide lists of chat controller listeners. Every entry is a TUIChatControllerListener; the
 * message list asks them for view holders of unknown types and for the base info of custom
 * messages.
 */
public final class TUIKitListenerManager {
    public static final TUIKitListenerManager instance = new TUIKitListenerManager();

    public final List<Object> controllerListeners = new ArrayList<>();
    public final List<Object> listeners = new ArrayList<>();
}
