/*
 * Connects a MainResultView to the views found under a source by resource id, and later detaches
 * them. bind looks up each required view and casts it into the target's field. For the three prize
 * text views it also installs a click listener that casts the clicked view to TextView and passes
 * it to target.onClick. The same three ids are looked up again to fill prizesTextViews in first,
 * second, third order, which is the order the prize setters index into. unbind nulls every field
 * that bind assigned, so the target keeps no view references.
 */
package my.magnum.magnum4d.util.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import my.magnum.magnum4d.R;

public class MainResultView$$ViewBinder<T extends MainResultView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with the quoted field and method description in its message, when
    // the id is absent, so a layout lacking any of these ids fails at bind time rather than at
    // first use.
    view = finder.findRequiredView(source, R.id.first_value_text_view, "field 'firstValueTextView' and method 'onClick'");
    target.firstValueTextView = finder.castView(view, R.id.first_value_text_view, "field 'firstValueTextView'");
    // The debouncing listener ignores a click that follows too closely on a previous one, so one
    // burst of taps reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // castParam checks that the clicked view is a TextView, which onClick's parameter type
        // requires.
        target.onClick(finder.<TextView>castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.second_value_text_view, "field 'secondValueTextView' and method 'onClick'");
    target.secondValueTextView = finder.castView(view, R.id.second_value_text_view, "field 'secondValueTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(finder.<TextView>castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.third_value_text_view, "field 'thirdValueTextView' and method 'onClick'");
    target.thirdValueTextView = finder.castView(view, R.id.third_value_text_view, "field 'thirdValueTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(finder.<TextView>castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    target.specialsRecyclerView = finder.castView(finder.<View>findRequiredView(source, R.id.specials_recycler_view, "field 'specialsRecyclerView'"), R.id.specials_recycler_view, "field 'specialsRecyclerView'");
    target.consolationRecyclerView = finder.castView(finder.<View>findRequiredView(source, R.id.consolation_recycler_view, "field 'consolationRecyclerView'"), R.id.consolation_recycler_view, "field 'consolationRecyclerView'");
    // The list order matters: index 0 is the first prize, so the setters' index + 1 gives the
    // ordinals 1, 2 and 3.
    target.prizesTextViews = Finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.first_value_text_view, "field 'prizesTextViews'"), 
        finder.<TextView>findRequiredView(source, R.id.second_value_text_view, "field 'prizesTextViews'"), 
        finder.<TextView>findRequiredView(source, R.id.third_value_text_view, "field 'prizesTextViews'"));
  }

  @Override public void unbind(T target) {
    target.firstValueTextView = null;
    target.secondValueTextView = null;
    target.thirdValueTextView = null;
    target.specialsRecyclerView = null;
    target.consolationRecyclerView = null;
    target.prizesTextViews = null;
  }
}
