/*
 * Declares only an empty nested Callback interface.
 */
package com.jalrerio.yuanho.ui.ai;

public class AiVoiceSentenceListener {

    public interface Callback {
    }
}
