package com.bigkoo.convenientbanner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ConvenientBanner (com.bigkoo:convenientbanner, not served): a ViewPager over the given data, one
 * holder's view per item, that turns to the next page (round) every given interval while turning.
 */
public class ConvenientBanner<T> extends FrameLayout {
    private final ViewPager viewPager;
    private final List<T> data = new ArrayList<>();
    private CBViewHolderCreator<Holder<T>> holderCreator;
    private OnItemClickListener onItemClickListener;
    private long interval;
    private boolean turning;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (turning && !data.isEmpty()) {
                // From the last page this turns back to the first, scrolling across every page in
                // between, while the library's banner loops on by default.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % data.size());
                postDelayed(this, interval);
            }
        }
    };

    public ConvenientBanner(Context context) {
        super(context);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator<Holder<T>> holderCreator, List<T> items) {
        this.holderCreator = holderCreator;
        data.clear();
        data.addAll(items);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Holder<T> holder = ConvenientBanner.this.holderCreator.createHolder();
                View view = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, data.get(position));
                view.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        stopTurning();
        interval = autoTurningTime;
        turning = true;
        postDelayed(turn, interval);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turn);
    }
}
