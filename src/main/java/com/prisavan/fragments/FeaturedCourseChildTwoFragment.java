/*
 * Reuses the parent's argument handling and empty view; newInstance passes its own instance to
 * withCourseId, so the result is typed as this class.
 */
package com.prisavan.fragments;

/**
 * Page of one course on the 精讲课 tab. The page's content is not part of this project, so it
 * shows an empty view; it only keeps its course id.
 */
public class FeaturedCourseChildTwoFragment extends FeaturedCourseChildFragment {

    public FeaturedCourseChildTwoFragment() {
    }

    public static FeaturedCourseChildTwoFragment newInstance(String courseId) {
        return withCourseId(new FeaturedCourseChildTwoFragment(), courseId);
    }
}
