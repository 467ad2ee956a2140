/*
 * Pages the user's money transfers into a list, using the type field as the filter sent to
 * MoneyGetTransfers. Filter buttons store a new type and post a reload. Row and decline clicks
 * find their transfer through view tags. Each loaded page also passes the total count on for the
 * footer, which bindListFooter writes once the footer exists.
 */
package com.dalsaza.lite.fragments.money;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.lite.R;
import com.dalsaza.lite.api.SimpleCallback;
import com.dalsaza.lite.auth.VKAccountManager;
import com.dalsaza.lite.general.fragments.VKRecyclerFragment;
import com.dalsaza.lite.ui.holder.RecyclerHolder;
import com.vk.api.money.MoneyGetTransfers;
import com.vk.dto.money.MoneyTransfer;
import com.vk.dto.common.data.VKList;
import com.vk.navigation.Navigator;
import com.vk.webapp.fragments.HelpFragment;

import me.grishka.appkit.views.UsableRecyclerView;

/**
 * The user's money transfers: help, my-link and filter buttons (all, received, sent, waiting) above the
 * list; a row opens its transfer, and a waiting received one can be declined; the footer counts them.
 */
public class MoneyTransfersFragment extends VKRecyclerFragment<MoneyTransfer> {
    /**
     * type starts at 0, the value onThirdButtonClick also sets. It is passed as is to each
     * MoneyGetTransfers request.
     */
    private int type;
    /**
     * The footer is null until a() builds it, and bindListFooter checks for that.
     */
    private TextView footer;

    private final UsableRecyclerView.d<RecyclerHolder<MoneyTransfer>> adapter = new UsableRecyclerView.d<RecyclerHolder<MoneyTransfer>>() {
        @Override
        public RecyclerHolder<MoneyTransfer> onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerHolder<MoneyTransfer> holder = new RecyclerHolder<MoneyTransfer>(R.layout.money_transfer_item, parent) {
                @Override
                public void onBind(MoneyTransfer t) {
                    this.<TextView>findView(R.id.title).setText(t.amount + "  " + t.comment);
                    // status indexes the money_status array directly, so it must fall within that
                    // array.
                    this.<TextView>findView(R.id.subtitle).setText(itemView.getResources().getStringArray(R.array.money_status)[t.status]);
                    View decline = findView(R.id.money_transfer_decline);
                    // The decline button shows only for a transfer with status 0 whose recipient
                    // is the current account.
                    decline.setVisibility(t.status == 0 && t.toId == VKAccountManager.getCurrent().getUid() ? View.VISIBLE : View.GONE);
                    decline.setTag(t);
                    // The listeners are attached once per holder, and each bind only refreshes the
                    // tags. This is how onItemClick and onSixthButtonClick get the row's current
                    // transfer.
                    itemView.setTag(t);
                }
            };
            holder.itemView.setOnClickListener(new MoneyTransfersItemClickListener(MoneyTransfersFragment.this));
            holder.itemView.findViewById(R.id.money_transfer_decline).setOnClickListener(new MoneyTransfersSixthClickListener(MoneyTransfersFragment.this));
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerHolder<MoneyTransfer> holder, int position) {
            holder.bind(g0.get(position));
        }

        @Override
        public int getItemCount() {
            return g0.size();
        }
    };

    public MoneyTransfersFragment() {
        super(20);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setTitle(R.string.money_transfers);
        W4();
    }

    @Override
    protected void h(int offset, int count) {
        T = new MoneyGetTransfers(type, offset, count).withCallback(new SimpleCallback<VKList<MoneyTransfer>>(this) {
            @Override
            public void onSuccess(VKList<MoneyTransfer> page) {
                // The flag is true while transfers remain past this page. For example, offset 0
                // with 20 of 25 gives 20 < 25, true.
                e(page, offset + page.size() < page.total);
                // The total goes on after the page is passed to e, so the count can follow the
                // same answer.
                new MoneyTransfersIntegerFunction(MoneyTransfersFragment.this).invoke(page.total);
            }
        }).execute();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout buttons = new LinearLayout(inflater.getContext());
        addButton(buttons, R.string.money_help, MoneyTransfersClickListener.INSTANCE);
        addButton(buttons, R.string.payments_my_link, new MoneyTransfersSecondClickListener(this));
        addButton(buttons, R.string.money_all, new MoneyTransfersThirdClickListener(this));
        addButton(buttons, R.string.money_received, new MoneyTransfersFourthClickListener(this));
        addButton(buttons, R.string.money_sent, new MoneyTransfersFifthClickListener(this));
        addButton(buttons, R.string.money_waiting, new MoneyTransfersSeventhClickListener(this));
        layout.addView(buttons);
        // Zero height with weight 1 puts the view from super.a between the button bar and the
        // footer.
        layout.addView(super.a(inflater, layout, savedInstanceState), new LinearLayout.LayoutParams(-1, 0, 1));
        footer = new TextView(inflater.getContext());
        layout.addView(footer);
        return layout;
    }

    private static void addButton(LinearLayout bar, int text, View.OnClickListener listener) {
        // Each button uses the bar's context, so all six get the bar's theme.
        Button b = new Button(bar.getContext());
        b.setText(text);
        b.setOnClickListener(listener);
        bar.addView(b);
    }

    /** The help button. */
    public static void access$1100(View view) {
        HelpFragment.open(view.getContext(), null, null, MoneyTransfer.getHelpUrl());
    }

    /** My link for transfers. */
    public void onSecondButtonClick(View view) {
        new MoneyTransferLinkFragment.MoneyTransferLinkNavigator().go(requireActivity());
    }

    public void onThirdButtonClick(View view) {
        show(0);
    }

    public void onFourthButtonClick(View view) {
        show(1);
    }

    public void onFifthButtonClick(View view) {
        show(2);
    }

    /** Declines the row's transfer, then refreshes the list. */
    public void onSixthButtonClick(View view) {
        MoneyTransferDetailsActions.declineTransfer((MoneyTransfer) view.getTag(), requireActivity(), new SimpleCallback<Integer>(this) {
            @Override
            public void onSuccess(Integer status) {
                // The refresh is posted through the row view rather than run inside the callback.
                view.post(new MoneyTransfersRefreshRunnable(MoneyTransfersFragment.this));
            }
        });
    }

    public void onSeventhButtonClick(View view) {
        show(3);
    }

    private void show(int type) {
        // The filter changes before the post, so anything that runs h afterwards requests the new
        // type.
        this.type = type;
        Z.post(new MoneyTransfersReloadRunnable(this));
    }

    /** Opens the row's transfer. */
    public void onItemClick(View view) {
        MoneyTransferDetailsActions.openTransfer((MoneyTransfer) view.getTag(), requireActivity(), null);
    }

    /** Loads the list again, keeping what is shown until the answer. */
    public void refresh() {
        // The load restarts at offset 0 with 20 items, under the current type.
        h(0, 20);
    }

    /** Shows the progress and loads the list of the current filter. */
    public void reload() {
        C();
    }

    public static Object bindListFooter(MoneyTransfersFragment fragment, int count) {
        if (fragment.footer != null) {
            // The plural form follows count. With 1 the singular form is used, and every count is
            // formatted into the text.
            fragment.footer.setText(fragment.getResources().getQuantityString(R.plurals.money_transfers_count, count, count));
        }
        // Kotlin's Unit is returned whether or not the footer exists.
        return kotlin.Unit.INSTANCE;
    }

    public static class MoneyTransfersNavigator extends Navigator {
        public MoneyTransfersNavigator() {
            // No arguments are needed, because the filter lives in the type field.
            super(MoneyTransfersFragment.class);
        }
    }
}
