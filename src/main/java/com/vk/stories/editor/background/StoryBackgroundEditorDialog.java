/*
 * Builds the background picker dialog in code, as a vertical stack of a title, a five-column grid
 * 180 dp tall, and a row holding the default and cancel buttons. The constructor creates the
 * presenter, which right away asks this dialog for pagination, and only then hands it the editor.
 * Grid taps apply a background, and the default button clears it. Cancelling drops any image still
 * loading. Dismissing the dialog, which cancelling also does, disposes of all the presenter's
 * work.
 */
package com.vk.stories.editor.background;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsaza.lite.R;
import com.vk.common.items.RecyclerItem;
import com.vk.core.util.Screen;
import com.vk.lists.AbstractPaginatedView;
import com.vk.lists.ListDataSet;
import com.vk.lists.PaginationHelper;
import com.vk.lists.PaginationHelperExt;
import com.vk.lists.RecyclerPaginatedView;
import com.vk.stories.editor.background.g.StoryBackgroundAdapter;

import kotlin.Unit;

/**
 * The background editor over the story editor: a grid of the server's backgrounds (a tap puts one
 * on the story), the default button that takes the story's background back off, and cancel.
 */
public final class StoryBackgroundEditorDialog extends Dialog implements StoryBackgroundEditorView {
    private final TextView title;
    private final RecyclerPaginatedView list;
    private final TextView defaultButton;
    /**
     * Not final: setPresenter can replace it, and the click lambdas read the field when they run,
     * so they follow the replacement.
     */
    private StoryBackgroundEditorPresenter presenter;

    public StoryBackgroundEditorDialog(Context context, StoryBackgroundEditorContract editor) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        title.setPadding(Screen.dp(16), Screen.dp(12), Screen.dp(16), Screen.dp(12));
        root.addView(title);
        list = new RecyclerPaginatedView(context);
        list.createLayoutBuilder(AbstractPaginatedView.LayoutType.GRID).setSpanCount(5).build();
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Screen.dp(180)));
        LinearLayout buttons = new LinearLayout(context);
        defaultButton = button(buttons, R.string.story_background_default);
        // A null id tells the presenter to remove the story's background and hide this button.
        defaultButton.setOnClickListener(v -> presenter.selectBackgroundById(null, null));
        // Dialog.cancel fires the cancel listener and then dismisses, so both presenter.cancel and
        // presenter.onDestroy run.
        button(buttons, R.string.cancel).setOnClickListener(v -> cancel());
        root.addView(buttons);
        setContentView(root);
        // The presenter's constructor calls createPagination on this dialog, so the list must
        // exist before this line.
        presenter = new StoryBackgroundEditorPresenterImpl(this);
        // Sets the default button's first visibility from whether the editor's story already has a
        // background.
        presenter.setEditorContract(editor);
        setOnCancelListener(d -> presenter.cancel());
        setOnDismissListener(d -> presenter.onDestroy());
    }

    private static TextView button(LinearLayout parent, int text) {
        TextView b = new TextView(parent.getContext());
        b.setText(text);
        b.setPadding(Screen.dp(16), Screen.dp(12), Screen.dp(16), Screen.dp(12));
        parent.addView(b);
        return b;
    }

    @Override
    public PaginationHelper createPagination(ListDataSet<RecyclerItem> dataSet, PaginationHelper.Builder builder) {
        // A tap always applies the background, not just previews it.
        list.setAdapter(new StoryBackgroundAdapter(dataSet, item -> {
            presenter.selectBackground(item, true);
            return Unit.INSTANCE;
        }));
        // Ties the pagination to the list, which is what starts the first load through the
        // presenter.
        return PaginationHelperExt.buildAndAttach(builder, list);
    }

    @Override
    public void setTitle(String str) {
        title.setText(str);
    }

    @Override
    public void setDefaultButtonVisibility(boolean visibility) {
        // GONE rather than INVISIBLE, so the cancel button moves over to take its place.
        defaultButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public StoryBackgroundEditorPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(StoryBackgroundEditorPresenter presenter) {
        this.presenter = presenter;
    }
}
