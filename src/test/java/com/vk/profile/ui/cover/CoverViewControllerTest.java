/*
 * Checks that the cover controller keeps its model's validators invalid while any lock is held or
 * the controller is inactive, and valid again once both clear.
 */
package com.vk.profile.ui.cover;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vk.profile.data.cover.model.CommunityCoverModel;

import org.junit.Test;

public class CoverViewControllerTest {

    @Test
    public void nestedLocksAndInactivityStopTheLiveCover() {
        CommunityCoverModel model = new CommunityCoverModel(false);
        CoverViewController controller = new CoverViewController();
        controller.lock();
        controller.setModel(model);
        assertFalse(model.getValidators().isValid());
        // A second lock needs its own unlock before validity returns, so locks are counted rather
        // than kept as one flag.
        controller.lock();
        controller.unlock();
        assertFalse(model.getValidators().isValid());
        controller.unlock();
        assertTrue(model.getValidators().isValid());

        controller.setActive(false);
        assertFalse(model.getValidators().isValid());
        controller.setActive(true);
        assertTrue(model.getValidators().isValid());

        // Swapping in another model, then locking and deactivating, must not throw; nothing is
        // asserted here.
        controller.setModel(new CommunityCoverModel(true));
        controller.lock();
        controller.setActive(false);
    }
}
