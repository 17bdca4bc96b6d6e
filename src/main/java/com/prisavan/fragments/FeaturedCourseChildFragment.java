/*
 * Builds each page through withCourseId, which puts the course id into a fresh arguments bundle;
 * onCreateView returns a bare FrameLayout.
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
 * Page of one course on the 精选 tab. The page's content is not part of this project, so it
 * shows an empty view; it only keeps its course id.
 */
public class FeaturedCourseChildFragment extends Fragment {

    private static final String ARG_COURSE_ID = "courseId";

    /**
     * The system recreates fragments through this public no-argument constructor, so values must
     * travel in the arguments, not in constructor parameters.
     */
    public FeaturedCourseChildFragment() {
    }

    public static FeaturedCourseChildFragment newInstance(String courseId) {
        return withCourseId(new FeaturedCourseChildFragment(), courseId);
    }

    /** Keeps the course id in the fragment's arguments. */
    static <T extends Fragment> T withCourseId(T fragment, String courseId) {
        Bundle args = new Bundle();
        args.putString(ARG_COURSE_ID, courseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
