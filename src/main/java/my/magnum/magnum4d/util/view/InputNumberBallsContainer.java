/*
 * A horizontal row of NumberBallView inputs whose size comes from the ballCount XML attribute.
 * Each ball is built, bound and styled here and reports typing back through onBallTyped, which
 * tells the registered OnNumberCompletedListener whether every ball now holds a value. The balls
 * list is filled once during construction and never resized, so clearing, focusing and listener
 * forwarding all work on that fixed set.
 */
package my.magnum.magnum4d.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.util.helper.BallBinder;
import my.magnum.magnum4d.util.helper.ViewStyler;
import my.magnum.magnum4d.util.listener.OnColumnUpdatedListener;

/**
 * The component that manages user inputs for number balls
 */
public class InputNumberBallsContainer extends LinearLayout implements NumberBallView.OnBallTypedListener{
    /**
     * Kept in left-to-right order; each ball's position matches the index stored as its tag.
     */
    private ArrayList<NumberBallView> balls = new ArrayList<>();
    /**
     * Stays zero unless the ballCount attribute is supplied, so the one-argument constructor
     * builds an empty row.
     */
    private int ballCount;

    public InputNumberBallsContainer(Context context) {
        super(context);
        setupBalls(null);
    }

    public InputNumberBallsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupBalls(attrs);
    }

    public InputNumberBallsContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupBalls(attrs);
    }

    private NumberBallView createBall(int index){
        NumberBallView ball = new NumberBallView(getContext());
        ball.setFirst(index == 0);
        // ballCount must already be known here for the last flag to be right; with ballCount 4,
        // index 0 is marked first and index 3 last.
        ball.setLast(index == ballCount - 1);
        ball.setTag(index);
        ball.setOnNumberTypedListener(this);
        BallBinder.bind(ball);
        ViewStyler.applyStyle(getContext(), ball);
        return ball;
    }

    private void setupBalls(AttributeSet attrs) {
        if (attrs != null){
            TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.InputNumberBallsContainer);
            try{
                // Falls back to 4 balls when the layout omits the attribute.
                ballCount = t.getInt(R.styleable.InputNumberBallsContainer_ballCount, 4);
            } catch (Exception e){
                e.printStackTrace();
            }
            t.recycle();
        }
        setOrientation(LinearLayout.HORIZONTAL);
        for(int i=0;i<ballCount;i++){
            NumberBallView ball = createBall(i);
            balls.add(ball);
            addView(ball);
            // Each ball gets only a right margin, which spaces it from the next ball.
            int margin = getResources().getDimensionPixelSize(R.dimen.activity_quarter_margin);
            LayoutParams params = (LayoutParams) ball.getLayoutParams();
            params.setMargins(0,0,margin,0);
            ball.setLayoutParams(params);
        }
    }

    /**
     * An empty row counts as filled, because the loop never finds an unfilled ball.
     */
    private boolean allFilled() {
        for(NumberBallView b: balls){
            if (!b.isFilled()){
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBallTyped() {
        // Expects setOnNumberCompletedListener to have been called before the first ball is typed.
        if (!allFilled()){
            completedListener.onIncomplete();
        } else {
            completedListener.onComplete();
        }
    }

    public void clearAll() {
        for(NumberBallView b: balls){
            b.setText("");
        }
    }

    public void focusFirst() {
        if (balls != null && balls.size() > 0){
            NumberBallView b = balls.get(0);
            if (b != null){
                b.requestFocus();
            }
        }
    }

    public interface OnNumberCompletedListener{
        void onIncomplete();
        void onComplete();
    }
    private OnNumberCompletedListener completedListener;

    public void setOnNumberCompletedListener(OnNumberCompletedListener completedListener) {
        this.completedListener = completedListener;
    }

    /**
     * Only reaches balls created in the constructor, which is all of them because the row is never
     * rebuilt.
     */
    public void setOnNumberTypedListener(OnColumnUpdatedListener onColumnUpdatedListener) {
        for(NumberBallView b: balls){
            b.setOnColumnUpdatedListener(onColumnUpdatedListener);
        }
    }
}
