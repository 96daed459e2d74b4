/*
 * Lists ".jpg" status files in a RecyclerView and handles the adapter's view, download and share
 * callbacks. onCreateView inflates the layout, binds the RecyclerView with ButterKnife, prepares
 * it through Utilities and then attaches the adapter. onDestroyView releases the binding. Download
 * and share both copy the chosen file into DIRECTORY under external storage under its own name,
 * differing only in the boolean given to copyFile. A failed copy shows the save_failed toast.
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

public class ImagesStatusFragment extends Fragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Kept from ButterKnife.bind so that onDestroyView can release the injected view.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_images_status, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must follow the bind call, because recyclerView stays null until ButterKnife injects it.
        Utilities.initRecyclerView(recyclerView, getActivity());

        setRecyclerViewAdapter();
        return view;
    }

    public void setRecyclerViewAdapter() {

        // The file list is fetched once, while the view is created, using the ".jpg" suffix as the
        // filter.
        FilesListAdapter filesListAdapter = new FilesListAdapter(Utilities.getAllFilesNames(".jpg"), getActivity()) {

            @Override
            public void onClickView(File file) {
                // Clicks on anything that Utilities.isImageFile rejects do nothing.
                if (Utilities.isImageFile(file.getAbsolutePath())) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file), "image/*");
                    startActivity(intent);
                }
            }

            @Override
            public void onClickDownload(File file) {
                // For example, with external storage at /storage/emulated/0, a file named abc.jpg
                // maps to /storage/emulated/0/WhatsAppStatuses/abc.jpg.
                File to = new File(Environment.getExternalStorageDirectory().toString() + Constants.DIRECTORY + "/" + file.getName());

                try {
                    // This is the same copy as in onClickShare, except that the last argument is
                    // false.
                    Utilities.copyFile(getActivity(), file, to, false);
                } catch (IOException e) {
                    e.printStackTrace();
                    // The exception is only logged and shown as a toast, so the caller never sees
                    // the failure.
                    Toast.makeText(getActivity(), R.string.save_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onClickShare(File file) {
                File to = new File(Environment.getExternalStorageDirectory().toString() + Constants.DIRECTORY + "/" + file.getName());

                try {
                    Utilities.copyFile(getActivity(), file, to, true);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), R.string.save_failed, Toast.LENGTH_SHORT).show();
                }
            }

        };

        recyclerView.setAdapter(filesListAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references after the view is destroyed; recyclerView must not be
        // used after this.
        unbinder.unbind();
    }
}
