/*
 * Shows one tutorial page built from two resource ids. newInstance stores the ids in the arguments
 * bundle, and onCreate reads them back. onCreateView inflates the layout, binds the logo and
 * title, applies a font asset to the title, and fills in the image and text; onDestroyView unbinds
 * again. Tapping the title opens a web address in an external viewer.
 */
package my.magnum.magnum4d.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.util.helper.FontLoader;

public class TutorialFragment extends Fragment {
    @Bind(R.id.tutorial_logo) ImageView mTutorialLogo;
    @Bind(R.id.tutorial_title) TextView mTutorialTitle;

    private int textResId;
    private int imageResId;

    /**
     * putInt unboxes the Integer parameters, so passing null throws a NullPointerException. Pass 0
     * to leave a page without an image or text.
     */
    public static TutorialFragment newInstance(Integer textResId, Integer imageResId) {
        TutorialFragment fragment = new TutorialFragment();
        Bundle args = new Bundle();
        args.putInt("EXTRA_TUTORIAL_TEXT", textResId);
        args.putInt("EXTRA_TUTORIAL_IMAGE", imageResId);

        fragment.setArguments(args);
        return fragment;
    }

    private void readArguments(Bundle arguments) {
        // getInt yields 0 for a missing key, and onCreateView treats 0 as "no resource".
        textResId = arguments.getInt("EXTRA_TUTORIAL_TEXT");
        imageResId = arguments.getInt("EXTRA_TUTORIAL_IMAGE");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is passed straight through. A fragment created without newInstance has
        // null arguments, and readArguments then throws.
        readArguments(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial, container, false);
        ButterKnife.bind(this, view);

        // The font load uses the activity as its context, so it is skipped while getActivity()
        // returns null.
        if (getActivity() != null) {
            mTutorialTitle.setTypeface(FontLoader.loadFont(getActivity(), "fonts/RobotoCondensed-Light.ttf"));
        }
        if (imageResId != 0) {
            mTutorialLogo.setImageResource(imageResId);
        }
        if (textResId != 0) {
            mTutorialTitle.setText(getString(textResId));
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view fields when the view goes away. The fragment and its resource
        // ids stay, ready for a later onCreateView.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.tutorial_title)
    void onTutorialClicked() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.company.example")));
    }
}
