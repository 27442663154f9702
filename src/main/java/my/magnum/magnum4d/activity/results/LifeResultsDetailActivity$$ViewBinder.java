/*
 * Binds the views of LifeResultsDetailActivity's layout into its fields and clears them again on
 * unbind. Each view is found by resource id through the finder with findRequiredView and cast to
 * the field's type with castView, so a missing or mistyped view fails during bind rather than
 * leaving a null field. The quoted text passed with each lookup names the field for that failure
 * message. The live draw text view also gets a click listener that forwards to the activity's
 * onClick.
 */
package my.magnum.magnum4d.activity.results;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.appbar.AppBarLayout;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.activity.BaseActivity$$ViewBinder;

public class LifeResultsDetailActivity$$ViewBinder<T extends LifeResultsDetailActivity>
  extends BaseActivity$$ViewBinder<T>
{
  public LifeResultsDetailActivity$$ViewBinder() {}
  
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // The base binder runs first, so the fields BaseActivity declares are set before this subclass
    // fills its own.
    super.bind(finder, target, source);
    
    // This view is kept in a local because it is used twice: once for the field and once for the
    // click listener.
    View view = (View)finder.findRequiredView(source, R.id.live_draw_text_view, "field 'liveDrawTextView' and method 'onClick'");
    target.liveDrawTextView = ((TextView)finder.castView(view, R.id.live_draw_text_view, "field 'liveDrawTextView'"));
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been re-enabled on the main thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onClick();
      }
    });
    target.gameLogo = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.game_logo, "field 'gameLogo'"), R.id.game_logo, "field 'gameLogo'"));
    target.toolbar = ((Toolbar)finder.castView((View)finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'"));
    target.appBar = ((AppBarLayout)finder.castView((View)finder.findRequiredView(source, R.id.app_bar, "field 'appBar'"), R.id.app_bar, "field 'appBar'"));
    target.recyclerView = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'"));
    target.emptyImageView = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.empty_image_view, "field 'emptyImageView'"), R.id.empty_image_view, "field 'emptyImageView'"));
    target.emptyTitleView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.empty_title_view, "field 'emptyTitleView'"), R.id.empty_title_view, "field 'emptyTitleView'"));
    target.emptySubtitleView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.empty_subtitle_view, "field 'emptySubtitleView'"), R.id.empty_subtitle_view, "field 'emptySubtitleView'"));
    target.emptyLayoutGroup = ((Group)finder.castView((View)finder.findRequiredView(source, R.id.empty_layout_group, "field 'emptyLayoutGroup'"), R.id.empty_layout_group, "field 'emptyLayoutGroup'"));
  }
  
  public void unbind(T target)
  {
    // Every field set in bind is nulled here, so the activity keeps no view references after
    // unbinding.
    super.unbind(target);
    target.liveDrawTextView = null;
    target.gameLogo = null;
    target.toolbar = null;
    target.appBar = null;
    target.recyclerView = null;
    target.emptyImageView = null;
    target.emptyTitleView = null;
    target.emptySubtitleView = null;
    target.emptyLayoutGroup = null;
  }
}
