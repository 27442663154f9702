package my.magnum.magnum4d;

/**
 * The styleable arrays of the app's own views, under the name the views read them by. The views
 * read the attributes by index, which follows the order of res/values/attrs_results.xml.
 */
public final class Styleables {

    private Styleables() {
    }

    public static final class ResultLayoutStyleable {
        public static final int[] MainResultView = R.styleable.MainResultView;
        public static final int[] JackpotResultView = R.styleable.JackpotResultView;
        public static final int[] PowerballView = R.styleable.PowerballView;
        public static final int[] LifeView = R.styleable.LifeView;
        public static final int[] GenericConstraintResultLayout = R.styleable.GenericConstraintResultLayout;
        public static final int[] ManualPickEditText = R.styleable.ManualPickEditText;
        public static final int[] InputNumberBallsContainer = R.styleable.InputNumberBallsContainer;

        private ResultLayoutStyleable() {
        }
    }
}
