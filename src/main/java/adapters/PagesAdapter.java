/*
 * Shows a caller-supplied list of already-built views as ViewPager pages. instantiateItem attaches
 * the view at a position to the container and returns that same view as the page key, so
 * isViewFromObject is an identity check. destroyItem detaches it again so it can be attached
 * later.
 */
package adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a ViewPager through ready-made views, one page per view, in list order.
 */
public class PagesAdapter extends PagerAdapter {

    private List<View> views = new ArrayList<>();

    public void setViews(List<View> views) {
        // The list is held by reference, not copied; notifyDataSetChanged makes the pager read
        // getCount again.
        this.views = views;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
