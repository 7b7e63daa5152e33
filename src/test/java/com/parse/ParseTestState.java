package com.parse;

/**
 * Clears what Parse keeps in statics, from inside its package, so that each test's Application can
 * initialize Parse again.
 */
public final class ParseTestState {

    private ParseTestState() {
    }

    public static void reset() {
        if (!Parse.isInitialized()) {
            return;
        }
        try {
            Parse.destroy();
        } catch (RuntimeException e) {
            // destroy() stops half way; the resets below finish its work.
        }
        ParseCorePlugins.getInstance().reset();
        ParsePlugins.reset();
    }
}
