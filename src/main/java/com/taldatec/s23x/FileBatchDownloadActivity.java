/*
 * Lets the user tick files in a grouped, expandable list received through the intent, and hands
 * the ticked files back to the caller. initData reads the groups from the group_list extra, sorts
 * them and expands each one. SampleAdapter draws group and child rows with tick boxes and writes
 * each choice straight onto the SampleGroupBean and SampleChildBean objects in grouplist. The
 * header's more button offers select-all and unselect-all. The download button gathers the checked
 * children into the select_child extra, sets RESULT_OK and finishes. initViews must run before
 * initData, because initData uses the adapter.
 */
package com.taldatec.s23x;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldatec.s23x.base.BaseActivity;
import com.taldatec.s23x.bean.SampleChildBean;
import com.taldatec.s23x.bean.SampleGroupBean;
import com.taldatec.s23x.databinding.ActivityFileBatchDownloadBinding;
import com.hgdendi.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileBatchDownloadActivity extends BaseActivity<ActivityFileBatchDownloadBinding>{

    /**
     * Callers put a serializable ArrayList of SampleGroupBean under group_list and read back an
     * ArrayList of the checked SampleChildBean under select_child.
     */
    public static final String KEY_EXTRA_GROUP_LIST = "group_list";
    public static final String KEY_EXTRA_SELECT_CHILD = "select_child";

    /**
     * Created on the first tap of the more button and reused after that.
     */
    private PopupMenu popupMenu;
    private BaseExpandableRecyclerViewAdapter adapter;
    /**
     * Starts empty so the adapter can count groups before initData replaces the list with the one
     * from the intent.
     */
    private ArrayList<SampleGroupBean> grouplist = new ArrayList<>();
    @Override
    public int getLayoutRes() {
        return R.layout.activity_file_batch_download;
    }

    @Override
    public void onViewCreate(Bundle savedInstanceState) {
        initViews();
        initData();
    }

    private void initViews() {
        binding.layoutHeader.setBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.layoutHeader.setRightActionVisible(true);
        binding.layoutHeader.setRightActionDrawable(R.drawable.ic_download);
        binding.layoutHeader.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadFiles();
            }
        });
        binding.layoutHeader.setMoreActionVisible(true);
        binding.layoutHeader.setMoreOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreDialog(v);
            }
        });

        adapter = new SampleAdapter();
        binding.viewRev.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.viewRev.setAdapter(adapter);
    }

    private void downloadFiles(){

        // Collects checked children from every group, whatever the group's own check state. If
        // nothing is checked, an empty list is still returned with RESULT_OK.
        ArrayList<SampleChildBean> sampleChildBeans = new ArrayList<>();
        for(SampleGroupBean groupBean : grouplist){
            for(SampleChildBean childBean : groupBean.getSampleChildList()){
                if(childBean.isFileIsCheck()){
                    sampleChildBeans.add(childBean);
                }
            }
        }

        Intent intent = new Intent();
        intent.putExtra(KEY_EXTRA_SELECT_CHILD, sampleChildBeans);
        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    private void showMoreDialog(View v){
        if (popupMenu == null) {
            // The menu is anchored to the view from the first call, and later calls show the same
            // menu again.
            popupMenu = new PopupMenu(this, v);
            MenuInflater inflate = popupMenu.getMenuInflater();

            inflate.inflate(R.menu.more_action_menu, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.menu_more_all_select:
                            setAllFileSelect(true);
                            break;
                        case R.id.menu_more_all_unselect:
                            setAllFileSelect(false);
                            break;
                    }
                    // The click counts as handled for every item, including ids that match no
                    // case.
                    return true;
                }
            });
        }

        popupMenu.show();
    }

    /**
     * Gives every child and every group the same state, then redraws the whole list.
     */
    private void setAllFileSelect(boolean check){

        for(SampleGroupBean groupBean : grouplist){
            for(SampleChildBean childBean : groupBean.getSampleChildList()){
                childBean.setFileIsCheck(check);
            }
            groupBean.setCheck(check);
        }
        adapter.notifyDataSetChanged();
    }

    private void initData(){

        Intent intent = getIntent();
        // Collections.sort uses SampleGroupBean's natural ordering, so the group order on screen
        // comes from its compareTo.
        grouplist = (ArrayList<SampleGroupBean>) intent.getSerializableExtra(KEY_EXTRA_GROUP_LIST);
        Collections.sort(grouplist);
        // The adapter reads the grouplist field on each call, so replacing the list only needs a
        // refresh, not a new adapter.
        adapter.notifyDataSetChanged();

        // Every group starts expanded, so all files are visible at once.
        for (SampleGroupBean each : grouplist) {
            adapter.expandGroup(each);
        }
    }

    /**
     * Reads grouplist live through the enclosing activity, so a group index always refers to that
     * list's current order.
     */
    class SampleAdapter extends BaseExpandableRecyclerViewAdapter<SampleGroupBean, SampleChildBean, SampleAdapter.GroupVH, SampleAdapter.ChildVH> {
        @Override
        public int getGroupCount() {
            return grouplist.size();
        }

        @Override
        public SampleGroupBean getGroupItem(int groupIndex) {
            return grouplist.get(groupIndex);
        }

        @Override
        public GroupVH onCreateGroupViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_group, parent, false);
            return new GroupVH(view);
        }

        @Override
        public void onBindGroupViewHolder(GroupVH holder, final SampleGroupBean group, boolean expand) {
            String grouptitle = group.getName();
            // A group named exactly "Local" shows the localized local-directory label instead of
            // its raw name. Both branches pass the child count to the same title format.
            if (TextUtils.equals(grouptitle, "Local")) {
                String local_dir = getString(R.string.file_manager_local_dir);
                holder.textView.setText(getString(R.string.file_manager_group_title, local_dir, group.getChildCount()));
            } else {
                holder.textView.setText(getString(R.string.file_manager_group_title, grouptitle, group.getChildCount()));
            }
            holder.ivExpand.setImageResource(expand ? R.drawable.ic_expand : R.drawable.ic_fold);

            holder.ivCheck.setVisibility(View.VISIBLE);
            if (group.isCheck()) {
                holder.ivCheck.setImageResource(R.drawable.ic_check);
            } else {
                // An unchecked box shows plain white as its image instead of the tick drawable.
                holder.ivCheck.setImageResource(R.color.colorWhite);
            }

            // The listener is set again on every bind, because recycled holders must point at the
            // group currently shown.
            holder.ivCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling a group gives all its children the same state, and setAllChildCheck
                    // then redraws the list so the child rows update too.
                    if (group.isCheck()) {
                        holder.ivCheck.setImageResource(R.color.colorWhite);
                        group.setCheck(false);
                        setAllChildCheck(group, false);
                    } else {
                        holder.ivCheck.setImageResource(R.drawable.ic_check);
                        group.setCheck(true);
                        setAllChildCheck(group, true);
                    }
                }
            });
        }

        class GroupVH extends BaseExpandableRecyclerViewAdapter.BaseGroupViewHolder {
            ImageView ivExpand;
            TextView textView;
            ImageView ivCheck;

            GroupVH(View rootView) {
                super(rootView);
                ivExpand = rootView.findViewById(R.id.iv_expand);
                textView = rootView.findViewById(R.id.title_txt);
                ivCheck = rootView.findViewById(R.id.check_img);
            }

            @Override
            protected void onExpandStatusChanged(RecyclerView.Adapter relatedAdapter, boolean isExpanding) {
                ivExpand.setImageResource(isExpanding ? R.drawable.ic_expand : R.drawable.ic_fold);
            }
        }

        @Override
        public ChildVH onCreateChildViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_child, parent, false);
            return new ChildVH(view);
        }

        @Override
        public void onBindChildViewHolder(ChildVH holder, final SampleGroupBean group, final SampleChildBean child) {
            // File type 0 gets the image icon, and any other value gets the video icon.
            boolean fileIsImage = child.getFileType() == 0;
            holder.imageView.setImageResource(fileIsImage ? R.drawable.ic_image : R.drawable.ic_video);
            holder.nameTxt.setText(child.getFileName());
            holder.dateSizeTxt.setText(child.getFileDateFormat() + " | " + child.getFileSize());
            // On this screen only the tick box is shown; the share and exhibition icons are
            // hidden.
            holder.ivExhibition.setVisibility(View.GONE);
            holder.shareImg.setVisibility(View.GONE);
            holder.checkImg.setVisibility(View.VISIBLE);

            if (child.isFileIsCheck()) {
                holder.checkImg.setImageResource(R.drawable.ic_check);
            } else {
                holder.checkImg.setImageResource(R.color.colorWhite);
            }

            holder.checkImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unticking a child also unticks its group and redraws the list, so the group
                    // row's box clears.
                    if (child.isFileIsCheck()) {
                        holder.checkImg.setImageResource(R.color.colorWhite);
                        child.setFileIsCheck(false);
                        group.setCheck(false);
                        notifyDataSetChanged();
                    } else {
                        holder.checkImg.setImageResource(R.drawable.ic_check);
                        child.setFileIsCheck(true);
                    }
                }
            });

        }
        /**
         * Views for one file row; shareImg and ivExhibition are looked up here but hidden in every
         * bind.
         */
        class ChildVH extends RecyclerView.ViewHolder {

            ImageView imageView, shareImg, ivExhibition;
            TextView nameTxt, dateSizeTxt;
            ImageView checkImg;

            ChildVH(final View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView);
                shareImg = itemView.findViewById(R.id.share_img);
                nameTxt = itemView.findViewById(R.id.name_txt);
                ivExhibition = itemView.findViewById(R.id.iv_exhibition);
                dateSizeTxt = itemView.findViewById(R.id.date_size_txt);
                checkImg = itemView.findViewById(R.id.check_img);
            }
        }

        /**
         * Applies one check state to each child of the group, then redraws the whole list because
         * several rows change at once.
         */
        private void setAllChildCheck(SampleGroupBean group, boolean isCheck){
            List<SampleChildBean> childBeans = group.getSampleChildList();
            for(SampleChildBean childBean: childBeans){
                childBean.setFileIsCheck(isCheck);
            }
            notifyDataSetChanged();
        }
    }
}
