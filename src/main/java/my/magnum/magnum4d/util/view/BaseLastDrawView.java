package my.magnum.magnum4d.util.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

/**
 * A result panel built from its subclass's layout (a merge of ConstraintLayout children). The
 * layout is inflated and bound before the subclass constructor goes on, so it can use its views.
 */
public abstract class BaseLastDrawView extends ConstraintLayout {

    public BaseLastDrawView(Context context) {
        this(context, null);
    }

    public BaseLastDrawView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLastDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, getLayoutId(), this);
        ButterKnife.bind(this);
    }

    public abstract int getLayoutId();
}
