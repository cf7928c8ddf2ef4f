// Stand-in for the Umeng push SDK (not served by any registry): a no-op agent. No push service is
// started; tags are only kept in memory and the device token is a fixed test value.
package com.umeng.message;

import android.content.Context;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class PushAgent {
    private static PushAgent instance;
    private final TagManager tagManager = new TagManager();

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void enable() {
    }

    public String getRegistrationId() {
        return "stand-in-device-token";
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    public static class TagManager {
        private final Set<String> tags = new LinkedHashSet<>();

        /** Returns the tags now set. */
        public synchronized String add(String... names) {
            tags.addAll(Arrays.asList(names));
            return tags.toString();
        }

        /** Returns the tags now set. */
        public synchronized String delete(String... names) {
            tags.removeAll(Arrays.asList(names));
            return tags.toString();
        }

        public synchronized void reset() {
            tags.clear();
        }
    }
}
