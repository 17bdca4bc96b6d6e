/*
 * Provides an empty page: onCreateView builds a bare FrameLayout from the inflater's context and
 * ignores the container, so nothing is inflated.
 */
package com.prisavan.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Teacher page of the free-video player. Its content is not part of this project, so it shows an
 * empty view.
 */
public class IntroductionTeachersFragment extends Fragment {

    /**
     * Kept public with no arguments so the system can recreate the fragment after a configuration
     * or process change.
     */
    public IntroductionTeachersFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
