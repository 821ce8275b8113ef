/*
 * Renders one local video as a FlexibleAdapter row and keeps that row in step with its download
 * task. bindItem reads the LocalVideo model, asks LocalVideoManager for the task's DownloadInfo,
 * attaches a fresh DownloadListener tagged with the holder, and then picks a state layout from the
 * video status. The bind helpers only set colour, text, visibility and the status button's click
 * handler. Button clicks call LocalVideoManager to pause or restart the task and then redraw the
 * same holder with another helper. Selection state lives in the item, is reset by setSelectable,
 * and the check view is shown only when task info exists.
 */
package com.ixreren.arena.ui.my.video;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.ArenaGameApplication;
import com.ixreren.arena.Event;
import com.ixreren.arena.LocalVideoManager;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.local.LocalVideo;
import com.ixreren.arena.ui.flexible.AbstractModelItem;
import com.lzy.okgo.utils.OkLogger;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.listener.DownloadListener;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.text.MessageFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LocalVideoViewItem extends AbstractModelItem {
    /**
     * selectable decides whether the check view is shown. selected is the current toggle, and the
     * check view's click handler flips it.
     */
    private boolean selectable = false;
    private boolean selected = false;
    public LocalVideoViewItem(LocalVideo model) {
        super(model);
    }

    /**
     * Paused layout shows grey text, the download icon and a paused label. A click restarts the
     * task and redraws the row as downloading.
     */
    private void bindPaused(final LocalVideoViewItem.ViewHolder holder, final LocalVideo video, final DownloadInfo info) {
        holder.mTvFileSize.setTextColor(ArenaGameApplication.getInstance().getResources().getColor(R.color.color_888888));
        holder.mBtnDownloadStatus.setVisibility(View.VISIBLE);
        holder.mTvDownloadDate.setVisibility(View.GONE);
        holder.mBtnDownloadStatus.setImageResource(R.drawable.ico_download);
        holder.mBtnDownloadStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalVideoManager.getInstance().restartTask(info);
                // findById reloads the stored record, so the downloading layout gets the current
                // state rather than the captured video.
                bindDownloading(holder, LocalVideoManager.getInstance().findById(video.getId()), info );
            }
        });
        holder.mTvFileSize.setText("下载暂停");
    }

    /**
     * Waiting layout has no button and reuses the date view for the waiting label. The size text
     * shows progress so far when any exists.
     */
    private void bindWaiting(final LocalVideoViewItem.ViewHolder holder, final DownloadInfo info) {
        holder.mTvFileSize.setTextColor(ArenaGameApplication.getInstance().getResources().getColor(R.color.color_888888));
        holder.mBtnDownloadStatus.setVisibility(View.GONE);

        // With info.getDownloadLength() at 0 only info.getTotalLength() is shown. Otherwise both are shown as "downloaded/total", e.g. "12
        // MB/48 MB".
        if (info.getDownloadLength() == 0) {
            holder.mTvFileSize.setText(Formatter.formatFileSize(ArenaGameApplication.getInstance(), info.getTotalLength()));
        } else {
            holder.mTvFileSize.setText(MessageFormat.format("{0}/{1}",
                    Formatter.formatFileSize(ArenaGameApplication.getInstance(), info.getDownloadLength()),
                    Formatter.formatFileSize(ArenaGameApplication.getInstance(), info.getTotalLength())));
        }
        holder.mTvDownloadDate.setVisibility(View.VISIBLE);
        holder.mTvDownloadDate.setText("等待下载");
    }

    /**
     * Downloading layout shows the pause icon, "downloaded/total" text and the progress bar.
     */
    private void bindDownloading(final LocalVideoViewItem.ViewHolder holder, final LocalVideo video, final DownloadInfo info) {

        holder.mTvFileSize.setTextColor(ArenaGameApplication.getInstance().getResources().getColor(R.color.color_888888));
        holder.mBtnDownloadStatus.setVisibility(View.VISIBLE);
        holder.mBtnDownloadStatus.setImageResource(R.drawable.ico_pause);
        holder.mBtnDownloadStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button calls pauseTask and then switches the row to the paused layout
                // straight away.
                LocalVideoManager.getInstance().pauseTask(video);
                bindPaused(holder, LocalVideoManager.getInstance().findById(video.getId()), info);

            }
        });
        holder.mTvDownloadDate.setVisibility(View.GONE);

        if (info.getDownloadLength() == 0) {
            holder.mTvFileSize.setText(MessageFormat.format("{0}/{1}",
                    Formatter.formatFileSize(ArenaGameApplication.getInstance(), info.getDownloadLength()),
                    Formatter.formatFileSize(ArenaGameApplication.getInstance(), info.getTotalLength())));
        }else{
            holder.mTvFileSize.setText(MessageFormat.format("{0}/{1}",
                    Formatter.formatFileSize(ArenaGameApplication.getInstance(), info.getDownloadLength()),
                    Formatter.formatFileSize(ArenaGameApplication.getInstance(), info.getTotalLength())));
        }
        holder.mVProgressBar.setVisibility(View.VISIBLE);
        // getProgress is multiplied by 100 and truncated by the int cast, e.g. 0.375 becomes 37.
        holder.mVProgressBar.setProgress((int) (info.getProgress() * 100));
    }

    /**
     * Failed layout hides the progress bar, turns the size text red and shows the download icon so
     * the user can retry.
     */
    private void bindFailed(final LocalVideoViewItem.ViewHolder holder, final LocalVideo video, final DownloadInfo info) {
        holder.mVProgressBar.setVisibility(View.GONE);
        holder.mTvFileSize.setTextColor(ArenaGameApplication.getInstance().getResources().getColor(R.color.color_ff5050));
        holder.mBtnDownloadStatus.setVisibility(View.VISIBLE);
        holder.mBtnDownloadStatus.setImageResource(R.drawable.ico_download);
        holder.mBtnDownloadStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click calls restartTask for the info, then redraws the row with the
                // downloading layout using the same info object.
                LocalVideoManager.getInstance().restartTask(info);
                bindDownloading(holder, video, info);

            }
        });
        holder.mTvDownloadDate.setVisibility(View.GONE);
            holder.mTvFileSize.setText("下载失败");

    }

    /**
     * Finished layout shows the total size and the video's creation date, with no status button.
     */
    private void bindFinished(final LocalVideoViewItem.ViewHolder holder, final LocalVideo video, final DownloadInfo info) {
        holder.mVProgressBar.setVisibility(View.GONE);
        holder.mTvFileSize.setText(Formatter.formatFileSize(ArenaGameApplication.getInstance(), info.getTotalLength()));
        holder.mTvFileSize.setTextColor(ArenaGameApplication.getInstance().getResources().getColor(R.color.color_888888));
        holder.mBtnDownloadStatus.setVisibility(View.GONE);
        holder.mTvDownloadDate.setVisibility(View.VISIBLE);
        // When called from onFinish, video is the record reloaded after syncStatus.
        holder.mTvDownloadDate.setText(video.getCreateDate());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_local_video_download;
    }

    public LocalVideoViewItem.ViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false so that RecyclerView itself attaches the row view.
        return new LocalVideoViewItem.ViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        // The cast holds because createViewHolder always builds this item's ViewHolder.
        bindItem(adapter, (ViewHolder) holder, position, payloads);
    }

    public void bindItem(FlexibleAdapter adapter, final LocalVideoViewItem.ViewHolder holder, int position, List payloads) {
        final LocalVideo video = (LocalVideo) getModel();
        // Title and snapshot are bound whatever the task info. With null info the status views
        // are cleared.
        final DownloadInfo info = LocalVideoManager.getInstance().getTaskInfo(video);
        // Clearing mListener first means a listener left from an earlier bind of this recycled
        // holder no longer matches, so its callbacks stop touching these views.
        holder.mListener = null;

        holder.mIvSnapshot.setImageURI(video.getSnapshotUrl());
        // With type "Final" and title "Game 7" the name reads "[Final]Game 7". An empty or null
        // type shows the title alone.
        if (TextUtils.isEmpty(video.getType())){
            holder.mTvVideoName.setText(video.getTitle());
        }else{
            holder.mTvVideoName.setText(String.format("[%s]%s", video.getType(), video.getTitle()));
        }

        //根据下载状态
        if (info != null) {
            //绑定监听器
            DownloadListener listener = new DownloadListener() {

                @Override
                public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
                    // Every callback touches views only when getUserTag() is non-null and the
                    // holder is still bound to this listener.
                    if(getUserTag() != null && ((LocalVideoViewItem.ViewHolder) getUserTag()).mListener == this){
                        LocalVideoViewItem.ViewHolder vh = (LocalVideoViewItem.ViewHolder)getUserTag();
                        bindFailed(vh, LocalVideoManager.getInstance().findById(video.getId()), downloadInfo);
                    }
                }

                @Override
                public void onProgress(DownloadInfo downloadInfo) {
                    if(getUserTag() != null && ((LocalVideoViewItem.ViewHolder) getUserTag()).mListener == this){
                        OkLogger.i("已下载" + downloadInfo.getTaskKey() + ":" + downloadInfo.getProgress());
                        LocalVideoViewItem.ViewHolder vh = (LocalVideoViewItem.ViewHolder)getUserTag();
                        vh.mVProgressBar.setVisibility(View.VISIBLE);
                        vh.mVProgressBar.setProgress((int) (downloadInfo.getProgress() * 100));
                        // The text uses the same format as bindDownloading, e.g. "12 MB/48 MB".
                        vh.mTvFileSize.setText(MessageFormat.format("{0}/{1}",
                                Formatter.formatFileSize(ArenaGameApplication.getInstance(), downloadInfo.getDownloadLength()),
                                Formatter.formatFileSize(ArenaGameApplication.getInstance(), downloadInfo.getTotalLength())));
                    }
                }

                @Override
                public void onFinish(DownloadInfo downloadInfo) {
                    // syncStatus runs whenever a holder tag exists, even after the holder has
                    // moved to another listener, so the stored status still updates. Only the
                    // redraw checks that this listener owns the holder.
                    if(getUserTag() != null){
                        LocalVideoViewItem.ViewHolder vh = (LocalVideoViewItem.ViewHolder)getUserTag();
                        LocalVideoManager.getInstance().syncStatus(video, downloadInfo);
                        if (vh.mListener == this) {
                            bindFinished(vh, LocalVideoManager.getInstance().findById(video.getId()), downloadInfo);
                        }
                    }
                }
            };

            // The tag lets callbacks reach the views, and mListener marks this listener as the
            // holder's owner. Both are set before info.setListener routes task callbacks here.
            listener.setUserTag(holder);
            holder.mListener = listener;
            info.setListener(listener);


            // Status 4 goes to bindFinished, 2 to bindDownloading, 5 to bindFailed and 1 to
            // bindWaiting. Any other value, such as 0 or 3, falls to bindPaused.
            switch (video.getStatus()) {
                case 4:
                    bindFinished(holder, video, info);
                    break;
                case 2:
                    bindDownloading(holder, video, info);
                    break;
                case 5:
                    bindFailed(holder, video, info);
                    break;
                case 1:
                    bindWaiting(holder, info);
                    break;
                default:
                    bindPaused(holder, video, info);
            }

            if (selectable) {
                holder.mIvCheckView.setVisibility(View.VISIBLE);
                holder.mIvCheckView.setSelected(selected);
                holder.mIvCheckView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selection is kept in the item and shown on the check view. Each toggle
                        // posts LocalVideoSelectEvent with the new state and the video.
                        selected = !selected;
                        holder.mIvCheckView.setSelected(selected);
                        EventBus.getDefault().post(new Event.LocalVideoSelectEvent(holder.mIvCheckView.isSelected(), video));
                    }
                });
            } else {
                // Resetting the check view's selected look keeps a recycled holder from showing an
                // earlier row's check mark.
                holder.mIvCheckView.setSelected(false);
                holder.mIvCheckView.setVisibility(View.GONE);
            }
        } else {
            holder.mVProgressBar.setVisibility(View.GONE);
            holder.mBtnDownloadStatus.setVisibility(View.GONE);
            holder.mTvDownloadDate.setVisibility(View.GONE);
            holder.mTvFileSize.setText("");
        }
    }

    /**
     * The new value shows only after the row is bound again, which the fragment triggers by
     * updating each item.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        // Entering or leaving edit mode starts from an empty selection, also for rows not bound
        // again yet.
        selected = false;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(adapter, inflater, parent);
    }

    @Override
    public boolean equals(Object object){
        boolean result = false;
        if(object instanceof LocalVideoViewItem){
            LocalVideoViewItem other = (LocalVideoViewItem)object;
            result = getModel().equals(other.getModel());
        }
        return result;
    }

    /**
     * Provide a reference to the views for each data item
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     */
    public class ViewHolder extends FlexibleViewHolder {
        @BindView(R.id.iv_snapshot)
        SimpleDraweeView mIvSnapshot;

        @BindView(R.id.tv_video_name)
        TextView mTvVideoName;

        @BindView(R.id.v_progress_bar)
        ProgressBar mVProgressBar;

        @BindView(R.id.tv_file_size)
        TextView mTvFileSize;

        @BindView(R.id.btn_download_status)
        ImageView mBtnDownloadStatus;

        @BindView(R.id.tv_download_date)
        TextView mTvDownloadDate;

        @BindView(R.id.iv_check)
        ImageView mIvCheckView;

        /**
         * The only listener allowed to update this holder. bindItem replaces it on every bind.
         */
        DownloadListener mListener;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // ButterKnife.bind fills the annotated fields through the matching ViewBinding class.
            ButterKnife.bind(this, view);
        }
    }

}
