/*
 * A search dialog built in code: a text field above a list whose adapter comes from
 * createListAdapter and must implement Filterable. Each edit re-runs the adapter's filter with the
 * typed text, and filter(null) runs once when the view is created. Tapping a row passes that
 * adapter item to the optional callback, then dismisses the dialog.
 */
package com.dalsaza.lite.general.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dalsaza.lite.R;
import com.vk.core.fragments.FragmentImpl;
import com.vk.core.ui.themes.VKThemeHelper;
import com.vk.core.util.Screen;
import com.vk.extensions.TextViewExt;

public abstract class DatabaseSearchFragment<T> extends FragmentImpl {
    private ListAdapter adapter;
    private Callback<T> itemListener;

    public interface Callback<T> {
        void onItemSelected(T obj);
    }

    public abstract ListAdapter createListAdapter();

    public void setItemListener(Callback<T> listener) {
        this.itemListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is STYLE_NO_TITLE, and 0 keeps the default theme.
        setStyle(1, 0);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These window settings apply only when the fragment is shown as a dialog. 16 is
        // SOFT_INPUT_ADJUST_RESIZE, so the keyboard resizes the window, and 49 is TOP |
        // CENTER_HORIZONTAL.
        if (getDialog() != null) {
            getDialog().getWindow().setSoftInputMode(16);
            getDialog().getWindow().setGravity(49);
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.bg_search_dialog);
        }
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(1);
        EditText editText = new EditText(getActivity());
        // 524289 is TYPE_CLASS_TEXT combined with TYPE_TEXT_FLAG_NO_SUGGESTIONS.
        editText.setInputType(524289);
        if (getArguments() != null && getArguments().containsKey("hint")) {
            editText.setHint(getArguments().getString("hint"));
        }
        TextViewExt.setTextColorAttr(editText, R.attr.text_primary);
        editText.setHintTextColor(VKThemeHelper.resolveColor(R.attr.text_secondary));
        LinearLayout.LayoutParams editTextLP = new LinearLayout.LayoutParams(-1, -2);
        editTextLP.rightMargin = editTextLP.leftMargin = editTextLP.bottomMargin = editTextLP.topMargin = Screen.dpToPx(10.0f);
        layout.addView(editText, editTextLP);
        ListView lv = new ListView(getActivity());
        layout.addView(lv);
        // A new adapter is created for each view and kept in the field that both listeners read,
        // so it exists before any text change or click arrives.
        this.adapter = createListAdapter();
        lv.setAdapter(this.adapter);
        editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence s, int i, int i2, int i3) {
            }

            public void afterTextChanged(Editable s) {
                ((Filterable) DatabaseSearchFragment.this.adapter).getFilter().filter(s);
            }
        });
        ((Filterable) this.adapter).getFilter().filter(null);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                // The item is taken at the clicked position of the filtered adapter. The cast to T
                // is unchecked, so a wrong item type fails only where the callback uses it. With
                // no callback set, a tap only dismisses.
                T val = (T) DatabaseSearchFragment.this.adapter.getItem(i);
                if (DatabaseSearchFragment.this.itemListener != null) {
                    DatabaseSearchFragment.this.itemListener.onItemSelected(val);
                }
                DatabaseSearchFragment.this.dismiss();
            }
        });
        return layout;
    }
}
