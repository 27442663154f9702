/*
 * Each page is a FrameLayout with a generated id that hosts a fragment of the given class.
 * Fragments are made on first showing, cached per ResultsPrevNext item, and put into whichever
 * container holds that item: attaching or binding an attached holder shows it, detaching removes
 * it. setItems clears the cache, while addItems keeps it, so inserting older or newer draws keeps
 * what the listed fragments loaded.
 */
package my.magnum.magnum4d.util.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import my.magnum.magnum4d.core.model.results.paging.ResultsPrevNext;

/**
 * The pages of a RecyclerViewPager, one fragment per draw: each page is a container that holds the
 * draw's fragment while it is on screen. A draw keeps its fragment while listed, so a page shown again can
 * reuse what the fragment loaded.
 */
public class ResultsPagerAdapter extends RecyclerView.Adapter<ResultsPagerAdapter.PageHolder> {

    private final Context context;
    private final FragmentManager fragmentManager;
    private final String fragmentClassName;
    private final int gameId;
    private final List<ResultsPrevNext> items = new ArrayList<>();
    /**
     * A HashMap keyed by the item, so lookups follow ResultsPrevNext's equals and hashCode;
     * fragments removed on detach stay here and are added again on the next show.
     */
    private final Map<ResultsPrevNext, Fragment> fragments = new HashMap<>();

    public ResultsPagerAdapter(Context context, FragmentManager fragmentManager, String fragmentClassName, int gameId) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.fragmentClassName = fragmentClassName;
        this.gameId = gameId;
    }

    public void setItems(List<ResultsPrevNext> items) {
        // The cached fragments carry the old draws' arguments, so the cache starts over with the
        // new list.
        fragments.clear();
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /** atStart: older draws go before the first page, else newer ones after the last. */
    public void addItems(List<ResultsPrevNext> items, boolean atStart) {
        // With 10 draws listed and 3 added, atStart inserts at 0 and shifts the old ones to 3..12;
        // otherwise the new ones take 10..12.
        int start = atStart ? 0 : this.items.size();
        this.items.addAll(start, items);
        notifyItemRangeInserted(start, items.size());
    }

    public ResultsPrevNext getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public String getPageTitle(int position) {
        return getItem(position).getDrawDateAsDate();
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(context);
        // replace targets the container by id, so each container needs its own id.
        container.setId(View.generateViewId());
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new PageHolder(container);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        holder.item = getItem(position);
        // A rebind of a holder that is already attached gets no attach callback, so its new item's
        // fragment is shown here; unattached holders wait for onViewAttachedToWindow.
        if (holder.itemView.isAttachedToWindow()) {
            show(holder);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull PageHolder holder) {
        show(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull PageHolder holder) {
        if (holder.fragment != null && holder.fragment.isAdded()) {
            // commitNowAllowingStateLoss empties the container at once, before RecyclerView can
            // reuse it, and does not throw if the manager has already saved its state.
            fragmentManager.beginTransaction().remove(holder.fragment).commitNowAllowingStateLoss();
        }
        // Cleared even when nothing was removed, so the next show always runs replace.
        holder.fragment = null;
    }

    /** Puts the fragment of the holder's draw into its container, made on the draw's first showing. */
    private void show(PageHolder holder) {
        Fragment fragment = fragments.get(holder.item);
        if (fragment == null) {
            Bundle args = new Bundle();
            args.putInt("GAME_ID", gameId);
            args.putString("DRAW_ID", String.valueOf(holder.item.getDrawNumber()));
            args.putBoolean("HAS_RESULTS", holder.item.getHasResults());
            args.putString("DATE", holder.item.getDrawDateAsDate());
            // The manager's FragmentFactory builds the fragment from its class name; the default
            // factory needs a public no-argument constructor.
            fragment = fragmentManager.getFragmentFactory().instantiate(context.getClassLoader(), fragmentClassName);
            fragment.setArguments(args);
            fragments.put(holder.item, fragment);
        }
        // Replace runs when the container holds another fragment or this one was removed on
        // detach; when both bind and attach call show, the second call does nothing.
        if (holder.fragment != fragment || !fragment.isAdded()) {
            fragmentManager.beginTransaction().replace(holder.itemView.getId(), fragment).commitNowAllowingStateLoss();
            holder.fragment = fragment;
        }
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        private ResultsPrevNext item;
        private Fragment fragment;

        PageHolder(View itemView) {
            super(itemView);
        }
    }
}
