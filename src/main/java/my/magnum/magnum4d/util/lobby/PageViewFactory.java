/*
 * The constructor builds every page view once, in the order of the given list, and keeps them for
 * getViews. While building, each tile view is recorded in tileViews under a key made from the
 * tile's type and game id. setGameTiles and setResultsTile use that key to rebind only views
 * already on a page; an update for a tile that was never laid out is ignored. Pages are never
 * rebuilt afterwards.
 */
package my.magnum.magnum4d.util.lobby;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.activity.HTMLActivity;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.Page;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.PageTile;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.Promo;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.TileLayer;
import my.magnum.magnum4d.util.helper.Logger;
import my.magnum.magnum4d.util.helper.MoneyFormatter;
import my.magnum.magnum4d.util.helper.StringUtils;
import my.magnum.magnum4d.util.helper.ViewStyler;

/**
 * Builds the lobby's page views: the tiles of each page in rows (a tile of size 2 fills its row, tiles of size 1
 * share one), under the promo banner on a "banner" page. A tap opens the tile's URL: a web page in HTMLActivity,
 * anything else (the app's deep links, intent: URIs) as an intent.
 */
public class PageViewFactory {
    private static final String TAG = PageViewFactory.class.getSimpleName();
    /**
     * Set as the view tag of the banner added to a "banner" page.
     */
    private static final int BANNER_TAG = 11111;
    private final Context context;
    private final ArrayList<Promo> promos;
    private final ArrayList<View> views = new ArrayList<>();
    /**
     * Tile views by key(tile). When two tiles share a key, the later one replaces the earlier in
     * the map, so updates reach only the later view.
     */
    private final HashMap<String, View> tileViews = new HashMap<>();

    public PageViewFactory(Context context, ArrayList<Page> pages, ArrayList<Promo> promos) {
        this.context = context;
        // promos must be assigned before the loop, because createPage reads it to decide whether a
        // page gets a banner.
        this.promos = promos;
        for (Page page : pages) {
            views.add(createPage(page));
        }
    }

    public ArrayList<View> getViews() {
        return views;
    }

    /** Shows the newest data of the game tiles already on the pages. */
    public void setGameTiles(ArrayList<PageTile> tiles) {
        for (PageTile tile : tiles) {
            setTile(tile);
        }
    }

    public void setResultsTile(PageTile tile) {
        setTile(tile);
    }

    private void setTile(PageTile tile) {
        // Looks the view up by the same key used when the page was built; a tile with a new type
        // or game id finds nothing.
        View view = tileViews.get(key(tile));
        if (view != null) {
            bindTile(view, tile);
        }
    }

    private View createPage(Page page) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout pageView = (LinearLayout) inflater.inflate(R.layout.item_lobby_page, null, false);
        // Adds the banner only when the page template is "banner", ignoring case, and there is at
        // least one promo. With a height of 0 and weight 0.6, it takes 0.6 of the height share of
        // one tile row.
        if ("banner".equalsIgnoreCase(page.getPageTemplate()) && promos != null && !promos.isEmpty()) {
            ConvenientBanner<Promo> banner = new ConvenientBanner<>(context);
            banner.setTag(BANNER_TAG);
            banner.setPages(PromoHolder::new, promos).setOnItemClickListener(position -> openPromo(promos.get(position)));
            pageView.addView(banner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.6f));
        }
        // Works on a copy so that sorting by tile position leaves the page's own list in its
        // configured order; a page with no tiles gives a page with only the banner, if any.
        ArrayList<PageTile> tiles = page.getPageTiles() == null ? new ArrayList<>() : new ArrayList<>(page.getPageTiles());
        Collections.sort(tiles, Comparator.comparingInt(PageTile::getTilePosition));
        LinearLayout row = null;
        for (PageTile tile : tiles) {
            // A new row starts for the first tile, for any tile of size 2 or more, or when the
            // current row already holds two. For example, sizes 1,1,1,2,1 give rows [1,1], [1],
            // [2], [1]. Each row has weight 1, so rows share the height equally.
            if (row == null || tile.getTileSize() >= 2 || row.getChildCount() >= 2) {
                row = new LinearLayout(context);
                pageView.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }
            View tileView = inflater.inflate(R.layout.item_lobby_tile, row, false);
            row.addView(tileView);
            tileView.setOnClickListener(v -> openTile(tile));
            tileViews.put(key(tile), tileView);
            bindTile(tileView, tile);
            // Dropping the row after a wide tile forces the next tile onto a row of its own.
            if (tile.getTileSize() >= 2) {
                row = null;
            }
        }
        return pageView;
    }

    private void bindTile(View view, PageTile tile) {
        ViewStyler.applyBackgroundColor(view, tile.getTileBackgroundColor());
        TextView title = view.findViewById(R.id.tile_title);
        TextView subtitle = view.findViewById(R.id.tile_subtitle);
        TextView layers = view.findViewById(R.id.tile_layers);
        title.setText(tile.getTileTitle());
        subtitle.setText(tile.getTileSubtitle());
        layers.setText(layerText(tile));
        for (TextView text : new TextView[]{title, subtitle, layers}) {
            ViewStyler.applyTextColor(text, tile.getTileTextColor());
        }
        ImageView image = view.findViewById(R.id.tile_image);
        // An image URL, loaded with Glide, wins over a drawable name. The name is looked up among
        // the app's drawables at runtime. With neither, the image view keeps what the layout gave
        // it.
        if (!StringUtils.isEmpty(tile.getTileBackgroundImageURL())) {
            Glide.with(context).load(tile.getTileBackgroundImageURL()).into(image);
        } else if (!StringUtils.isEmpty(tile.getTileBackgroundImage())) {
            image.setImageResource(context.getResources().getIdentifier(tile.getTileBackgroundImage(), "drawable", context.getPackageName()));
        }
    }

    /** One line a layer: its text, then its value (an amount, or seconds for a countdown) when it has one. */
    private String layerText(PageTile tile) {
        ArrayList<String> lines = new ArrayList<>();
        if (tile.getTileLayers() != null) {
            for (TileLayer layer : tile.getTileLayers()) {
                // "text" layers are always shown, whatever their value. Any other layer is shown
                // only when its value is above zero.
                long value = layer.getLayerValue();
                if ("text".equalsIgnoreCase(layer.getLayerType())) {
                    lines.add(layer.getLayerText());
                } else if (value > 0) {
                    // A "countdown" value is read as seconds, e.g. 3725 gives "1:02:05". Any other
                    // value is money, e.g. 5000000 gives "RM 5,000,000.00".
                    String amount = "countdown".equalsIgnoreCase(layer.getLayerType())
                            ? DateUtils.formatElapsedTime(value) : MoneyFormatter.format(value);
                    // A missing subtext becomes "", and trim drops the trailing space it would
                    // leave, e.g. "Jackpot RM 5,000,000.00".
                    lines.add(TextUtils.join(" ", new String[]{layer.getLayerText(), amount,
                            layer.getLayerSubtext() == null ? "" : layer.getLayerSubtext()}).trim());
                }
            }
        }
        return TextUtils.join("\n", lines);
    }

    private void openTile(PageTile tile) {
        Uri url = tile.getTileURL();
        if (url == null) {
            return;
        }
        try {
            // Only http and https open inside the app, with the URL, the tile title and an
            // analytics flag as extras.
            if ("http".equals(url.getScheme()) || "https".equals(url.getScheme())) {
                Intent intent = new Intent(context, HTMLActivity.class);
                intent.putExtra("EXTRA_URL_TEXT", url.toString());
                intent.putExtra("EXTRA_TITLE_TEXT", tile.getTileTitle());
                intent.putExtra("EXTRA_ANALYTICS", true);
                context.startActivity(intent);
            } else {
                // URI_INTENT_SCHEME lets parseUri rebuild a full intent from an intent: URI. Any
                // other URI becomes a view intent for it.
                context.startActivity(Intent.parseUri(url.toString(), Intent.URI_INTENT_SCHEME));
            }
        } catch (URISyntaxException | ActivityNotFoundException e) {
            // An unparseable URI or a URL no app can open is only logged, so the tap does nothing.
            Logger.log(TAG, "no screen for tile " + url + ": " + e);
        }
    }

    /** An installed promo app opens; otherwise its page does. */
    private void openPromo(Promo promo) {
        // getLaunchIntentForPackage gives null when the package is not installed. A promo without
        // a package name skips the lookup and counts as not installed.
        Intent launch = StringUtils.isEmpty(promo.getPackageName()) ? null
                : context.getPackageManager().getLaunchIntentForPackage(promo.getPackageName());
        // Updated on every tap, so the flag reflects the device's state at the time of the last
        // tap.
        promo.setInstalled(launch != null);
        try {
            context.startActivity(promo.isInstalled() ? launch : new Intent(Intent.ACTION_VIEW, Uri.parse(promo.getAndroidUrl())));
        } catch (ActivityNotFoundException e) {
            Logger.log(TAG, "no app for promo " + promo.getAndroidUrl());
        }
    }

    private static String key(PageTile tile) {
        // The type is lower-cased with the root locale, so the key does not depend on case or on
        // the device language. For example, type "Game" with game id 3 gives "game3", and a null
        // type gives "null3".
        return String.valueOf(tile.getTileType()).toLowerCase(Locale.ROOT) + tile.getTileGameId();
    }

    /**
     * The banner calls createView before UpdateUI, and the view field carries the inflated layout
     * from the first call to the second.
     */
    private static class PromoHolder implements Holder<Promo> {
        private View view;

        @Override
        public View createView(Context context) {
            view = LayoutInflater.from(context).inflate(R.layout.item_promo, null, false);
            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, Promo promo) {
            ((TextView) view.findViewById(R.id.promo_title)).setText(promo.getTitle());
            ((TextView) view.findViewById(R.id.promo_description)).setText(promo.getDescription());
            // Without an image URL the image view is left as it was.
            if (!StringUtils.isEmpty(promo.getImage())) {
                Glide.with(context).load(promo.getImage()).into((ImageView) view.findViewById(R.id.promo_image));
            }
        }
    }
}
