/*
 * Binds a list of files to RecyclerView rows, each showing a preview plus download and share
 * buttons. onCreateViewHolder inflates item_file and ViewHolder binds its three views through
 * ButterKnife. onBindViewHolder then fills the preview and routes clicks to three abstract
 * handlers, so a concrete subclass decides what viewing, downloading and sharing a file do.
 */
package com.quavazo.nt992.statusdownloader;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.util.List;

public abstract class FilesListAdapter extends RecyclerView.Adapter<FilesListAdapter.ViewHolder> {
    /**
     * Stored as passed in; getItemCount and onBindViewHolder read it on every call, so its order
     * is the row order.
     */
    private final List<File> files;
    private final Context context;

    public FilesListAdapter(List<File> files, Context context) {
        this.files = files;
        this.context = context;
    }

    public abstract void onClickView(File file);

    public abstract void onClickDownload(File file);

    public abstract void onClickShare(File file);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_file, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final File file = files.get(position);
        String path = file.getAbsolutePath();
        // Files whose name maps to a video/ content type get a mini video thumbnail, and all
        // others are decoded as a full bitmap. Either call yields null when it cannot read the
        // file, which leaves the preview empty.
        holder.preview.setImageBitmap(Utilities.isVideoFile(path)
                ? ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND)
                : BitmapFactory.decodeFile(path));
        // Listeners are set again on every bind because holders are recycled, and each lambda
        // captures this position's file.
        holder.preview.setOnClickListener(v -> onClickView(file));
        holder.download.setOnClickListener(v -> onClickDownload(file));
        holder.share.setOnClickListener(v -> onClickShare(file));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.preview)
        ImageView preview;
        @BindView(R.id.download)
        Button download;
        @BindView(R.id.share)
        Button share;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
