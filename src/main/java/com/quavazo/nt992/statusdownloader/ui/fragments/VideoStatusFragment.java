/*
 * Lists ".mp4" status files and hooks the adapter's play, download and share actions to this
 * fragment. The view is inflated and bound first, then Utilities sets up the RecyclerView and the
 * adapter is attached. The binding is released in onDestroyView. Download and share both build the
 * same target path under DIRECTORY in external storage. They then call copyFile with false or
 * true. Any IOException ends in the save_failed toast.
 */
package com.quavazo.nt992.statusdownloader.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavazo.nt992.statusdownloader.Constants;
import com.quavazo.nt992.statusdownloader.FilesListAdapter;
import com.quavazo.nt992.statusdownloader.R;
import com.quavazo.nt992.statusdownloader.Utilities;

import java.io.File;
import java.io.IOException;

public class VideoStatusFragment extends Fragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Returned by ButterKnife.bind and held until onDestroyView unbinds it.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_status, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Runs only after binding, since before then recyclerView is not injected.
        Utilities.initRecyclerView(recyclerView, getActivity());
        setRecyclerViewAdapter();
        return view;
    }

    public void setRecyclerViewAdapter() {

        // Utilities.getAllFilesNames is read once here with the ".mp4" suffix, so the list
        // reflects the files present at view creation.
        FilesListAdapter filesListAdapter = new FilesListAdapter(Utilities.getAllFilesNames(".mp4"), getActivity()) {

            @Override
            public void onClickView(File file) {
                // Files that isVideoFile rejects are ignored, so nothing happens on the tap.
                if (Utilities.isVideoFile(file.getAbsolutePath())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file), "video/*");
                    startActivity(intent);
                }
            }

            @Override
            public void onClickDownload(File file) {
                // For example, clip.mp4 with storage root /sdcard becomes
                // /sdcard/WhatsAppStatuses/clip.mp4, which keeps the source name.
                File to = new File(Environment.getExternalStorageDirectory().toString() + Constants.DIRECTORY + "/" + file.getName());
                try {
                    Utilities.copyFile(getActivity(), file, to, false);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), R.string.save_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onClickShare(File file) {
                File to = new File(Environment.getExternalStorageDirectory().toString() + Constants.DIRECTORY + "/" + file.getName());
                try {
                    // This call differs from the download path only in passing true.
                    Utilities.copyFile(getActivity(), file, to, true);
                } catch (IOException e) {
                    e.printStackTrace();
                    // The failure is printed and toasted, and nothing is rethrown to the adapter.
                    Toast.makeText(getActivity(), R.string.save_failed, Toast.LENGTH_SHORT).show();
                }
            }
        };

        recyclerView.setAdapter(filesListAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after super so the destroyed view's references are released.
        unbinder.unbind();
    }
}
