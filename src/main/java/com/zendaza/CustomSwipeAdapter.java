/*
 * Supplies a ViewPager with one image page per drawable resource id, inflating each page when the
 * pager asks for it and removing it when the pager discards it.
 */
package com.zendaza;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class CustomSwipeAdapter extends PagerAdapter {
    private Context ctx;
    /**
     * Starts empty, but the constructor replaces it; DetailsActivity reads this array directly to
     * find the current page's resource id.
     */
    public int[] image_resourses={};

    private LayoutInflater layoutInflater;
    public CustomSwipeAdapter(Context ctx, int[] image_resourses){
        this.ctx=ctx;
        this.image_resourses =image_resourses;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view returned by instantiateItem.
        return view==object;
    }

    /**
     * Pages are keyed by their own view, so removing that view from the container is all the
     * cleanup a page needs.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        layoutInflater=(LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View item_view=layoutInflater.inflate(R.layout.swipe_layout,container,false);


        ImageView imageView=(ImageView) item_view.findViewById(R.id.imageView);
        // Decodes the drawable to a full bitmap for every page that is instantiated, so each page
        // rebuilt after being discarded decodes its image again.
        imageView.setImageBitmap(BitmapFactory.decodeResource(container.getResources(), image_resourses[position]));

        container.addView(item_view);
        return item_view;
    }
    @Override
    public int getCount() {
        return image_resourses.length;
    }
}
