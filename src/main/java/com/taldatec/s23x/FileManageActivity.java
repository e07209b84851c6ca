/*
 * Shows saved and device-side media files in an expandable list grouped by source, and lets the
 * user open, share, download, batch-download or batch-delete them. Local groups are loaded first
 * into grouplist, the model the adapter reads directly; a remote HTML directory listing is then
 * fetched asynchronously, parsed into image and video entries and merged into the group named
 * after the connected device. Downloads run through one lazily created FileDownloader whose
 * callbacks find the visible row through hmDownload and recheck the holder's tag before touching
 * it. The adapter must exist before any data is loaded, so initView runs before getData.
 */
package com.taldatec.s23x;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldatec.s23x.base.BaseActivity;
import com.taldatec.s23x.bean.DeviceInfo;
import com.taldatec.s23x.bean.DownloadInfo;
import com.taldatec.s23x.bean.SampleChildBean;
import com.taldatec.s23x.bean.SampleGroupBean;
import com.taldatec.s23x.constants.Constants;
import com.taldatec.s23x.databinding.ActivityFileManageBinding;
import com.taldatec.s23x.http.HttpCall;
import com.taldatec.s23x.manager.FileDownloader;
import com.taldatec.s23x.utils.FileManager;
import com.taldatec.s23x.utils.FileRepository;
import com.taldatec.s23x.utils.ShareUtils;
import com.hgdendi.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class FileManageActivity extends BaseActivity<ActivityFileManageBinding> {

    /**
     * Backing list read directly by the adapter for group count and items; every change here is
     * followed by notifyDataSetChanged or an expand call.
     */
    private ArrayList<SampleGroupBean> grouplist = new ArrayList<>();
    private SampleAdapter adapter;
    private FileDownloader fileDownloader;
    /**
     * Groups holding only children that are neither local nor started, built for the batch
     * download screen; onActivityResult matches the returned selection against this list.
     */
    private ArrayList<SampleGroupBean> needDownloadFiles = new ArrayList<>();
    public static final int REQUEST_BATCH_DOWNLOAD_CODE = 1;
    public static final int REQUEST_BATCH_DELETE_CODE = 2;
    /**
     * Maps a file name to the holder it was last bound to, so download callbacks can reach the
     * row; keys are names only, which is why callers also compare the holder's tagged bean by
     * group name.
     */
    private HashMap<String, ChildVH> hmDownload = new HashMap<>();

    /**
     * Built as "model serial"; stays empty without device info, in which case no remote group is
     * created and no download starts.
     */
    private String devName = "";

    @Override
    public void onViewCreate(Bundle savedInstanceState) {
        initView();

        // devName must be set before getData, because combineFiles and convertToChild both read
        // it.
        DeviceInfo devInfo = globalViewModel.getLdDeviceInfo().getValue();
        if (devInfo != null) {
            devName = devInfo.getDevModel() + " " + devInfo.getSerialNo();
        }
        Log.e("S236", "devName:" + devName);
        getData();

    }

    /**
     * The local scan is synchronous and fills grouplist; the remote listing arrives later and is
     * merged into that list.
     */
    private void getData() {
        getFileListLocal();
        getFileListRemote();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The selection is matched by group name and file name against needDownloadFiles, so the
        // beans handed to startDownloadFile are the ones gathered from grouplist, not the
        // deserialized copies. For example, picking two files from one group starts each once if
        // their names are unique.
        if (requestCode == REQUEST_BATCH_DOWNLOAD_CODE && resultCode == RESULT_OK) {
            ArrayList<SampleChildBean> childs = (ArrayList<SampleChildBean>) data.getSerializableExtra(FileBatchDownloadActivity.KEY_EXTRA_SELECT_CHILD);
            for (SampleGroupBean g : needDownloadFiles) {
                ArrayList<SampleChildBean> sampleChildList = g.getSampleChildList();
                for (SampleChildBean c : sampleChildList) {
                    for (SampleChildBean cc : childs) {
                        if (TextUtils.equals(cc.getGroupName(), g.getName())
                                && TextUtils.equals(cc.getFileName(), c.getFileName())) {
                            //开始下载
                            adapter.startDownloadFile(c);
                        }
                    }
                }
            }
        } else if (requestCode == REQUEST_BATCH_DELETE_CODE) {
            // Files may have been removed on the delete screen, so the list is rebuilt whatever
            // the result code.
            getData();
        }
    }

    private void initView() {
        binding.layoutHeader.setBackOnClick(v -> finish());
        binding.layoutHeader.setRightActionVisible(true);
        binding.layoutHeader.setRightActionDrawable(R.drawable.ic_batch_delete);
        binding.layoutHeader.setMoreActionVisible(true);
        binding.layoutHeader.setMoreActionDrawable(R.drawable.ic_batch_download);
        binding.layoutHeader.setRightOnClick(v -> {
            startActivityForResult(new Intent(this, FileDeleteActivity.class), REQUEST_BATCH_DELETE_CODE);
        });
        binding.layoutHeader.setMoreOnClick(v -> {
            toFileBatchDownload();
        });
        // Created here because getFileListLocal calls notifyDataSetChanged and expandGroup on it.
        adapter = new SampleAdapter();
        binding.viewRev.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.viewRev.setAdapter(adapter);
    }

    /**
     * Keeps a child only if it is not local and its download is absent or at status 0. For a group
     * with one local file, one at status 1 and one untouched remote file, the new group holds just
     * the remote one; groups left empty are skipped.
     */
    private void toFileBatchDownload() {
        needDownloadFiles.clear();
        for (SampleGroupBean gb : grouplist) {
            ArrayList<SampleChildBean> sampleChildList = gb.getSampleChildList();
            ArrayList<SampleChildBean> temp = new ArrayList<>();
            for (SampleChildBean cb : sampleChildList) {
                if (!cb.isFileLocal()) {
                    DownloadInfo downloadInfo = cb.getDownloadInfo();
                    if (downloadInfo == null || downloadInfo.getStatus() == 0) {
                        temp.add(cb);
                    }
                }
            }
            if (temp.size() > 0) {
                SampleGroupBean newGroup = new SampleGroupBean(temp);
                newGroup.setName(gb.getName());
                needDownloadFiles.add(newGroup);
            }
        }

        Intent intent = new Intent(this, FileBatchDownloadActivity.class);
        // Sent as a serializable list; the other screen returns its picks under
        // KEY_EXTRA_SELECT_CHILD.
        intent.putExtra(FileBatchDownloadActivity.KEY_EXTRA_GROUP_LIST, needDownloadFiles);
        startActivityForResult(intent, REQUEST_BATCH_DOWNLOAD_CODE);
    }

    /**
     * Replaces the whole model, sorts groups by SampleGroupBean's own ordering and opens every
     * group.
     */
    private void getFileListLocal() {
        grouplist.clear();
        grouplist.addAll(FileRepository.getLocalFileListOld(Constants.FILE_ROOT_PATH));
        Collections.sort(grouplist);
        adapter.notifyDataSetChanged();
        for (SampleGroupBean gb : grouplist) {
            adapter.expandGroup(gb);
        }
    }

    private void getFileListRemote() {
        // The listing is taken as a raw body because it is HTML, not structured data.
        HttpCall.call().getFileListInfo().enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> resp) {
                // An error status has no body and counts as a failed listing.
                if (resp.body() == null) {
                    // Routing to onFailure keeps a single place for the error message.
                    onFailure(call, new IOException("HTTP " + resp.code()));
                    return;
                }
                try {
                    // If reading the body fails, the trace is printed and the list stays local
                    // only.
                    String html = resp.body().string();
                    parseHtml(html);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                if (!TextUtils.equals(globalViewModel.getLdServerIpAddr().getValue(), "0.0.0.0")) {
                    showMessage(R.string.file_remote_error);
                }
            }
        });
    }

    /**
     * Splits on any line-ending style; only lines that begin exactly with an IMAGE_ or VIDEO_ link
     * become entries, and all other lines are ignored. Sorting precedes the merge.
     */
    private void parseHtml(String htmlStr) {
        String[] lines = htmlStr.split("\\r\\n|\\n|\\r");
        ArrayList<SampleChildBean> temps = new ArrayList<>();
        for (String s : lines) {
            if (s.startsWith("<a href=\"IMAGE_")) {
                SampleChildBean child = convertToChild(true, s);
                temps.add(child);
            } else if (s.startsWith("<a href=\"VIDEO_")) {
                SampleChildBean child = convertToChild(false, s);
                temps.add(child);
            }
        }
        Collections.sort(temps);
        combineFiles(temps);
    }

    /**
     * Finds the group named devName. If none exists and devName is set, the remote files become a
     * new expanded group. Otherwise remote files are appended only when no child already has that
     * name, so local copies win: local A,B plus remote A,C gives A,B,C with the local A kept.
     */
    private void combineFiles(ArrayList<SampleChildBean> remoteFiles) {
        SampleGroupBean deviceGroup = null;
        int index = 0;
        for (int i = 0; i < grouplist.size(); i++) {
            SampleGroupBean g = grouplist.get(i);
            if (TextUtils.equals(g.getName(), devName)) {
                deviceGroup = g;
                index = i;
                break;
            }
        }

        if (deviceGroup == null) {
            if (!TextUtils.isEmpty(devName)) {
                SampleGroupBean remoteGroup = new SampleGroupBean(remoteFiles);
                remoteGroup.setName(devName);
                grouplist.add(remoteGroup);
                Collections.sort(grouplist);
                adapter.expandGroup(remoteGroup);
            }
        } else {
            ArrayList<SampleChildBean> childBeans = deviceGroup.getSampleChildList();
            ArrayList<SampleChildBean> tempList = new ArrayList<>(childBeans);
            for (SampleChildBean remoteFile : remoteFiles) {
                boolean exist = false;
                for (SampleChildBean localFile : childBeans) {
                    if (TextUtils.equals(localFile.getFileName(), remoteFile.getFileName())) {
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    tempList.add(remoteFile);
                }
            }
            deviceGroup.setSampleChildList(tempList);
            // index was recorded in the search above and grouplist has not changed since, so it
            // still points at deviceGroup.
            grouplist.remove(index);
            grouplist.add(deviceGroup);
            Collections.sort(grouplist);
        }


        // Runs on both paths, including when nothing was added.
        adapter.notifyDataSetChanged();
    }

    /**
     * Expects the line to split, on runs of two or more spaces, into link, date and size; a line
     * with fewer fields throws ArrayIndexOutOfBoundsException. Entries are marked remote and given
     * devName as their group.
     */
    private SampleChildBean convertToChild(boolean imgOrVideo, String ss) {
        String[] split = ss.split("\\s{2,}");
        SampleChildBean child = new SampleChildBean();
        child.setFileLocal(false);
        String dateTime = split[1];
        //format date
        SimpleDateFormat timeFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.ENGLISH);
        try {
            Date date = timeFormat.parse(dateTime);
            child.setFileDateLong(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //format file size
        String size = split[2];
        // A trailing K is read as thousands: "345K" becomes "345000" and is formatted by
        // FileManager.FormetFileSize. Any other suffix makes parseLong fail, and the raw text is
        // kept as the size.
        String endingStr = "000";
        if (size.endsWith("K")) {
            int endIndex = size.length() - 1;
            size = size.substring(0, endIndex) + endingStr;
        }
        try {
            size = FileManager.FormetFileSize(Long.parseLong(size));
        } catch (Exception e) {
            e.printStackTrace();
        }
        child.setFileSize(size);
        child.setGroupName(devName);
        // 0 = image, 1 = video
        child.setFileType((imgOrVideo ? 0 : 1));

        //format name
        String nameStr = split[0];
        if (imgOrVideo) {
            // Cuts from the last "IMAGE_" to the last "</a>", that is the link text: for a line of
            // the form <a href="IMAGE_1.jpg">IMAGE_1.jpg</a> the name is "IMAGE_1.jpg". Without
            // "</a>" the end index is -1 and substring throws.
            nameStr = nameStr.substring(nameStr.lastIndexOf("IMAGE_"), nameStr.lastIndexOf("</a>"));
        } else {
            nameStr = nameStr.substring(nameStr.lastIndexOf("VIDEO_"), nameStr.lastIndexOf("</a>"));
        }
        child.setFileName(nameStr);

        return child;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The downloader only exists once a download has started.
        if (fileDownloader != null) {
            fileDownloader.release();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_file_manage;
    }

    /**
     * Inner class so it shares grouplist, hmDownload, devName and fileDownloader with the
     * activity.
     */
    class SampleAdapter extends BaseExpandableRecyclerViewAdapter<SampleGroupBean, SampleChildBean, GroupVH, ChildVH> {

        /**
         * Row display states for setChildVHByStatus; these are separate from the DownloadInfo
         * status numbers.
         */
        private static final int STATUS_LOCAL = 0;
        private static final int STATUS_DOWNLOADING = 1;
        private static final int STATUS_REMOTE = 2;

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
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_group, parent, false);
            return new GroupVH(view);
        }

        @Override
        public void onBindGroupViewHolder(GroupVH holder, SampleGroupBean group, boolean expand) {
            String name = group.getName();
            // The group named "Local" shows a localized label; every title includes the child
            // count.
            if (TextUtils.equals(name, "Local")) {
                String localTag = getString(R.string.file_manager_local_dir);
                String localTitle = getString(R.string.file_manager_group_title, localTag, group.getChildCount());
                holder.textView.setText(localTitle);
            } else {
                String groupTitle = getString(R.string.file_manager_group_title, name, group.getChildCount());
                holder.textView.setText(groupTitle);
            }

            holder.ivExpand.setImageResource((expand ? R.drawable.ic_expand : R.drawable.ic_fold));
        }

        @Override
        public ChildVH onCreateChildViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_child, parent, false);
            return new ChildVH(view);
        }

        @Override
        public void onBindChildViewHolder(ChildVH holder, SampleGroupBean group, SampleChildBean c) {
            boolean isImg = c.getFileType() == 0;
            holder.imageView.setImageResource(isImg ? R.drawable.ic_image : R.drawable.ic_video);
            holder.nameTxt.setText(c.getFileName());
            holder.dateSizeTxt.setText(c.getFileDateFormat() + " | " + c.getFileSize());

            // RecyclerView reuses holders, so the bound bean is stored on the progress bar and the
            // holder is registered by name; download callbacks use both to update only a row that
            // still shows the same file.
            holder.pbDownload.setTag(c);
            hmDownload.put(c.getFileName(), holder);

            DownloadInfo downloadInfo = c.getDownloadInfo();
            //local
            if (c.isFileLocal()) {
                holder.ivExhibition.setImageResource((isImg ? R.drawable.ic_goto_img : R.drawable.ic_goto_play));
                setChildVHByStatus(STATUS_LOCAL, holder);
            } else {
                //downloading
                if (downloadInfo != null && downloadInfo.getStatus() == 1) {
                    setChildVHByStatus(STATUS_DOWNLOADING, holder);
                    holder.pbDownload.setProgress(downloadInfo.getProgress());
                } else {
                    holder.ivExhibition.setImageResource(R.drawable.ic_download);
                    setChildVHByStatus(STATUS_REMOTE, holder);
                }
            }

            // A local file opens the player with its name and path; otherwise a download is
            // requested, which does nothing if one already started.
            holder.ivExhibition.setOnClickListener(v -> {
                if (c.isFileLocal()) {
                    Intent intent = new Intent();
                    intent.setClass(FileManageActivity.this, FilePlayActivity.class);
                    intent.putExtra(FilePlayActivity.KEY_EXTRA_NAME, c.getFileName());
                    intent.putExtra(FilePlayActivity.KEY_EXTRA_PATH, c.getPath());
                    startActivity(intent);
                } else {
                    startDownloadFile(c);
                }
            });

            // Uses c.getPath(); the share button is only visible in the local state.
            holder.shareImg.setOnClickListener(v -> {
                if (isImg) {
                    ShareUtils.shareImage(FileManageActivity.this, new File(c.getPath()), getString(R.string.file_manager_share));
                } else {
                    ShareUtils.shareVideo(FileManageActivity.this, new File(c.getPath()), getString(R.string.file_manager_share));
                }
            });
        }

        /**
         * Local shows share and the action icon and hides progress; downloading hides the icon and
         * shows progress; remote shows the icon and hides progress. Share is set INVISIBLE rather
         * than GONE so the row layout keeps its space.
         */
        private void setChildVHByStatus(int status, ChildVH holder) {
            if (status == STATUS_LOCAL) {
                holder.shareImg.setVisibility(View.VISIBLE);
                if (holder.ivExhibition.getVisibility() == View.GONE) {
                    holder.ivExhibition.setVisibility(View.VISIBLE);
                }
                if (holder.pbDownload.getVisibility() == View.VISIBLE) {
                    holder.pbDownload.setVisibility(View.GONE);
                }
            } else if (status == STATUS_DOWNLOADING) {
                holder.shareImg.setVisibility(View.INVISIBLE);
                if (holder.ivExhibition.getVisibility() == View.VISIBLE) {
                    holder.ivExhibition.setVisibility(View.GONE);
                }
                if (holder.pbDownload.getVisibility() == View.GONE) {
                    holder.pbDownload.setVisibility(View.VISIBLE);
                }
            } else if (status == STATUS_REMOTE) {
                holder.shareImg.setVisibility(View.INVISIBLE);
                if (holder.ivExhibition.getVisibility() == View.GONE) {
                    holder.ivExhibition.setVisibility(View.VISIBLE);
                }

                if (holder.pbDownload.getVisibility() == View.VISIBLE) {
                    holder.pbDownload.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Only status 0, or no DownloadInfo, starts a download; statuses 1 and 2 return without
         * effect, so repeated clicks never start a second transfer.
         */
        public void startDownloadFile(SampleChildBean c) {
            DownloadInfo downloadInfo = c.getDownloadInfo();
            if (downloadInfo == null) {
                downloadInfo = new DownloadInfo();
                downloadInfo.setStatus(0);
            }
            int status = downloadInfo.getStatus();
            // 0 = ready, 1 = downloading, 2 = finished
            if (status == 0) {
                if (TextUtils.isEmpty(devName)) {
                    return;
                }
                // One downloader per activity, built with devName and reused for every file.
                if (fileDownloader == null) {
                    fileDownloader = new FileDownloader(devName);
                }
                // The callback is replaced on each start; its methods use the bean passed in
                // rather than the captured one, so files started earlier are still handled.
                fileDownloader.setDownloadCallback(new FileDownloader.DownloadCallback() {
                    @Override
                    public void onProgress(SampleChildBean c, int progress) {
                        // UI work is posted to the main thread because it touches views and the
                        // shared bean.
                        runOnUiThread(() -> {
                            c.getDownloadInfo().setProgress(progress);
                            ChildVH cvh = hmDownload.get(c.getFileName());
                            if (cvh != null) {
                                SampleChildBean holderBean = (SampleChildBean) cvh.pbDownload.getTag();
                                // The holder may now show another file after recycling; in that
                                // case only the bean's progress is updated.
                                if (holderBean == null || !TextUtils.equals(holderBean.getFileName(), c.getFileName())
                                        || !TextUtils.equals(holderBean.getGroupName(), c.getGroupName())) {
                                    return;
                                }
                                setChildVHByStatus(STATUS_DOWNLOADING, cvh);
                                cvh.pbDownload.setProgress(progress);
                            }
                        });
                    }

                    @Override
                    public void onFinish(SampleChildBean c, String dataFilePath) {
                        runOnUiThread(() -> {
                            // Marking it local with status 2 makes later rebinds show the open
                            // button and makes startDownloadFile ignore the file.
                            c.getDownloadInfo().setStatus(2);
                            c.setFileLocal(true);
                            c.setPath(dataFilePath);
                            ChildVH cvh = hmDownload.get(c.getFileName());
                            if (cvh != null) {
                                SampleChildBean holderBean = (SampleChildBean) cvh.pbDownload.getTag();
                                if (holderBean != null && TextUtils.equals(holderBean.getFileName(), c.getFileName())
                                        && TextUtils.equals(holderBean.getGroupName(), c.getGroupName())) {
                                    boolean isImg = c.getFileType() == 0;
                                    cvh.ivExhibition.setImageResource((isImg ? R.drawable.ic_goto_img : R.drawable.ic_goto_play));
                                    setChildVHByStatus(STATUS_LOCAL, cvh);
                                }
                            }
                            // The mapping is dropped after completion; a later bind registers the
                            // holder again.
                            hmDownload.remove(c.getFileName());
                        });
                    }
                });
                // Status is set before the transfer starts, so a rebind during the download shows
                // progress and a repeat click is ignored.
                downloadInfo.setStatus(1);
                downloadInfo.setProgress(0);
                c.setDownloadInfo(downloadInfo);
                ChildVH cvh = hmDownload.get(c.getFileName());
                if (cvh != null) {
                    SampleChildBean holderBean = (SampleChildBean) cvh.pbDownload.getTag();
                    if (holderBean != null && TextUtils.equals(holderBean.getFileName(), c.getFileName())
                            && TextUtils.equals(holderBean.getGroupName(), c.getGroupName())) {
                        setChildVHByStatus(STATUS_DOWNLOADING, cvh);
                        cvh.pbDownload.setProgress(0);
                    }
                }
                fileDownloader.startDownload(c);
            }
        }
    }


    static class GroupVH extends BaseExpandableRecyclerViewAdapter.BaseGroupViewHolder {

        ImageView ivExpand;
        TextView textView;

        public GroupVH(View itemView) {
            super(itemView);
            ivExpand = itemView.findViewById(R.id.iv_expand);
            textView = itemView.findViewById(R.id.title_txt);
        }

        /**
         * Swaps the arrow when the user toggles a group, matching the icon chosen in
         * onBindGroupViewHolder.
         */
        @Override
        protected void onExpandStatusChanged(RecyclerView.Adapter relatedAdapter, boolean isExpanding) {
            if (isExpanding) {
                ivExpand.setImageResource(R.drawable.ic_expand);
            } else {
                ivExpand.setImageResource(R.drawable.ic_fold);
            }
        }
    }


    /**
     * Holds one child row's views; pbDownload's tag carries the bean that is currently bound.
     */
    static class ChildVH extends RecyclerView.ViewHolder {

        ImageView shareImg;
        TextView nameTxt;
        TextView dateSizeTxt;
        ImageView ivExhibition;
        ImageView imageView;
        ProgressBar pbDownload;


        ChildVH(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            shareImg = itemView.findViewById(R.id.share_img);
            nameTxt = itemView.findViewById(R.id.name_txt);
            dateSizeTxt = itemView.findViewById(R.id.date_size_txt);
            ivExhibition = itemView.findViewById(R.id.iv_exhibition);
            pbDownload = itemView.findViewById(R.id.pb_download);
        }
    }
}
