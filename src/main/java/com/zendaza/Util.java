/*
 * Holds the drawable ids as public static arrays. Grid positions index them directly, so the order
 * of each array is the order of its grid.
 */
package com.zendaza;

/**
 * The drawables of the two grids: mThumbIds are the pictures that DetailsActivity pages through,
 * mFrameIds the frames that addnametoimage writes the name on.
 */
public class Util {
    public static int[] mThumbIds = {R.drawable.picture1, R.drawable.picture2, R.drawable.picture3};
    public static int[] mFrameIds = {R.drawable.frame1, R.drawable.frame2};
}
