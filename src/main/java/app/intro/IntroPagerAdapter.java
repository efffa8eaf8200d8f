/*
 * Pager adapter that inflates one page per layout resource in the layouts array, in array order.
 * instantiateItem adds the inflated view to the container and returns that same view as the page
 * key. So isViewFromObject is a plain identity check, and destroyItem removes that view again. The
 * page count is the array length.
 */
package app.intro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import androidx.viewpager.widget.PagerAdapter;

import java.util.Objects;

public class IntroPagerAdapter extends PagerAdapter
{

    public Context context;
    public int[] layouts;


    public IntroPagerAdapter(Context context, int[] layouts)
    {
        this.context = context;
        this.layouts = layouts;
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position)
    {
        // requireNonNull throws if the inflater service is missing. attachToRoot is false because
        // the view is added to the container explicitly on the next line.
        View view = Objects.requireNonNull((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(layouts[position], container, false);
        container.addView(view);

        return view;
    }

    @Override
    public int getCount()
    {
        return layouts.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
    {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
    {
        View view = (View) object;
        container.removeView(view);
    }
}
