package com.vk.profile.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.dalsaza.lite.R;
import com.vk.dto.profile.HeaderCatchUpLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CatchUpContentViewTest {
    @Test
    public void linkWithoutSubtitleCentersTitleAndDarkRecolours() {
        CatchUpContentView view = new CatchUpContentView(RuntimeEnvironment.getApplication(), null, 0);
        view.setCatchUpLink(new HeaderCatchUpLink("Catch up", "", null));
        assertEquals("Catch up", view.getTitleView().getText().toString());
        assertEquals(View.GONE, view.getSubtitleView().getVisibility());
        assertEquals(Gravity.CENTER_VERTICAL, ((FrameLayout.LayoutParams) view.getTextContent().getLayoutParams()).gravity);
        assertNotNull(view.getIconView().getHierarchy().getRoundingParams());
        view.setDark(true);
        assertEquals(view.getContext().getColor(R.color.white), view.getTitleView().getCurrentTextColor());
    }
}
