package com.dalsaza.lite.ui.holder.gamepage;

import android.content.Context;
import android.widget.TextView;

import com.dalsaza.lite.R;
import com.dalsaza.lite.ui.drawables.RequestBgDrawable;
import com.dalsaza.lite.ui.holder.RecyclerHolder;
import com.vk.dto.games.GameRequest;

/** A game invitation row: the game and the friend's message, on a background that shows whether it is new. */
public class GameInviteHolder extends RecyclerHolder<GameRequest> {
    /** The row background. */
    public final RequestBgDrawable h;
    private final String visitSource;
    private final TextView title;
    private final TextView text;

    public GameInviteHolder(Context context, String visitSource, RequestBgDrawable background) {
        super(R.layout.discussion_item, context);
        this.visitSource = visitSource;
        this.h = background;
        itemView.setBackground(background);
        title = findView(R.id.title);
        text = findView(R.id.subtitle);
    }

    @Override
    public void onBind(GameRequest request) {
        title.setText(request.appTitle);
        text.setText(request.text);
    }
}
