/*
 * Lists the files under the root folder in groups, one group per directory, lets the user tick
 * single files or whole groups, and deletes the ticked items after a confirmation dialog. The tick
 * state lives in the group and child beans held by grouplist: the adapter reads these flags to
 * draw rows, and its click listeners write them. Pressing the header delete action runs
 * checkedFiles to turn the flags into two lists. The dialog's confirm button then runs
 * deleteCheckedFiles, which removes files first and empty directories second, and initData reloads
 * and re-expands the list.
 */
package com.taldatec.s23x;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldatec.s23x.base.BaseActivity;
import com.taldatec.s23x.bean.SampleChildBean;
import com.taldatec.s23x.bean.SampleGroupBean;
import com.taldatec.s23x.constants.Constants;
import com.taldatec.s23x.databinding.ActivityFileEditBinding;
import com.taldatec.s23x.utils.FileRepository;
import com.hgdendi.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *  File Delete view, DELETE/ALL ACTION
 */
public class FileDeleteActivity extends BaseActivity<ActivityFileEditBinding> {

    /**
     * Backing data shared with SampleAdapter; initData clears and refills it in place, so the
     * adapter keeps reading the same list object.
     */
    private ArrayList<SampleGroupBean> grouplist = new ArrayList<>();
    private BaseExpandableRecyclerViewAdapter adapter;

    /**
     * Built on first use and reused afterwards, so the menu is inflated once per activity.
     */
    private PopupMenu popupMenu;
    /**
     * Created lazily in showDeleteDialog and reused for every later delete request.
     */
    private AlertDialog deleteDialog;

    //delete files and directories
    private List<File> lsDeleteFile = new ArrayList<>();  //delete checked files
    private List<File> lsDeleteDir = new ArrayList<>();   //delete checked directories once empty

    @Override
    public int getLayoutRes() {
        return R.layout.activity_file_edit;
    }

    @Override
    public void onViewCreate(Bundle savedInstanceState) {
        initView();
        // initData calls notifyDataSetChanged and expandGroup on the adapter, so it must run after
        // initView has created that adapter.
        initData();
    }

    private void initView() {
        binding.layoutHeader.setBackOnClick(v -> finish());
        binding.layoutHeader.setRightActionVisible(true);
        binding.layoutHeader.setRightActionDrawable(R.drawable.ic_delete);
        binding.layoutHeader.setRightOnClick(v -> {
            // Rebuilds both delete lists from the current flags; when nothing is ticked the method
            // returns and no dialog appears.
            checkedFiles();
            if(lsDeleteFile.size() == 0 && lsDeleteDir.size() == 0) {
                return;
            }
            showDeleteDialog();
        });
        binding.layoutHeader.setMoreActionVisible(true);
        binding.layoutHeader.setMoreOnClick(this::showMoreDialog);

        adapter = new SampleAdapter();
        binding.viewRev.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.viewRev.setAdapter(adapter);
    }

    private void showMoreDialog(View view){
        if(popupMenu == null){
            popupMenu = new PopupMenu(this, view);
            popupMenu.getMenuInflater().inflate(R.menu.more_action_menu, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()){
                    case R.id.menu_more_all_select:
                        setAllFileSelect(true);
                        break;
                    case R.id.menu_more_all_unselect:
                        setAllFileSelect(false);
                        break;
                    default:
                        break;
                }
                return true;
            });
        }
        popupMenu.show();
    }

    /**
     * Gives every child and every group the same flag, then redraws all rows at once; the popup's
     * select-all and unselect-all items both end up here.
     */
    private void setAllFileSelect(boolean isSelect){
        for(SampleGroupBean group: grouplist){
            for(SampleChildBean child: group.getSampleChildList()){
                child.setFileIsCheck(isSelect);
            }
            group.setCheck(isSelect);
        }
        adapter.notifyDataSetChanged();
    }

    private void showDeleteDialog(){
        if(deleteDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialog);
            builder.setTitle(R.string.file_delete);
            builder.setMessage(R.string.file_delete_dialog_content);
            // The lambda reads the deleteDialog field, which create() below assigns before any
            // button can be clicked.
            builder.setPositiveButton(R.string.confirm, (dialogInterface, i) -> {
                deleteDialog.dismiss();
                deleteCheckedFiles();
            });
            builder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> deleteDialog.dismiss());
            deleteDialog = builder.create();
        }
        // The dialog is reused, so this check stops a second show() call while it is already open.
        if(!deleteDialog.isShowing()){
            deleteDialog.show();
        }
    }

    /**
     * Both lists are cleared first, so results from an earlier press never carry over. Each ticked
     * child adds its own path. A ticked group adds the directory FILE_ROOT_PATH/name whatever its
     * children's flags are. For example, a ticked group "A" whose children are all unticked adds
     * only root/A to lsDeleteDir and nothing to lsDeleteFile.
     */
    private void checkedFiles(){
        lsDeleteDir.clear();
        lsDeleteFile.clear();
        for (SampleGroupBean item: grouplist) {
            for (SampleChildBean child : item.getSampleChildList()) {
                if(child.isFileIsCheck()) {
                    File cFile = new File(child.getPath());
                    lsDeleteFile.add(cFile);
                }
            }
            File pFile = new File(Constants.FILE_ROOT_PATH, item.getName());
            if(item.isCheck())
                lsDeleteDir.add(pFile);
        }
    }

    /**
     * The result of each delete call is not used; any file still on disk simply shows up again
     * when initData reloads the list.
     */
    private void deleteCheckedFiles() {
        //Delete subfiles before deleting directories, otherwise Directory deletion will fail
        for (File cFile: lsDeleteFile) {
            cFile.delete();
        }
        for (File pFile: lsDeleteDir) {
            // A ticked directory is removed only when it has no entries left after the file pass,
            // and a null from list() counts as empty. For example, a group of three files with two
            // ticked keeps one entry, so its directory stays.
            if(pFile.isDirectory()) {
                String[] list =  pFile.list();
                if (list == null || list.length == 0) //Judging that the directory is empty before deleting it
                    pFile.delete();
            }
        }

        initData(); //reset data
    }

    private void initData() {

        grouplist.clear();
        // The group list is rebuilt from disk after every deletion, so the beans always match what
        // is still there.
        grouplist.addAll(FileRepository.getLocalFileListOld(Constants.FILE_ROOT_PATH));
        // Groups are ordered by SampleGroupBean's natural ordering, which this sort requires.
        Collections.sort(grouplist);
        adapter.notifyDataSetChanged();

        // Every group is expanded after loading so all files are visible without tapping each
        // header.
        for (SampleGroupBean item : grouplist) {
            adapter.expandGroup(item);
        }
    }

    /**
     * Adapter from the expandable-list library; this class supplies the group count and group
     * lookup from grouplist and binds both group and child rows.
     */
    class SampleAdapter extends BaseExpandableRecyclerViewAdapter<SampleGroupBean, SampleChildBean,
            GroupVH, ChildVH> {

        @Override
        public int getGroupCount() {
            return grouplist.size();
        }

        @Override
        public SampleGroupBean getGroupItem(int groupPosition) {
            return grouplist.get(groupPosition);
        }

        @Override
        public GroupVH onCreateGroupViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_group, parent, false);
            return new GroupVH(itemView);
        }

        @Override
        public void onBindGroupViewHolder(GroupVH holder, SampleGroupBean item, boolean isExpand) {

            String pName = item.getName();
            // The group named "Local" shows a localized label in place of its raw name; every
            // other group shows its name as is. Both use the same title format with the child
            // count.
            if(TextUtils.equals(pName, "Local")){
                String localStr = getString(R.string.file_manager_local_dir);
                String groupTitle = getString(R.string.file_manager_group_title, localStr, item.getChildCount());
                holder.textView.setText(groupTitle);
            } else {
                String groupTitle = getString(R.string.file_manager_group_title, pName, item.getChildCount());
                holder.textView.setText(groupTitle);
            }
            holder.ivExpand.setImageResource(isExpand ? R.drawable.ic_expand: R.drawable.ic_fold);

            holder.ivCheck.setVisibility(View.VISIBLE);
            if(item.isCheck()) {
                holder.ivCheck.setImageResource(R.drawable.ic_check);
            } else {
                // An unticked box is drawn by setting a white color resource as the image, which
                // hides the tick.
                holder.ivCheck.setImageResource(R.color.colorWhite);
            }
            // Toggling a group gives all of its children the same flag and refreshes, so the group
            // tick acts as select-all for that directory. The icon is changed here first so it
            // updates before the refresh rebinds the row.
            holder.ivCheck.setOnClickListener(v -> {
                if(item.isCheck()) {
                    holder.ivCheck.setImageResource(R.color.colorWhite);
                    item.setCheck(false);
                    setAllChildCheck(item, false);

                } else {
                    holder.ivCheck.setImageResource(R.drawable.ic_check);
                    item.setCheck(true);
                    setAllChildCheck(item, true);
                }
            });
        }

        @Override
        public ChildVH onCreateChildViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_child, parent, false);
            return new ChildVH(itemView);
        }

        @Override
        public void onBindChildViewHolder(ChildVH holder, SampleGroupBean parent, SampleChildBean item) {

            // A file type of 0 gets the image icon; any other value gets the video icon.
            boolean isImage = item.getFileType() == 0;
            holder.imageView.setImageResource(isImage ? R.drawable.ic_image : R.drawable.ic_video);
            holder.nameTxt.setText(item.getFileName());
            String dateSize = item.getFileDateFormat() + " | " + item.getFileSize();
            holder.dateSizeTxt.setText(dateSize);
            // The exhibition and share icons in the shared child layout are hidden on this screen,
            // leaving only the check box.
            holder.ivExhibition.setVisibility(View.GONE);
            holder.shareImg.setVisibility(View.GONE);
            holder.checkImg.setVisibility(View.VISIBLE);

            if(item.isFileIsCheck()) { //item check status
                holder.checkImg.setImageResource(R.drawable.ic_check);
            }else{
                holder.checkImg.setImageResource(R.color.colorWhite);
            }
            // Unticking a child also clears the parent group's flag and refreshes, so the group
            // drops its tick. Ticking a child changes only that child and leaves the group flag
            // unchanged.
            holder.checkImg.setOnClickListener(v -> {
            if(item.isFileIsCheck()) {  //cancel files selected
                holder.checkImg.setImageResource(R.color.colorWhite);
                item.setFileIsCheck(false);
                parent.setCheck(false); //update father item check status.
                notifyDataSetChanged();
                } else {
                holder.checkImg.setImageResource(R.drawable.ic_check);
                item.setFileIsCheck(true);
                }
            });
        }

        /**
         * Walks every child of the group, sets the flag, then refreshes the whole list so both the
         * group row and the child rows redraw.
         */
        private void setAllChildCheck(SampleGroupBean parent, boolean isCheck) {
            for(SampleChildBean child: parent.getSampleChildList()) {
                child.setFileIsCheck(isCheck);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Header row views. onExpandStatusChanged swaps the arrow when the library expands or
     * collapses the group, matching the icon that onBindGroupViewHolder sets on bind.
     */
    static class GroupVH extends BaseExpandableRecyclerViewAdapter.BaseGroupViewHolder {
        ImageView ivExpand;
        TextView textView;
        ImageView ivCheck;

        GroupVH(View itemView) {
            super(itemView);
            ivExpand = itemView.findViewById(R.id.iv_expand);
            textView = itemView.findViewById(R.id.title_txt);
            ivCheck = itemView.findViewById(R.id.check_img);
        }

        @Override
        protected void onExpandStatusChanged(RecyclerView.Adapter relatedAdapter, boolean isExpanding) {
            ivExpand.setImageResource(isExpanding ? R.drawable.ic_expand: R.drawable.ic_fold);
        }
    }

    /**
     * Child row views, each looked up once in the constructor and reused whenever the holder is
     * rebound.
     */
    static class ChildVH extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView nameTxt; //file name
        TextView dateSizeTxt; //file date and size
        ImageView ivExhibition;
        ImageView shareImg;
        ImageView checkImg;

        ChildVH(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            nameTxt = itemView.findViewById(R.id.name_txt);
            dateSizeTxt = itemView.findViewById(R.id.date_size_txt);
            ivExhibition = itemView.findViewById(R.id.iv_exhibition);
            shareImg = itemView.findViewById(R.id.share_img);
            checkImg = itemView.findViewById(R.id.check_img);
        }
    }
}
