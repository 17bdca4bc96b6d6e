/*
 * Shows one ad page of a pager. newInstance packs the ad, the layout to inflate and the page
 * position into the arguments, and onCreateView reads them back, loads the image through the app's
 * shared image loader and wires the close control. The removal listener lives in a field, not in
 * the arguments, so after the system recreates the fragment it must be set again, or a close tap
 * does nothing.
 */
package com.prisavan.fragments;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.ADMData;

import listener.OnItemRemovedListener;

/**
 * One page of the home ad strip: the ad's image and a close control that reports the page's
 * position to the listener.
 */
public class AMFragment extends Fragment {

    private static final String ARG_ITEM = "item";
    private static final String ARG_LAYOUT = "layoutRes";
    private static final String ARG_POSITION = "position";

    private OnItemRemovedListener onItemRemovedListener;

    /**
     * Putting these in the arguments lets the system rebuild the page with the same ad, layout and
     * position after a configuration change.
     */
    public static AMFragment newInstance(ADMData.ListBean item, @LayoutRes int layoutRes, int position) {
        AMFragment fragment = new AMFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ITEM, item);
        args.putInt(ARG_LAYOUT, layoutRes);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnItemRemovedListener(OnItemRemovedListener listener) {
        this.onItemRemovedListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        ADMData.ListBean item = (ADMData.ListBean) args.getSerializable(ARG_ITEM);
        // Captured once when the view is created, so if pages are later removed and shifted, the
        // reported position is the one given at creation, not the current index.
        final int position = args.getInt(ARG_POSITION);
        View rootView = inflater.inflate(args.getInt(ARG_LAYOUT), container, false);
        NetworkImageView imageView = rootView.findViewById(R.id.am_image);
        imageView.setImageUrl(item.getImg(), App.imageLoader);
        rootView.findViewById(R.id.am_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemRemovedListener != null) {
                    onItemRemovedListener.onItemRemoved(position);
                }
            }
        });
        return rootView;
    }
}
