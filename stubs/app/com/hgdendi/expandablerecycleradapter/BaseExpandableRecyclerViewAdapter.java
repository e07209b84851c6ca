/*
 * Stand-in for the expandable RecyclerView adapter library, which no package registry serves: a
 * small working replacement with only the members this app calls. Groups and their children
 * are rows of one RecyclerView; a tap on a group row folds or expands it.
 */
package com.hgdendi.expandablerecycleradapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public abstract class BaseExpandableRecyclerViewAdapter<GroupBean extends BaseExpandableRecyclerViewAdapter.BaseGroupBean<ChildBean>,
        ChildBean, GroupViewHolder extends BaseExpandableRecyclerViewAdapter.BaseGroupViewHolder,
        ChildViewHolder extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 1;
    private static final int TYPE_CHILD = 2;

    private final Set<GroupBean> expandedGroups = Collections.newSetFromMap(new IdentityHashMap<>());

    public abstract int getGroupCount();

    public abstract GroupBean getGroupItem(int groupIndex);

    public abstract GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int groupViewType);

    public abstract void onBindGroupViewHolder(GroupViewHolder holder, GroupBean groupBean, boolean isExpand);

    public abstract ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int childViewType);

    public abstract void onBindChildViewHolder(ChildViewHolder holder, GroupBean groupBean, ChildBean childBean);

    private boolean isGroupExpanding(GroupBean groupBean) {
        return expandedGroups.contains(groupBean);
    }

    public boolean expandGroup(GroupBean groupBean) {
        if (!groupBean.isExpandable() || !expandedGroups.add(groupBean)) {
            return false;
        }
        notifyDataSetChanged();
        return true;
    }

    private boolean foldGroup(GroupBean groupBean) {
        if (!expandedGroups.remove(groupBean)) {
            return false;
        }
        notifyDataSetChanged();
        return true;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += 1 + shownChildCount(getGroupItem(i));
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == TYPE_GROUP ? onCreateGroupViewHolder(parent, viewType) : onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] place = locate(position);
        GroupBean group = getGroupItem(place[0]);
        if (place[1] >= 0) {
            onBindChildViewHolder((ChildViewHolder) holder, group, group.getChildAt(place[1]));
            return;
        }
        GroupViewHolder groupHolder = (GroupViewHolder) holder;
        onBindGroupViewHolder(groupHolder, group, isGroupExpanding(group));
        holder.itemView.setOnClickListener(v -> {
            boolean expanding = isGroupExpanding(group) ? !foldGroup(group) : expandGroup(group);
            groupHolder.onExpandStatusChanged(this, expanding);
        });
    }

    private int shownChildCount(GroupBean group) {
        return isGroupExpanding(group) ? group.getChildCount() : 0;
    }

    /**
     * The group index of a row and its child index there, -1 for the group row itself.
     */
    private int[] locate(int position) {
        for (int i = 0; i < getGroupCount(); i++) {
            int rows = 1 + shownChildCount(getGroupItem(i));
            if (position < rows) {
                return new int[]{i, position - 1};
            }
            position -= rows;
        }
        throw new IndexOutOfBoundsException("no row " + position);
    }

    public interface BaseGroupBean<ChildBean> {
        int getChildCount();

        ChildBean getChildAt(int childIndex);

        default boolean isExpandable() {
            return getChildCount() > 0;
        }
    }

    public static abstract class BaseGroupViewHolder extends RecyclerView.ViewHolder {
        public BaseGroupViewHolder(View itemView) {
            super(itemView);
        }

        protected abstract void onExpandStatusChanged(RecyclerView.Adapter relatedAdapter, boolean isExpanding);
    }
}
