/*
 * A grid fragment of user profiles whose adapter builds one UserHolder per row and gives every
 * holder the same two listeners. A select tap goes to onProfileSelected, which does nothing unless
 * a subclass overrides it, and an open tap goes to openProfile. The column count is derived from
 * the width of Z, and the arguments can suppress the initial load or set the title.
 */
package com.dalsaza.lite.general.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.vk.bridges.UsersBridge;
import com.vk.common.functions.VoidF1;
import com.vk.core.util.Screen;
import com.vk.dto.user.UserProfile;
import com.dalsaza.lite.fragments.m2.GridFragment;
import com.dalsaza.lite.ui.holder.RecyclerHolder;
import com.dalsaza.lite.ui.holder.UserHolder;

public abstract class AbsUserListFragment extends GridFragment<UserProfile> {
	private VoidF1<UserProfile> profileSelectListener= new VoidF1<UserProfile>(){
		@Override
		public void accept(UserProfile uu){
			onProfileSelected(uu);
		}
	};
	private VoidF1<UserProfile> profileOpenListener=new VoidF1<UserProfile>(){
		@Override
		public void accept(UserProfile uu){
			openProfile(uu);
		}
	};
	private boolean useCompactHolder;

	private boolean hasStableIds;


	public void onProfileSelected(UserProfile uu){
	}

	protected UserHolder<UserProfile> createHolder(ViewGroup parent){
		// The compact flag is read each time a holder is built, so setCompactMode must run before
		// the adapter creates rows for them to be affected.
		return useCompactHolder ? UserHolder.createCompact(parent) : UserHolder.create(parent);
	}

	public void openProfile(UserProfile uu){
		UsersBridge.get().openProfile(getActivity(), uu.uid, false, "", null, null);
	}


	public AbsUserListFragment(){
		super(50);
	}

	public AbsUserListFragment(int perPage){
		super(perPage);
	}

	@Override
	protected GridFragment<UserProfile>.GridAdapter<?> createAdapter(){
		UserAdapter userAdapter = new UserAdapter();
		userAdapter.setHasStableIds(hasStableIds);
		return userAdapter;
	}


	protected class UserAdapter extends GridFragment<UserProfile>.GridAdapter<RecyclerHolder<UserProfile>> {
		protected UserAdapter() {
			super();
		}

		@Override
		public String getSectionName(int position, int sectionPosition) {
			return ((UserProfile) AbsUserListFragment.this.g0.get(position)).fullName;
		}

		public long getItemId(int position) {
			// The uid doubles as the row id; this matters only when hasStableIds was true at the
			// moment the adapter was created.
			return (long) ((UserProfile) AbsUserListFragment.this.g0.get(position)).uid;
		}

		@Override
		public int getSpanCount(int position) {
			return 1;
		}

		@Override
		public RecyclerHolder<UserProfile> onCreateViewHolder(ViewGroup parent, int viewType) {
			UserHolder holder = AbsUserListFragment.this.createHolder(parent);
			holder.setSelectListener(AbsUserListFragment.this.profileSelectListener);
			holder.setOpenListener(AbsUserListFragment.this.profileOpenListener);
			return holder;
		}


	}

	@Override
	protected int getSpanCount(){
		int width;
		int perColumnWidth;

		// Returns 1 until Z has a positive width, for example before its first layout.
		if (this.Z != null && (width = this.Z.getWidth()) > 0) {
			int i = width - (((ViewGroup) this.Z).getPaddingLeft() + ((ViewGroup) this.Z).getPaddingRight());
			if (this.J >= 600) {
				perColumnWidth = Screen.dp(this.I ? 160 : 270);
			} else {
				perColumnWidth = i;
			}
			return i / perColumnWidth;
		}
		return 1;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args = getArguments();
		// Loading starts unless the arguments set no_autoload to true; W4 runs when Q is false and
		// P3 when Q is true.
		if (args == null || !args.getBoolean("no_autoload")) {
			if (!this.Q) {
				W4();
			} else {
				P3();
			}
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		Bundle args = getArguments();
		if (args != null && args.containsKey("title")) {
			setTitle(args.getString("title"));
		}
	}

	protected final void setCompactMode(boolean use){
		useCompactHolder=use;
	}
}
