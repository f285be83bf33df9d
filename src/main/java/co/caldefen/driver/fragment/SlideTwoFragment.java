/*
 * Supplies one fixed intro page: it takes no arguments, keeps no state and only inflates
 * fragment_slide_two.
 */
package co.caldefen.driver.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import co.caldefen.driver.R;

/**
 * A static slide of the intro (IntroActivity).
 */
public class SlideTwoFragment extends Fragment {

    public SlideTwoFragment() {
        // Required empty public constructor
    }

    public static SlideTwoFragment newInstance() {
        return new SlideTwoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_slide_two, container, false);
    }

    public interface OnFragmentInteractionListener {
    }
}
