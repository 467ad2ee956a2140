/*
 * Shows a list of DetailsItem entries passed in the fragment arguments, as a card list with
 * section headers and dividers. h reads the "items" list and gives each item with text a
 * formattedText that has links parsed and emoji replaced. It then hands the list to x, and the
 * adapter reads the loaded items back from g0. The adapter picks a header holder or a details
 * holder by isHeader. A details row is tappable only when it has an intent, and it falls back to
 * fallbackIntent or an error toast.
 */
package com.dalsaza.lite.general.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vk.common.links.LinkParser;
import com.vk.core.ui.Provider;
import com.vk.core.util.ToastUtils;
import com.vk.emoji.Emoji;
import com.vk.imageloader.view.VKImageView;
import com.vk.navigation.Navigator;
import com.vk.profile.data.DetailsItem;
import com.dalsaza.lite.R;
import com.dalsaza.lite.ui.holder.RecyclerHolder;

import java.util.ArrayList;

import me.grishka.appkit.fragments.BaseRecyclerFragment;
import me.grishka.appkit.utils.V;
import me.grishka.appkit.views.DividerItemDecoration;
import me.grishka.appkit.views.UsableRecyclerView;

public class ProfileDetailsFragment extends CardRecyclerFragment<DetailsItem>
{
    /**
     * Serves the loaded items from g0, with view type 1 for headers and 0 for other rows, and
     * reports each item's flags as its block type.
     */
    private class DetailsAdapter extends UsableRecyclerView.d<RecyclerHolder<DetailsItem>>
        implements Provider, DividerItemDecoration.a
    {

        public void bindItem(RecyclerHolder<DetailsItem> holder, int position)
        {
            holder.bind((DetailsItem)g0.get(position));
        }

        // Divider only for non-header items without flag 4
        public boolean b(int position)
        {
            boolean flag;
            // Example: an item with flags 5 has bit 4 set and gets no divider, while flags 1 gets
            // one unless the item is a header.
            if((((DetailsItem)g0.get(position)).flags & 4) != 0 || ((DetailsItem)g0.get(position)).isHeader)
                flag = false;
            else
                flag = true;
            return flag;
        }

        public int getBlockType(int position)
        {
            return ((DetailsItem)g0.get(position)).flags;
        }

        public int getItemCount()
        {
            return g0.size();
        }

        public int getItemViewType(int position)
        {
            int i;
            if(((DetailsItem)g0.get(position)).isHeader)
                i = 1;
            else
                i = 0;
            return i;
        }

        public void onBindViewHolder(RecyclerHolder<DetailsItem> holder, int position)
        {
            bindItem(holder, position);
        }

        public RecyclerHolder<DetailsItem> onCreateViewHolder(ViewGroup parent, int viewType)
        {
            RecyclerHolder holder;
            // Type 1 matches what getItemViewType returns for header items.
            if(viewType == 1)
                holder = new HeaderHolder2();
            else
                holder = new DetailsHolder();
            return holder;
        }

    }


    /**
     * Each of the row's five views is hidden when its source field is empty and is filled and
     * shown otherwise.
     */
    private class DetailsHolder extends RecyclerHolder<DetailsItem>
        implements UsableRecyclerView.g
    {

        public void onBind(DetailsItem item)
        {

            if(TextUtils.isEmpty(item.title)) {
                title.setVisibility(View.GONE);
            }else{
                title.setText(item.title);
                title.setVisibility(View.VISIBLE);
            }


            if(TextUtils.isEmpty(item.text)) {
                text.setVisibility(View.GONE);
            }else{
                // Emptiness is tested on text, but the display uses formattedText, which h fills
                // only for items whose text is non-empty.
                text.setText(item.formattedText);
                text.setVisibility(View.VISIBLE);
                text.setTextIsSelectable(true);
            }

            if(TextUtils.isEmpty(item.subtitle)) {
                subtitle.setVisibility(View.GONE);
            }else{
                subtitle.setText(item.subtitle);
                subtitle.setVisibility(View.VISIBLE);
                subtitle.setTextIsSelectable(true);
            }

            if(TextUtils.isEmpty(item.imageUrl)) {
                image.setVisibility(View.GONE);
            }else{
                image.setVisibility(View.VISIBLE);
                image.load(item.imageUrl);
            }

            if(TextUtils.isEmpty(item.caption)) {
                caption.setVisibility(View.GONE);
            }else{
                caption.setVisibility(View.VISIBLE);
                caption.setText(item.caption);
            }
        }

        /**
         * Rows without an intent report as disabled.
         */
        public boolean isEnabled()
        {
            boolean flag;
            if(item.intent != null)
                flag = true;
            else
                flag = false;
            return flag;
        }

        /**
         * Tries item.intent first; only when no activity can handle it does it try fallbackIntent,
         * and with no fallback it shows an error toast.
         */
        public void b()
        {
            try{
                startActivity(item.intent);
            }catch(ActivityNotFoundException e){
                if(item.fallbackIntent != null){
                    startActivity(item.fallbackIntent);
                }else{
                    ToastUtils.showToast(R.string.error, true);
                }
            }
        }


        private TextView title;
        private TextView subtitle;
        private TextView text;
        private TextView caption;
        private VKImageView image;

        public DetailsHolder()
        {
            super(R.layout.profile_details_item, getActivity());
            title = (TextView)itemView.findViewById(R.id.title);
            subtitle = (TextView)itemView.findViewById(R.id.subtitle);
            text = (TextView)itemView.findViewById(R.id.text);
            caption = (TextView)itemView.findViewById(R.id.caption);
            image = (VKImageView) itemView.findViewById(R.id.image);
            // Text and subtitle are selectable, so their selection highlight uses the header_blue
            // color.
            int color = ContextCompat.getColor(getActivity(), R.color.header_blue);
            text.setHighlightColor(color);
            subtitle.setHighlightColor(color);
        }
    }

    /**
     * The detail_header layout's root view is used directly as a TextView that shows the item
     * title.
     */
    private class HeaderHolder2 extends RecyclerHolder<DetailsItem>
    {

        public void onBind(DetailsItem item)
        {
            ((TextView)itemView).setText(item.title);
        }

        public HeaderHolder2()
        {
            // The recycler view Z is passed as the parent for inflating the header layout.
            super(getActivity(), R.layout.detail_header, ((BaseRecyclerFragment) ProfileDetailsFragment.this).Z);
        }
    }


    /**
     * getAdapter creates it once and returns the same instance afterwards.
     */
    private DetailsAdapter adapter;

    public ProfileDetailsFragment()
    {
        super(1);
    }

    protected void h(int offset, int count)
    {
        // The list comes from the "items" key that ProfileDetailsNavigator writes.
        ArrayList<DetailsItem> list = getArguments().getParcelableArrayList("items");
        for (DetailsItem item : list) {

            if (!TextUtils.isEmpty(item.text)) {
                // formattedText is computed once here, so binding a row does not parse the text
                // again.
                item.formattedText = Emoji.getInstance().replaceEmoji(LinkParser.parseLinks(item.text));
            }

        }

        // The whole list is passed in one call, whatever the offset and count are.
        x(list);
    }

    protected RecyclerView.Adapter getAdapter()
    {
        if(adapter == null)
            adapter = new DetailsAdapter();
        return adapter;
    }

    public void onAttach(Context activity)
    {
        super.onAttach(activity);
        x0(false);
        // The title comes from the "title" argument set by the navigator.
        setTitle(getArguments().getString("title"));
        W4();
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The divider is half a dp thick and takes its color from the separatorColor theme
        // attribute.
        DividerItemDecoration dec = new DividerItemDecoration(R.attr.separatorColor, V.dp(0.5F));
        // The adapter is attached to the decoration, and its b method decides which positions get
        // a divider.
        dec.a(adapter);
        Z.addItemDecoration(dec);
    }

    public static class ProfileDetailsNavigator extends Navigator
    {
        /**
         * Stores the items and the title under the keys that h and onAttach read.
         */
        public ProfileDetailsNavigator(ArrayList<? extends Parcelable> items, String title)
        {
            super(com.dalsaza.lite.general.fragments.ProfileDetailsFragment.class);
            super.args.putParcelableArrayList("items", items);
            super.args.putString("title", title);
        }
    }
}
