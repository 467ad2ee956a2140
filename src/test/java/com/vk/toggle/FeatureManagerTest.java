/*
 * Checks FeatureManager's handling of toggles: syncing server toggles, storing them in the
 * "toggles_v3" preferences and reading them back, user overrides through PersistentToggle, and the
 * stored version. server builds the map that sync takes, holding one toggle name and its JSON.
 */
package com.vk.toggle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.vk.core.preference.Preference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class FeatureManagerTest {
    private static final Features.Type TYPE = Features.Type.FEATURE_STORY_QUESTION;

    private static HashMap<String, JSONObject> server(String name, String json) throws Exception {
        return new HashMap<>(Collections.singletonMap(name, new JSONObject(json)));
    }

    @Test
    public void syncedTogglesAreStoredEncodedAndReadBackAfterRestart() throws Exception {
        // Syncing version 7 with TYPE enabled and value "a,b" enables TYPE, while a toggle missing
        // from the map stays disabled.
        FeatureManager.INSTANCE.sync(7, server(TYPE.getKey(), "{\"enabled\":true,\"value\":\"a,b\"}"), new HashMap<>());
        assertTrue(FeatureManager.isToggleEnabled(TYPE));
        assertFalse(FeatureManager.isToggleEnabled(Features.Type.FEATURE_MUSIC_BG_OFF));

        // The stored entry for the toggle is non-empty but does not contain the text "enabled", so
        // it is not kept as the raw JSON.
        String stored = Preference.getString("toggles_v3", TYPE.getKey());
        assertFalse(stored.isEmpty());
        assertFalse(stored.contains("enabled"));

        // a new start reads the toggles from storage again
        FeatureManager.INSTANCE.setStoragePath(null);
        // Clearing the storage path and initializing again reloads from preferences. The value
        // splits on commas into "a" and "b", and version 7 is kept.
        FeatureManager.INSTANCE.initialize(1);
        FeatureManager.Toggle toggle = FeatureManager.getToggleByType(TYPE);
        assertEquals(java.util.Arrays.asList("a", "b"), toggle.getValues());
        assertEquals(7, FeatureManager.INSTANCE.getVersion());
    }

    @Test
    public void userOverrideWinsOnlyWhileItDiffers() throws Exception {
        FeatureManager.INSTANCE.sync(3, server(TYPE.getKey(), "{\"enabled\":false}"), new HashMap<>());
        FeatureManager.Toggle user = FeatureManager.PersistentToggle.PersistentToggleFactory.getSortedToggles().stream()
                .filter(t -> t.getName().equals(TYPE.getKey())).findFirst().get();
        // Enabling a toggle the server sent as disabled and persisting it counts as a change and
        // takes effect. Setting it back to the server's false clears the change again.
        user.setEnabled(true);
        user.persist();
        assertTrue(FeatureManager.PersistentToggle.PersistentToggleFactory.hasChanged(TYPE.getKey()));
        assertTrue(FeatureManager.isToggleEnabled(TYPE));

        user.setEnabled(false);
        user.persist();
        assertFalse(FeatureManager.PersistentToggle.PersistentToggleFactory.hasChanged(TYPE.getKey()));
        assertFalse(FeatureManager.isToggleEnabled(TYPE));
    }

    @Test
    public void changedFeatureListResetsTheVersion() {
        FeatureManager.INSTANCE.sync(5, new HashMap<>(), new HashMap<>());
        assertEquals(5, FeatureManager.INSTANCE.getVersion());
        // Overwriting the stored feature list hash with 1 makes getVersion no longer return 5,
        // because a changed list resets the version.
        Preference.putLong("toggles_v3", "___feature_toggles_hash___", 1L);
        assertNotEquals(5, FeatureManager.INSTANCE.getVersion());
    }
}
