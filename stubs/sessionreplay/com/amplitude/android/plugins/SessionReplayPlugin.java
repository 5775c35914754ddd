package com.amplitude.android.plugins;

import com.amplitude.core.Amplitude;
import com.amplitude.core.platform.Plugin;

/**
 * Stand-in for Amplitude's session-replay plugin (plugin-session-replay-android is not served):
 * a plugin that records nothing and leaves each event as it is.
 */
public class SessionReplayPlugin implements Plugin {
    private Amplitude amplitude;

    @Override
    public Type getType() {
        return Type.Enrichment;
    }

    @Override
    public Amplitude getAmplitude() {
        return amplitude;
    }

    @Override
    public void setAmplitude(Amplitude amplitude) {
        this.amplitude = amplitude;
    }
}
